/*
 * Registers TrackingEventsViewModel with Hilt's ViewModel lookup in two halves. One module binds
 * the instance into the ViewModel map, and the other adds its class to a key set.
 */
package de.obvovan.stern.ui.developerOptions.eventTracking.state;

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
    topLevelClass = TrackingEventsViewModel.class
)
public final class TrackingEventsViewModel_HiltModules {
  /**
   * Installed in ViewModelComponent, so the binding exists only inside a ViewModel's own
   * component.
   */
  @Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(TrackingEventsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(TrackingEventsViewModel vm);
  }

  /**
   * Installed in ActivityRetainedComponent, so the key set is known before any ViewModel component
   * exists. The true value only marks that the class is a member of the set.
   */
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(TrackingEventsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
