/*
 * Sets up dependency injection for the application. The component manager builds the singleton
 * component through a supplier, and onCreate injects the SternApp instance before
 * Application.onCreate runs.
 */
package de.obvovan.stern;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SternApp extends Application implements GeneratedComponentManagerHolder {
  /**
   * The supplier hands this application to ApplicationContextModule as its context. The component
   * is built only when the manager is first asked for it.
   */
  public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public final Object get() {
      return DaggerSternApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_SternApp.this)).build();
    }
  });

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  public void hiltInternalInject() {
    // The flag ensures injection runs only once, even if onCreate or hiltInternalInject is called
    // again.
    if (!hiltInjected) {
      hiltInjected = true;
      ((SternApp_GeneratedInjector) generatedComponent()).injectSternApp(UnsafeCasts.<SternApp>unsafeCast(this));
    }
  }

  public boolean hiltInjected = false;

  @CallSuper
  @Override
  public void onCreate() {
    // Injecting before super.onCreate() fills the fields before Application.onCreate runs.
    hiltInternalInject();
    super.onCreate();
  }
}
