/*
 * Registers ResetDpvViewModel with Hilt's view-model lookup in two halves. A key set in the
 * activity-retained component marks the class as a Hilt view model, and a map binding in the
 * view-model component supplies the instance.
 */
package de.obvovan.stern.ui.login.resetDpv.state;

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
    topLevelClass = ResetDpvViewModel.class
)
public final class ResetDpvViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(ResetDpvViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Always true; the entry's class key is what records ResetDpvViewModel in the key set.
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(ResetDpvViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ResetDpvViewModel vm);
  }
}
