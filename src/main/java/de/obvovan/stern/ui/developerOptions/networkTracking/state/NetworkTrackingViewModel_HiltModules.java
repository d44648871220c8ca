/*
 * Hilt modules that register NetworkTrackingViewModel for Hilt's view model lookup. KeyModule is
 * installed in the activity-retained component and adds true to the key set under the view model's
 * class key, marking it as injectable. BindsModule is installed in the view model component and
 * puts the view model instance into the view model map under that same key.
 */
package de.obvovan.stern.ui.developerOptions.networkTracking.state;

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
    topLevelClass = NetworkTrackingViewModel.class
)
public final class NetworkTrackingViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(NetworkTrackingViewModel.class)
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
    @LazyClassKey(NetworkTrackingViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(NetworkTrackingViewModel vm);
  }
}
