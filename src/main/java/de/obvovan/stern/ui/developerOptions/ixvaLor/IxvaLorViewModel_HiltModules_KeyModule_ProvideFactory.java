/*
 * Exposes KeyModule.provide as a Dagger factory of Boolean: get() calls the static provide, which
 * forwards to the module and boxes the result.
 */
package de.obvovan.stern.ui.developerOptions.ixvaLor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class IxvaLorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static IxvaLorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every call returns the same stateless instance.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return IxvaLorViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * It is created when InstanceHolder is first loaded, which happens on the first create() call.
     */
    public static final IxvaLorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IxvaLorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
