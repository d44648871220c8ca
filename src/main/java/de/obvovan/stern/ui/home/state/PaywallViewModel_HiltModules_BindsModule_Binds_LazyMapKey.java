/*
 * Stores PaywallViewModel's qualified class name as the lazy map key for its ViewModel binding.
 */
package de.obvovan.stern.ui.home.state;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public final class PaywallViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "de.obvovan.stern.ui.home.state.PaywallViewModel";
}
