/*
 * Builds UserCookiesInterceptor objects for Dagger from two providers, a DataStoreManager and a
 * Moshi instance. create stores both in a new factory, and each get resolves them and passes them
 * to newInstance, which calls the constructor. The qualifier metadata names
 * UserDataStoreDispatcher, which records that one of the injected bindings is requested under that
 * qualifier rather than as a plain type.
 */
package de.obvovan.stern.functionality.shared.utils.network.interceptor;

import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.shared.dataStore.abstractions.DataStoreManager;

@ScopeMetadata
@QualifierMetadata(
    value = "de.obvovan.stern.functionality.shared.dataStore.di.qualifier.UserDataStoreDispatcher"
)
@DaggerGenerated
public final class UserCookiesInterceptor_Factory implements Factory<UserCookiesInterceptor> {
  public final Provider<DataStoreManager> dataStoreManagerProvider;

  public final Provider<Moshi> moshiProvider;

  public UserCookiesInterceptor_Factory(Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<Moshi> moshiProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public UserCookiesInterceptor get() {
    // Both providers are resolved on every call: the data store first, then Moshi. This matches
    // the constructor's parameter order.
    return newInstance(dataStoreManagerProvider.get(), moshiProvider.get());
  }

  public static UserCookiesInterceptor_Factory create(
      Provider<DataStoreManager> dataStoreManagerProvider, Provider<Moshi> moshiProvider) {
    return new UserCookiesInterceptor_Factory(dataStoreManagerProvider, moshiProvider);
  }

  public static UserCookiesInterceptor newInstance(DataStoreManager dataStoreManager, Moshi moshi) {
    return new UserCookiesInterceptor(dataStoreManager, moshi);
  }
}
