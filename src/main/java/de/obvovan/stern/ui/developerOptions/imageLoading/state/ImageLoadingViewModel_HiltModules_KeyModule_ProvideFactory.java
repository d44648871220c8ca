/*
 * Dagger factory for the KeyModule key-set entry. get() and provide() both forward to
 * KeyModule.provide(), so they always yield true, and get() boxes that value as a Boolean.
 */
package de.obvovan.stern.ui.developerOptions.imageLoading.state;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ImageLoadingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * The factory holds no state, so create() always returns the one instance kept in
   * InstanceHolder.
   */
  public static ImageLoadingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ImageLoadingViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    public static final ImageLoadingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ImageLoadingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
