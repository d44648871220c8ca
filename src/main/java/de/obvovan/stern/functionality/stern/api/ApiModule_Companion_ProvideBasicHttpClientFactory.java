/*
 * Supplies the OkHttpClient.Builder that carries the app's interceptors. Each get resolves eight
 * providers: six interceptors, a logger and the application context. It forwards them in
 * constructor order to provideBasicHttpClient, which delegates to
 * ApiModule.Companion.provideBasicHttpClient and rejects a null result. The scope metadata marks
 * the binding dagger.Reusable. The qualifier list names the qualifiers under which the
 * interceptors and the context are bound.
 */
package de.obvovan.stern.functionality.stern.api;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.elletec.companionapp.logging.logger.CompanionLogger;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

@ScopeMetadata(
    value = "dagger.Reusable"
)
@QualifierMetadata({
    "de.obvovan.stern.functionality.shared.utils.network.di.LoggingInterceptor",
    "de.obvovan.stern.functionality.shared.utils.network.di.CookiesInterceptorQualifier",
    "de.obvovan.stern.functionality.shared.utils.network.di.UserTokenHeaderInterceptor",
    "de.obvovan.stern.functionality.shared.utils.network.di.UserCookiesHeaderInterceptor",
    "de.obvovan.stern.functionality.shared.utils.network.di.AuthenticationHeaderInterceptor",
    "de.obvovan.stern.functionality.shared.utils.network.di.RequestHeaderInterceptorQualifier",
    "dagger.hilt.android.qualifiers.ApplicationContext"
})
@DaggerGenerated
public final class ApiModule_Companion_ProvideBasicHttpClientFactory implements Factory<OkHttpClient.Builder> {
  // The six Interceptor fields share one type and differ only by their qualifiers. Swapping two of
  // them would still compile but would put the wrong interceptor into that slot.
  public final Provider<Interceptor> loggingInterceptorProvider;

  public final Provider<Interceptor> cookiesInterceptorProvider;

  public final Provider<Interceptor> userTokenHeaderInterceptorProvider;

  public final Provider<Interceptor> userCookiesHeaderInterceptorProvider;

  public final Provider<Interceptor> authenticationHeaderInterceptorProvider;

  public final Provider<Interceptor> requestHeaderInterceptorProvider;

  // The logger and the application context are not interceptors, but they are forwarded to the
  // module method together with the interceptors.
  public final Provider<CompanionLogger.Logger> loggerProvider;

  public final Provider<Context> contextProvider;

  public ApiModule_Companion_ProvideBasicHttpClientFactory(
      Provider<Interceptor> loggingInterceptorProvider,
      Provider<Interceptor> cookiesInterceptorProvider,
      Provider<Interceptor> userTokenHeaderInterceptorProvider,
      Provider<Interceptor> userCookiesHeaderInterceptorProvider,
      Provider<Interceptor> authenticationHeaderInterceptorProvider,
      Provider<Interceptor> requestHeaderInterceptorProvider,
      Provider<CompanionLogger.Logger> loggerProvider,
      Provider<Context> contextProvider) {
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.cookiesInterceptorProvider = cookiesInterceptorProvider;
    this.userTokenHeaderInterceptorProvider = userTokenHeaderInterceptorProvider;
    this.userCookiesHeaderInterceptorProvider = userCookiesHeaderInterceptorProvider;
    this.authenticationHeaderInterceptorProvider = authenticationHeaderInterceptorProvider;
    this.requestHeaderInterceptorProvider = requestHeaderInterceptorProvider;
    this.loggerProvider = loggerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient.Builder get() {
    // Calling get directly resolves every provider in declared order and runs the module method
    // again. It returns a new builder each time. Any reuse comes from how the component wraps this
    // factory under its Reusable scope.
    return provideBasicHttpClient(loggingInterceptorProvider.get(), cookiesInterceptorProvider.get(), userTokenHeaderInterceptorProvider.get(), userCookiesHeaderInterceptorProvider.get(), authenticationHeaderInterceptorProvider.get(), requestHeaderInterceptorProvider.get(), loggerProvider.get(), contextProvider.get());
  }

  // create only stores the eight providers. Nothing is resolved until get runs.
  public static ApiModule_Companion_ProvideBasicHttpClientFactory create(
      Provider<Interceptor> loggingInterceptorProvider,
      Provider<Interceptor> cookiesInterceptorProvider,
      Provider<Interceptor> userTokenHeaderInterceptorProvider,
      Provider<Interceptor> userCookiesHeaderInterceptorProvider,
      Provider<Interceptor> authenticationHeaderInterceptorProvider,
      Provider<Interceptor> requestHeaderInterceptorProvider,
      Provider<CompanionLogger.Logger> loggerProvider,
      Provider<Context> contextProvider) {
    return new ApiModule_Companion_ProvideBasicHttpClientFactory(loggingInterceptorProvider, cookiesInterceptorProvider, userTokenHeaderInterceptorProvider, userCookiesHeaderInterceptorProvider, authenticationHeaderInterceptorProvider, requestHeaderInterceptorProvider, loggerProvider, contextProvider);
  }

  // The argument order mirrors the module method's signature: logging, cookies, user token, user
  // cookies, authentication, request header, then logger and context. Reordering these parameters
  // requires the same change in get and in the module call below.
  public static OkHttpClient.Builder provideBasicHttpClient(Interceptor loggingInterceptor,
      Interceptor cookiesInterceptor, Interceptor userTokenHeaderInterceptor,
      Interceptor userCookiesHeaderInterceptor, Interceptor authenticationHeaderInterceptor,
      Interceptor requestHeaderInterceptor, CompanionLogger.Logger logger, Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null,
    // because the binding is not declared nullable.
    return Preconditions.checkNotNullFromProvides(ApiModule.Companion.provideBasicHttpClient(loggingInterceptor, cookiesInterceptor, userTokenHeaderInterceptor, userCookiesHeaderInterceptor, authenticationHeaderInterceptor, requestHeaderInterceptor, logger, context));
  }
}
