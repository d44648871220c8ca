/*
 * Exposes KeyModule's boolean key-set entry as a Dagger Factory. get() and provide() both delegate
 * to ImageLightBoxViewModel_HiltModules.KeyModule.provide, and create() returns one shared
 * instance because the factory holds no state.
 */
package de.obvovan.stern.ui.common.components.image.screen.gallery;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ImageLightBoxViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ImageLightBoxViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ImageLightBoxViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazily builds the stateless singleton once, on create()'s first access.
   */
  public static final class InstanceHolder {
    public static final ImageLightBoxViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ImageLightBoxViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
