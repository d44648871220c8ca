/*
 * Builds SternCookieManagerImpl objects from four providers. The providers are kept in fields and
 * resolved only inside get(), in a fixed order, and the results go to newInstance. Each get() call
 * resolves all four dependencies again and constructs a fresh implementation, because this class
 * holds no instance of its own.
 */
package de.obvovan.stern.functionality.shared.utils.network.cookies;

import android.webkit.CookieManager;

import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.buildinfo.abstractions.BuildConfigProvider;
import de.obvovan.stern.functionality.shared.dataStore.abstractions.DataStoreManager;

/**
 * The qualifier named here marks which binding is injected for one of the constructor's
 * dependencies, so swapping in an unqualified binding of the same type would not match.
 */
@ScopeMetadata
@QualifierMetadata("de.obvovan.stern.functionality.shared.dataStore.di.qualifier.UserDataStoreDispatcher")
@DaggerGenerated
public final class SternCookieManagerImpl_Factory implements Factory<SternCookieManagerImpl> {
  public final Provider<BuildConfigProvider> buildConfigProvider;

  public final Provider<CookieManager> cookieManagerProvider;

  public final Provider<DataStoreManager> dataStoreManagerProvider;

  public final Provider<Moshi> moshiProvider;

  public SternCookieManagerImpl_Factory(Provider<BuildConfigProvider> buildConfigProvider,
      Provider<CookieManager> cookieManagerProvider,
      Provider<DataStoreManager> dataStoreManagerProvider, Provider<Moshi> moshiProvider) {
    this.buildConfigProvider = buildConfigProvider;
    this.cookieManagerProvider = cookieManagerProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public SternCookieManagerImpl get() {
    // Arguments must stay in the constructor's order of build config, cookie manager, data store
    // manager and Moshi. Reordering any two of them would no longer compile, since each slot has a
    // distinct type.
    return newInstance(buildConfigProvider.get(), cookieManagerProvider.get(), dataStoreManagerProvider.get(), moshiProvider.get());
  }

  public static SternCookieManagerImpl_Factory create(
      Provider<BuildConfigProvider> buildConfigProvider,
      Provider<CookieManager> cookieManagerProvider,
      Provider<DataStoreManager> dataStoreManagerProvider, Provider<Moshi> moshiProvider) {
    return new SternCookieManagerImpl_Factory(buildConfigProvider, cookieManagerProvider, dataStoreManagerProvider, moshiProvider);
  }

  /**
   * Static, so code that already holds all four objects can build the implementation without
   * creating providers or a factory.
   */
  public static SternCookieManagerImpl newInstance(BuildConfigProvider buildConfigProvider,
      CookieManager cookieManager, DataStoreManager dataStoreManager, Moshi moshi) {
    return new SternCookieManagerImpl(buildConfigProvider, cookieManager, dataStoreManager, moshi);
  }
}
