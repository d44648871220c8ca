/*
 * Class name string used as the lazy map key for BindsModule's assisted-factory entry.
 */
package de.obvovan.stern.ui.home.state;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public final class PaywallViewModel_HiltModules_BindsModule_Bind_LazyMapKey {
  public static String lazyClassKeyName = "de.obvovan.stern.ui.home.state.PaywallViewModel";
}
