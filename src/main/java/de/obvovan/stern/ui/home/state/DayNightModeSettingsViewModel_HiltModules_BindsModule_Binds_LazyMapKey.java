/*
 * Holds the view model's fully qualified class name as the lazy map key string for BindsModule's
 * binding, so it must match the class name exactly.
 */
package de.obvovan.stern.ui.home.state;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public final class DayNightModeSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "de.obvovan.stern.ui.home.state.DayNightModeSettingsViewModel";
}
