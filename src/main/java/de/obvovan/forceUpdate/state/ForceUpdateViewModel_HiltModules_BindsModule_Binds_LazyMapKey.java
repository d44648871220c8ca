/*
 * Holds the qualified class name that resolves the lazy map key of the BindsModule binding.
 */
package de.obvovan.forceUpdate.state;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@IdentifierNameString
@DaggerGenerated
public final class ForceUpdateViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "de.obvovan.forceUpdate.state.ForceUpdateViewModel";
}
