package de.obvovan.stern.ui.common.components.image.screen.gallery;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

/**
 * Must stay equal to the BindsModule key string; both name ImageLightBoxViewModel exactly.
 */
@DaggerGenerated
@IdentifierNameString
public final class ImageLightBoxViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Fully qualified name of the class used as the lazy map key.
  public static String lazyClassKeyName = "de.obvovan.stern.ui.common.components.image.screen.gallery.ImageLightBoxViewModel";
}
