/*
 * Hilt modules that register ImageLoadingViewModel for Hilt's view model lookup. KeyModule is
 * installed in the activity-retained component and adds true to the key set under the view model's
 * class key, marking it as injectable. BindsModule is installed in the view model component and
 * puts the view model instance into the view model map under the same class key.
 */
package de.obvovan.stern.ui.developerOptions.imageLoading.state;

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
    topLevelClass = ImageLoadingViewModel.class
)
public final class ImageLoadingViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(ImageLoadingViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide(
        ) {
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(ImageLoadingViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ImageLoadingViewModel vm);
  }
}
