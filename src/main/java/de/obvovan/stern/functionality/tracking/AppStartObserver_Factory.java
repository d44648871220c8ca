/*
 * Builds AppStartObserver objects from an Application provider. Each get() reads the Application
 * and passes it to newInstance, which calls the AppStartObserver constructor, so every call yields
 * a new observer.
 */
package de.obvovan.stern.functionality.tracking;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppStartObserver_Factory implements Factory<AppStartObserver> {
  public final Provider<Application> applicationProvider;

  public AppStartObserver_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppStartObserver get() {
    // The Application provider is asked on each call, and nothing is kept between calls.
    return newInstance(applicationProvider.get());
  }

  public static AppStartObserver_Factory create(
      javax.inject.Provider<Application> applicationProvider) {
    // This overload adapts a javax.inject provider to Dagger's Provider type.
    return new AppStartObserver_Factory(Providers.asDaggerProvider(applicationProvider));
  }

  public static AppStartObserver_Factory create(Provider<Application> applicationProvider) {
    return new AppStartObserver_Factory(applicationProvider);
  }

  // This builds an observer directly from an Application the caller already holds.
  public static AppStartObserver newInstance(Application application) {
    return new AppStartObserver(application);
  }
}
