/*
 * Produces the OkHttpClient from NetworkUtilsModule.Companion.okHttpClient, feeding it an
 * Interceptor taken from the stored provider. Control runs from get() to the provider and then to
 * the static okHttpClient method, which adds a null check. The Singleton scope named in the
 * metadata is not enforced here, because get() builds a new client each time.
 */
package de.obvovan.stern.functionality.shared.utils.network.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * LoggingInterceptor is the same qualifier the logging-interceptor factory carries, so that
 * binding is the one expected to back interceptorProvider.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "de.obvovan.stern.functionality.shared.utils.network.LoggingOkHttpClient",
    "de.obvovan.stern.functionality.shared.utils.network.di.LoggingInterceptor"
})
@DaggerGenerated
public final class NetworkUtilsModule_Companion_OkHttpClientFactory implements Factory<OkHttpClient> {
  public final Provider<Interceptor> interceptorProvider;

  public NetworkUtilsModule_Companion_OkHttpClientFactory(Provider<Interceptor> interceptorProvider) {
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The interceptor is resolved anew on each call, so a client built later picks up whatever the
    // provider returns at that time.
    return okHttpClient(interceptorProvider.get());
  }

  public static NetworkUtilsModule_Companion_OkHttpClientFactory create(Provider<Interceptor> interceptorProvider) {
    return new NetworkUtilsModule_Companion_OkHttpClientFactory(interceptorProvider);
  }

  public static OkHttpClient okHttpClient(Interceptor interceptor) {
    return Preconditions.checkNotNullFromProvides(NetworkUtilsModule.Companion.okHttpClient(interceptor));
  }
}
