/*
 * Builds the cookie-handling Interceptor by passing a SternCookieManager to
 * NetworkUtilsModule.Companion.provideCookiesInterceptor. Data flows from
 * sternCookieManagerProvider through get() into the static method, which null-checks the module's
 * result. Each get() resolves the manager again and asks the module for a new interceptor.
 */
package de.obvovan.stern.functionality.shared.utils.network.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.shared.utils.network.cookies.SternCookieManager;

import okhttp3.Interceptor;

/**
 * Factory providing the cookies interceptor built from a SternCookieManager
 */
@DaggerGenerated
@QualifierMetadata("de.obvovan.stern.functionality.shared.utils.network.di.CookiesInterceptorQualifier")
@ScopeMetadata("dagger.Reusable")
public final class NetworkUtilsModule_Companion_ProvideCookiesInterceptorFactory implements Factory<Interceptor> {
  /**
   * Holds the provider rather than a SternCookieManager, so the manager is only created or looked
   * up when get() runs.
   */
  public final Provider<SternCookieManager> sternCookieManagerProvider;

  public NetworkUtilsModule_Companion_ProvideCookiesInterceptorFactory(
      Provider<SternCookieManager> sternCookieManagerProvider) {
    this.sternCookieManagerProvider = sternCookieManagerProvider;
  }

  @Override
  public Interceptor get() {
    // Calling the provider here means each interceptor is built with whatever instance the
    // provider returns, shared or fresh, depending on how that binding is scoped.
    return provideCookiesInterceptor(sternCookieManagerProvider.get());
  }

  public static NetworkUtilsModule_Companion_ProvideCookiesInterceptorFactory create(
      Provider<SternCookieManager> sternCookieManagerProvider) {
    return new NetworkUtilsModule_Companion_ProvideCookiesInterceptorFactory(sternCookieManagerProvider);
  }

  public static Interceptor provideCookiesInterceptor(SternCookieManager sternCookieManager) {
    // Throws if the module returns null, so the interceptor handed to OkHttp is never null.
    return Preconditions.checkNotNullFromProvides(NetworkUtilsModule.Companion.provideCookiesInterceptor(sternCookieManager));
  }
}
