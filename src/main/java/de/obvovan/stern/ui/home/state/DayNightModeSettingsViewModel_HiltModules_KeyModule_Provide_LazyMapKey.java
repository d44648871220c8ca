/*
 * Class name string used as the lazy map key for KeyModule's key-set entry; it is identical to the
 * BindsModule key.
 */
package de.obvovan.stern.ui.home.state;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public final class DayNightModeSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "de.obvovan.stern.ui.home.state.DayNightModeSettingsViewModel";
}
