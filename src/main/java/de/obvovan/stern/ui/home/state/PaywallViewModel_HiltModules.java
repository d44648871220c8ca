/*
 * Registers PaywallViewModel with Hilt. KeyModule, in the activity-retained component, adds the
 * class key to the key set with the value true. BindsModule, in the view-model component, puts
 * PaywallViewModel.Factory into the assisted map under the same key, because the view model needs
 * a PaidBarrierVariant when it is created.
 */
package de.obvovan.stern.ui.home.state;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = PaywallViewModel.class
)
public final class PaywallViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(PaywallViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Bound as Object because the assisted map holds factories rather than ViewModel instances.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PaywallViewModel.class)
    @HiltViewModelAssistedMap
    public abstract Object bind(PaywallViewModel.Factory factory);
  }
}
