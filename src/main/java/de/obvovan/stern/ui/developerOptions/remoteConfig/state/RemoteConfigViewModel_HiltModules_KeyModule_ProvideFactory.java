/*
 * Provides RemoteConfigViewModel's key-set value as a Factory<Boolean>, whose get() boxes the true
 * returned by KeyModule.provide(). The class has no state, so create() returns one shared instance
 * for all callers.
 */
package de.obvovan.stern.ui.developerOptions.remoteConfig.state;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class RemoteConfigViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RemoteConfigViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RemoteConfigViewModel_HiltModules.KeyModule.provide();
  }

  // The instance lives in a nested holder, so it is created only when create() first reads
  // INSTANCE, which triggers the holder's class initialization.
  public static final class InstanceHolder {
    public static final RemoteConfigViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RemoteConfigViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
