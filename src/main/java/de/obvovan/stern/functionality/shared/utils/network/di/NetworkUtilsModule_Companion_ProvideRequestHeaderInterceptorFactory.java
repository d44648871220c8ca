/*
 * Creates the request-header Interceptor from a GetBuildInfoUseCase. get() resolves the use case
 * from its provider and passes it to the static method, which calls
 * NetworkUtilsModule.Companion.provideRequestHeaderInterceptor and rejects null. A new interceptor
 * is built on every get(), because this class caches nothing.
 */
package de.obvovan.stern.functionality.shared.utils.network.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase;

import okhttp3.Interceptor;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("de.obvovan.stern.functionality.shared.utils.network.di.RequestHeaderInterceptorQualifier")
@DaggerGenerated
public final class NetworkUtilsModule_Companion_ProvideRequestHeaderInterceptorFactory implements Factory<Interceptor> {
  /**
   * Only the provider is stored, so building this factory does not yet create the use case.
   */
  public final Provider<GetBuildInfoUseCase> getBuildInfoUseCaseProvider;

  public NetworkUtilsModule_Companion_ProvideRequestHeaderInterceptorFactory(
      Provider<GetBuildInfoUseCase> getBuildInfoUseCaseProvider) {
    this.getBuildInfoUseCaseProvider = getBuildInfoUseCaseProvider;
  }

  @Override
  public Interceptor get() {
    // The use case is taken from the provider once per call and handed over as a concrete object,
    // so the interceptor works with that one instance.
    return provideRequestHeaderInterceptor(getBuildInfoUseCaseProvider.get());
  }

  public static NetworkUtilsModule_Companion_ProvideRequestHeaderInterceptorFactory create(
      Provider<GetBuildInfoUseCase> getBuildInfoUseCaseProvider) {
    return new NetworkUtilsModule_Companion_ProvideRequestHeaderInterceptorFactory(getBuildInfoUseCaseProvider);
  }

  public static Interceptor provideRequestHeaderInterceptor(
      GetBuildInfoUseCase getBuildInfoUseCase) {
    // Fails with an exception if the module returns null instead of an interceptor.
    return Preconditions.checkNotNullFromProvides(NetworkUtilsModule.Companion.provideRequestHeaderInterceptor(getBuildInfoUseCase));
  }
}
