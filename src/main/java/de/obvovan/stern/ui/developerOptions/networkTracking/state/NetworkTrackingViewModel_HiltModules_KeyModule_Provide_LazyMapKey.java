/*
 * Holds the fully qualified class name that serves as the lazy map key for the KeyModule entry, so
 * it must match NetworkTrackingViewModel's real name.
 */
package de.obvovan.stern.ui.developerOptions.networkTracking.state;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public final class NetworkTrackingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "de.obvovan.stern.ui.developerOptions.networkTracking.state.NetworkTrackingViewModel";
}
