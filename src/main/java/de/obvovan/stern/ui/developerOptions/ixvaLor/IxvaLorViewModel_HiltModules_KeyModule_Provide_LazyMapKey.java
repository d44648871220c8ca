package de.obvovan.stern.ui.developerOptions.ixvaLor;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public final class IxvaLorViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must match IxvaLorViewModel's fully qualified name, like the binds key.
   */
  public static String lazyClassKeyName = "de.obvovan.stern.ui.developerOptions.ixvaLor.IxvaLorViewModel";
}
