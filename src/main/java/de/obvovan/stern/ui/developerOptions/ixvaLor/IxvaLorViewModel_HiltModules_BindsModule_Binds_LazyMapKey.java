package de.obvovan.stern.ui.developerOptions.ixvaLor;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public final class IxvaLorViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must spell IxvaLorViewModel's fully qualified name; moving or renaming the class changes
   * it.
   */
  public static String lazyClassKeyName = "de.obvovan.stern.ui.developerOptions.ixvaLor.IxvaLorViewModel";
}
