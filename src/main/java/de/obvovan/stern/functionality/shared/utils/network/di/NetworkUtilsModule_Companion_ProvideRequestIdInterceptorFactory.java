/*
 * Dagger factory that supplies the OkHttp Interceptor qualified as RequestIdHeaderInterceptor,
 * delegating to NetworkUtilsModule.Companion.provideRequestIdInterceptor and rejecting a null
 * result through Preconditions.
 */
package de.obvovan.stern.functionality.shared.utils.network.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.Interceptor;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("de.obvovan.stern.functionality.shared.utils.network.di.RequestIdHeaderInterceptor")
@DaggerGenerated
public final class NetworkUtilsModule_Companion_ProvideRequestIdInterceptorFactory implements Factory<Interceptor> {
  /**
   * Each call invokes the module method again, and this factory keeps no cached interceptor of its
   * own.
   */
  @Override
  public Interceptor get() {
    return provideRequestIdInterceptor();
  }

  public static NetworkUtilsModule_Companion_ProvideRequestIdInterceptorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Interceptor provideRequestIdInterceptor() {
    return Preconditions.checkNotNullFromProvides(NetworkUtilsModule.Companion.provideRequestIdInterceptor());
  }

  /**
   * Holder class creates the one stateless factory instance on first use of create, following JVM
   * class-initialization rules.
   */
  public static final class InstanceHolder {
    public static final NetworkUtilsModule_Companion_ProvideRequestIdInterceptorFactory INSTANCE = new NetworkUtilsModule_Companion_ProvideRequestIdInterceptorFactory();
  }
}
