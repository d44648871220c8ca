/*
 * Holds LoginViewModel's fully qualified class name as the string key for its key-set map entry.
 */
package de.obvovan.stern.ui.login.state;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public final class LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "de.obvovan.stern.ui.login.state.LoginViewModel";
}
