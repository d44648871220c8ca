/*
 * Supplies the SternCookieManager interface through
 * NetworkUtilsModule.Companion.provideSternCookieManager, using the same four dependencies that
 * SternCookieManagerImpl_Factory takes. The four providers are stored, resolved inside get() in
 * the order build config, cookie manager, data store manager, Moshi, and passed to the static
 * method. That method lets the module choose and build the implementation, then null-checks it.
 * Each get() resolves every dependency again and returns a new object, because no instance is kept
 * here.
 */
package de.obvovan.stern.functionality.shared.utils.network.di;

import android.webkit.CookieManager;

import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.buildinfo.abstractions.BuildConfigProvider;
import de.obvovan.stern.functionality.shared.dataStore.abstractions.DataStoreManager;
import de.obvovan.stern.functionality.shared.utils.network.cookies.SternCookieManager;

/**
 * The metadata names the Singleton scope and the same data-store qualifier used by
 * SternCookieManagerImpl_Factory, so both paths expect the same qualified dependency.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("de.obvovan.stern.functionality.shared.dataStore.di.qualifier.UserDataStoreDispatcher")
@DaggerGenerated
public final class NetworkUtilsModule_Companion_ProvideSternCookieManagerFactory implements Factory<SternCookieManager> {
  public final Provider<BuildConfigProvider> buildConfigProvider;

  public final Provider<CookieManager> cookieManagerProvider;

  public final Provider<DataStoreManager> dataStoreManagerProvider;

  public final Provider<Moshi> moshiProvider;

  public NetworkUtilsModule_Companion_ProvideSternCookieManagerFactory(
      Provider<BuildConfigProvider> buildConfigProvider,
      Provider<CookieManager> cookieManagerProvider,
      Provider<DataStoreManager> dataStoreManagerProvider, Provider<Moshi> moshiProvider) {
    this.buildConfigProvider = buildConfigProvider;
    this.cookieManagerProvider = cookieManagerProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public SternCookieManager get() {
    // Argument order must match the module method's signature. Each parameter has its own type, so
    // a reordering would not compile.
    return provideSternCookieManager(buildConfigProvider.get(), cookieManagerProvider.get(), dataStoreManagerProvider.get(), moshiProvider.get());
  }

  public static NetworkUtilsModule_Companion_ProvideSternCookieManagerFactory create(
      Provider<BuildConfigProvider> buildConfigProvider,
      Provider<CookieManager> cookieManagerProvider,
      Provider<DataStoreManager> dataStoreManagerProvider, Provider<Moshi> moshiProvider) {
    return new NetworkUtilsModule_Companion_ProvideSternCookieManagerFactory(buildConfigProvider, cookieManagerProvider, dataStoreManagerProvider, moshiProvider);
  }

  /**
   * Static, so callers holding the four objects can obtain a manager without going through
   * providers.
   */
  public static SternCookieManager provideSternCookieManager(
      BuildConfigProvider buildConfigProvider, CookieManager cookieManager,
      DataStoreManager dataStoreManager, Moshi moshi) {
    // A null result from the module raises an exception here, so a null manager is never returned.
    return Preconditions.checkNotNullFromProvides(NetworkUtilsModule.Companion.provideSternCookieManager(buildConfigProvider, cookieManager, dataStoreManager, moshi));
  }
}
