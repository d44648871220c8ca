/*
 * Builds CookiesInterceptor objects for Dagger from a SternCookieManager provider. create wraps
 * the provider in a new factory. Each get pulls a cookie manager from that provider and passes it
 * to newInstance, which calls the constructor.
 */
package de.obvovan.stern.functionality.shared.utils.network.interceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.shared.utils.network.cookies.SternCookieManager;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CookiesInterceptor_Factory implements Factory<CookiesInterceptor> {
  public final Provider<SternCookieManager> sternCookieManagerProvider;

  public CookiesInterceptor_Factory(Provider<SternCookieManager> sternCookieManagerProvider) {
    this.sternCookieManagerProvider = sternCookieManagerProvider;
  }

  @Override
  public CookiesInterceptor get() {
    // The provider is asked again on every call. Whether interceptors share one cookie manager
    // therefore depends on how the SternCookieManager binding is scoped.
    return newInstance(sternCookieManagerProvider.get());
  }

  public static CookiesInterceptor_Factory create(
      Provider<SternCookieManager> sternCookieManagerProvider) {
    return new CookiesInterceptor_Factory(sternCookieManagerProvider);
  }

  public static CookiesInterceptor newInstance(SternCookieManager sternCookieManager) {
    return new CookiesInterceptor(sternCookieManager);
  }
}
