package de.obvovan.stern.ui.common.components.image.screen.gallery;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

/**
 * Must match ImageLightBoxViewModel's package and name exactly, or the map key no longer finds it.
 */
@DaggerGenerated
@IdentifierNameString
public final class ImageLightBoxViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Fully qualified name of the class used as the lazy map key.
  public static String lazyClassKeyName = "de.obvovan.stern.ui.common.components.image.screen.gallery.ImageLightBoxViewModel";
}
