/*
 * Registers WebViewViewModel with Hilt's view-model lookup through two multibinding modules, each
 * keyed by the class through a lazy class key.
 */
package de.obvovan.stern.ui.webview.state;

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
    topLevelClass = WebViewViewModel.class
)
public final class WebViewViewModel_HiltModules {
  /**
   * Installed in the activity-retained component, this module adds a true entry under the
   * HiltViewModelMap.KeySet qualifier, recording WebViewViewModel as one of the known view-model
   * classes.
   */
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(
        WebViewViewModel.class
    )
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  /**
   * Binds the assisted WebViewViewModel.Factory into the assisted view-model map of the view-model
   * component, under the same class key.
   */
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(
        WebViewViewModel.class
    )
    @HiltViewModelAssistedMap
    public abstract Object bind(WebViewViewModel.Factory factory);
  }
}
