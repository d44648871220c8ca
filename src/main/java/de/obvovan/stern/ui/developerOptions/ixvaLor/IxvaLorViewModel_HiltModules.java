/*
 * Registers IxvaLorViewModel with Hilt's view model maps through two modules that share the same
 * lazy class key. KeyModule, installed in the activity-retained component, adds the class to the
 * key set. BindsModule, installed in the view model component, maps that key to the injected
 * instance typed as ViewModel.
 */
package de.obvovan.stern.ui.developerOptions.ixvaLor;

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
    topLevelClass = IxvaLorViewModel.class
)
public final class IxvaLorViewModel_HiltModules {
  /**
   * Marks IxvaLorViewModel as a Hilt view model key; the value is always true.
   */
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(IxvaLorViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * The method has no body; Dagger supplies the instance through the view model's own binding.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(IxvaLorViewModel.class)
    public abstract ViewModel binds(IxvaLorViewModel viewModel);
  }
}
