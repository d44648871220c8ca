/*
 * Supplies the Boolean for ResetDpvViewModel's key-set entry by delegating to KeyModule.provide,
 * which always returns true. A single shared instance serves every create() call.
 */
package de.obvovan.stern.ui.login.resetDpv.state;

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
    "KotlinInternalInJava"
})
public final class ResetDpvViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ResetDpvViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ResetDpvViewModel_HiltModules.KeyModule.provide();
  }

  // The holder class defers creating the singleton until create() first touches it, relying on the
  // JVM's lazy class initialisation.
  public static final class InstanceHolder {
    public static final ResetDpvViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ResetDpvViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
