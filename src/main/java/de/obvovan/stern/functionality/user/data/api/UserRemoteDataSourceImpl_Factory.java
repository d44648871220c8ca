/*
 * Creates UserRemoteDataSourceImpl for the Dagger graph from a UserApi provider and a
 * NetworkMonitor provider. create keeps both providers in final fields. Each get resolves the API
 * and the monitor, then calls newInstance, which passes them in that order to the data source
 * constructor.
 */
package de.obvovan.stern.functionality.user.data.api;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.shared.utils.network.NetworkMonitor;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserRemoteDataSourceImpl_Factory implements Factory<UserRemoteDataSourceImpl> {
  public final Provider<UserApi> userApiProvider;

  public final Provider<NetworkMonitor> networkMonitorProvider;

  public UserRemoteDataSourceImpl_Factory(Provider<UserApi> userApiProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    this.userApiProvider = userApiProvider;
    this.networkMonitorProvider = networkMonitorProvider;
  }

  @Override
  public UserRemoteDataSourceImpl get() {
    // The API is fetched before the monitor, and a separate data source is returned on every call.
    return newInstance(userApiProvider.get(), networkMonitorProvider.get());
  }

  public static UserRemoteDataSourceImpl_Factory create(Provider<UserApi> userApiProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    return new UserRemoteDataSourceImpl_Factory(userApiProvider, networkMonitorProvider);
  }

  // Wires the data source directly from ready objects, bypassing both providers.
  public static UserRemoteDataSourceImpl newInstance(UserApi userApi,
      NetworkMonitor networkMonitor) {
    return new UserRemoteDataSourceImpl(userApi, networkMonitor);
  }
}
