/*
 * Supplies ContentDevScreenViewModel objects that take no dependencies. create() returns one
 * shared factory, and each get() calls newInstance(), which constructs a new view model every
 * time.
 */
package de.obvovan.stern.ui.developerOptions.content.state;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ContentDevScreenViewModel_Factory implements Factory<ContentDevScreenViewModel> {
  @Override
  public ContentDevScreenViewModel get() {
    return newInstance();
  }

  public static ContentDevScreenViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ContentDevScreenViewModel newInstance() {
    return new ContentDevScreenViewModel();
  }

  // Holder class delays building the shared factory until create() first reads INSTANCE, relying
  // on JVM class initialization.
  public static final class InstanceHolder {
    public static final ContentDevScreenViewModel_Factory INSTANCE = new ContentDevScreenViewModel_Factory();
  }
}
