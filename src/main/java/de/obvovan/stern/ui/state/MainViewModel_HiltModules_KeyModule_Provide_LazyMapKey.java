/*
 * Holds the fully qualified MainViewModel class name as a string, used as the lazy map key for the
 * KeyModule key set entry.
 */
package de.obvovan.stern.ui.state;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public final class MainViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "de.obvovan.stern.ui.state.MainViewModel";
}
