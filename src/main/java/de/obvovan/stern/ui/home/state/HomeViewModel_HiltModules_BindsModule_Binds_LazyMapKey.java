/*
 * Holds HomeViewModel's fully qualified class name as the string key of its lazily keyed map
 * entry.
 */
package de.obvovan.stern.ui.home.state;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public final class HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "de.obvovan.stern.ui.home.state.HomeViewModel";
}
