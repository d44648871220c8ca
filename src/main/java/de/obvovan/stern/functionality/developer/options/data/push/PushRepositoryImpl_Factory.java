/*
 * Dagger factory for a PushRepositoryImpl that has no dependencies, so one shared factory object
 * serves every caller while each get() still constructs a new repository.
 */
package de.obvovan.stern.functionality.developer.options.data.push;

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
    "KotlinInternalInJava"
})
public final class PushRepositoryImpl_Factory implements Factory<PushRepositoryImpl> {
  @Override
  public PushRepositoryImpl get() {
    return newInstance();
  }

  public static PushRepositoryImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PushRepositoryImpl newInstance() {
    return new PushRepositoryImpl();
  }

  // Holder class whose INSTANCE is created when the JVM first initialises it, which happens on the
  // first create() call.
  public static final class InstanceHolder {
    public static final PushRepositoryImpl_Factory INSTANCE = new PushRepositoryImpl_Factory();
  }
}
