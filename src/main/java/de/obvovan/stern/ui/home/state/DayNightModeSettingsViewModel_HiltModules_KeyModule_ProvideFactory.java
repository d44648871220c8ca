/*
 * Supplies KeyModule's constant true as a Dagger Factory of Boolean. One shared, stateless
 * instance lives in InstanceHolder and is returned by create.
 */
package de.obvovan.stern.ui.home.state;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class DayNightModeSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive returned by provide; delegating to the module keeps the value defined in
    // one place.
    return provide();
  }

  public static DayNightModeSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DayNightModeSettingsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Following Java's class initialization rules, INSTANCE is created only when InstanceHolder is
   * first touched, which happens through create.
   */
  public static final class InstanceHolder {
    public static final DayNightModeSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DayNightModeSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
