/*
 * Registers ImageLightBoxViewModel with Hilt's view model support through two Dagger modules.
 * BindsModule, installed in ViewModelComponent, adds the view model to a map of ViewModel keyed by
 * its class. KeyModule, installed in ActivityRetainedComponent, adds a boolean entry under the
 * same class key to the HiltViewModelMap.KeySet map.
 */
package de.obvovan.stern.ui.common.components.image.screen.gallery;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = ImageLightBoxViewModel.class
)
public final class ImageLightBoxViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(
        ImageLightBoxViewModel.class
    )
    @HiltViewModelMap
    public abstract ViewModel binds(ImageLightBoxViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(
        ImageLightBoxViewModel.class
    )
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The returned value is always true; the map entry's class key is what distinguishes this
      // contribution.
      return true;
    }
  }
}
