/*
 * Creates NetworkMonitor objects from a provider of the Application. get() resolves the
 * Application on every call and passes it to newInstance, which only runs the constructor. Since
 * this class keeps no instance, repeated get() calls build separate monitors unless the caller
 * caches the result.
 */
package de.obvovan.stern.functionality.shared.utils.network;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class NetworkMonitor_Factory implements Factory<NetworkMonitor> {
  public final Provider<Application> applicationProvider;

  public NetworkMonitor_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NetworkMonitor get() {
    return newInstance(applicationProvider.get());
  }

  public static NetworkMonitor_Factory create(Provider<Application> applicationProvider) {
    return new NetworkMonitor_Factory(applicationProvider);
  }

  public static NetworkMonitor newInstance(Application application) {
    return new NetworkMonitor(application);
  }
}
