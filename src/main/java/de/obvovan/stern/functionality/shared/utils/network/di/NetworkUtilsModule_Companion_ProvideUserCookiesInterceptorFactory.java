/*
 * Produces the user-cookies Interceptor from a DataStoreManager and a Moshi instance. get()
 * resolves both providers, the data store first, and passes them to the static method. That method
 * calls NetworkUtilsModule.Companion.provideUserCookiesInterceptor and rejects a null result. Two
 * qualifiers appear in the metadata: one for the interceptor header binding and one for the data
 * store binding.
 */
package de.obvovan.stern.functionality.shared.utils.network.di;

import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.shared.dataStore.abstractions.DataStoreManager;

import okhttp3.Interceptor;

/**
 * Factory providing the user cookies interceptor
 */
@DaggerGenerated
@QualifierMetadata({
    "de.obvovan.stern.functionality.shared.utils.network.di.UserCookiesHeaderInterceptor",
    "de.obvovan.stern.functionality.shared.dataStore.di.qualifier.UserDataStoreDispatcher"
})
@ScopeMetadata("dagger.Reusable")
public final class NetworkUtilsModule_Companion_ProvideUserCookiesInterceptorFactory implements Factory<Interceptor> {
  // Kept as providers, so neither dependency is created until get() runs.
  public final Provider<DataStoreManager> dataStoreManagerProvider;

  public final Provider<Moshi> moshiProvider;

  public NetworkUtilsModule_Companion_ProvideUserCookiesInterceptorFactory(
      Provider<DataStoreManager> dataStoreManagerProvider, Provider<Moshi> moshiProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Interceptor get() {
    // Both dependencies are resolved again on every call, and each call produces a separate
    // interceptor from the module.
    return provideUserCookiesInterceptor(dataStoreManagerProvider.get(), moshiProvider.get());
  }

  public static NetworkUtilsModule_Companion_ProvideUserCookiesInterceptorFactory create(
      Provider<DataStoreManager> dataStoreManagerProvider, Provider<Moshi> moshiProvider) {
    return new NetworkUtilsModule_Companion_ProvideUserCookiesInterceptorFactory(dataStoreManagerProvider, moshiProvider);
  }

  public static Interceptor provideUserCookiesInterceptor(DataStoreManager dataStoreManager,
      Moshi moshi) {
    // The module's interceptor is checked for null before it is returned to the caller.
    return Preconditions.checkNotNullFromProvides(NetworkUtilsModule.Companion.provideUserCookiesInterceptor(dataStoreManager, moshi));
  }
}
