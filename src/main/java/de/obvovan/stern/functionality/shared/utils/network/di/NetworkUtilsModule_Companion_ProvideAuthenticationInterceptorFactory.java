/*
 * Hands out the authentication-header Interceptor built by
 * NetworkUtilsModule.Companion.provideAuthenticationInterceptor. The factory needs no
 * dependencies, so a single shared instance lives in InstanceHolder. get() simply delegates to the
 * static method, which also rejects a null result from the module.
 */
package de.obvovan.stern.functionality.shared.utils.network.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.Interceptor;

/**
 * Factory to create an authentication interceptor for OkHttp
 */
@DaggerGenerated
@QualifierMetadata("de.obvovan.stern.functionality.shared.utils.network.di.AuthenticationHeaderInterceptor")
@ScopeMetadata("dagger.Reusable")
public final class NetworkUtilsModule_Companion_ProvideAuthenticationInterceptorFactory implements Factory<Interceptor> {
  @Override
  public Interceptor get() {
    return provideAuthenticationInterceptor();
  }

  public static NetworkUtilsModule_Companion_ProvideAuthenticationInterceptorFactory create() {
    // The same stateless factory object is returned on every call, and it is created on first use
    // through the holder class.
    return InstanceHolder.INSTANCE;
  }

  public static Interceptor provideAuthenticationInterceptor() {
    // A null return from the module triggers an exception here rather than producing a null
    // interceptor.
    return Preconditions.checkNotNullFromProvides(NetworkUtilsModule.Companion.provideAuthenticationInterceptor());
  }

  public static final class InstanceHolder {
    public static final NetworkUtilsModule_Companion_ProvideAuthenticationInterceptorFactory INSTANCE = new NetworkUtilsModule_Companion_ProvideAuthenticationInterceptorFactory();
  }
}
