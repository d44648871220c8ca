/*
 * Supplies LifecycleCacheRegistry objects to the dependency graph through a factory with no state.
 * Both get() and newInstance() build a fresh registry with the no-argument constructor, while
 * create() always hands back the one shared factory.
 */
package de.obvovan.stern.ui.common.viewcache;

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
public final class LifecycleCacheRegistry_Factory implements Factory<LifecycleCacheRegistry> {
  @Override
  public LifecycleCacheRegistry get() {
    return newInstance();
  }

  public static LifecycleCacheRegistry_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LifecycleCacheRegistry newInstance() {
    return new LifecycleCacheRegistry();
  }

  // Holder class delays building the shared factory until create() first reads INSTANCE, relying
  // on JVM class initialization.
  public static final class InstanceHolder {
    public static final LifecycleCacheRegistry_Factory INSTANCE = new LifecycleCacheRegistry_Factory();
  }
}
