/*
 * Makes RemoteConfigViewModel known to Hilt's ViewModel lookup. KeyModule puts the class, held by
 * name, into the activity-retained key set with the value true, marking it as Hilt-injected.
 * BindsModule maps the same key to the instance in the view-model component, where the ViewModel
 * is actually built. Renaming the class needs both keys to follow.
 */
package de.obvovan.stern.ui.developerOptions.remoteConfig.state;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = RemoteConfigViewModel.class
)
public final class RemoteConfigViewModel_HiltModules {
  /**
   * Installed in the activity-retained component, this adds RemoteConfigViewModel's class key to
   * the key set map.
   */
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(RemoteConfigViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * No factory method runs here: the component's own RemoteConfigViewModel is stored in the map
     * as a ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(RemoteConfigViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RemoteConfigViewModel vm);
  }
}
