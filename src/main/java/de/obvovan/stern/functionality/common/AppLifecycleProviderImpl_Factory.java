/*
 * Creates AppLifecycleProviderImpl objects, which need no dependencies, so one factory with no
 * state is shared: create() always returns the holder's single instance, while each get() still
 * builds a new AppLifecycleProviderImpl.
 */
package de.obvovan.stern.functionality.common;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppLifecycleProviderImpl_Factory implements Factory<AppLifecycleProviderImpl> {
  @Override
  public AppLifecycleProviderImpl get() {
    return newInstance();
  }

  public static AppLifecycleProviderImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppLifecycleProviderImpl newInstance() {
    return new AppLifecycleProviderImpl();
  }

  /**
   * The holder class is initialized once, on its first use from create().
   */
  public static final class InstanceHolder {
    public static final AppLifecycleProviderImpl_Factory INSTANCE = new AppLifecycleProviderImpl_Factory();
  }
}
