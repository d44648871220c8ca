/*
 * Registers DayNightModeSettingsViewModel with Hilt's view-model lookup through two modules.
 * KeyModule, installed in the activity-retained component, adds the class key to the key set.
 * BindsModule, installed in the view-model component, maps the same key to the view model as a
 * ViewModel.
 */
package de.obvovan.stern.ui.home.state;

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
    topLevelClass = DayNightModeSettingsViewModel.class
)
public final class DayNightModeSettingsViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(DayNightModeSettingsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is a constant true; the map key is what records the class in the key set.
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Both modules must name the same LazyClassKey class, or the key set and the view-model map
     * would not line up for this view model.
     */
    @Binds
    @IntoMap
    @LazyClassKey(DayNightModeSettingsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DayNightModeSettingsViewModel vm);
  }
}
