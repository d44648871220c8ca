/*
 * Builds RequestHeaderInterceptor objects for Dagger around a GetBuildInfoUseCase. create stores
 * the use-case provider in a new factory. Each get resolves one use case from it and hands it to
 * newInstance, which calls the constructor.
 */
package de.obvovan.stern.functionality.shared.utils.network.interceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RequestHeaderInterceptor_Factory implements Factory<RequestHeaderInterceptor> {
  public final Provider<GetBuildInfoUseCase> buildInfoUseCaseProvider;

  public RequestHeaderInterceptor_Factory(
      Provider<GetBuildInfoUseCase> buildInfoUseCaseProvider) {
    this.buildInfoUseCaseProvider = buildInfoUseCaseProvider;
  }

  @Override
  public RequestHeaderInterceptor get() {
    return newInstance(buildInfoUseCaseProvider.get());
  }

  public static RequestHeaderInterceptor_Factory create(
      Provider<GetBuildInfoUseCase> buildInfoUseCaseProvider) {
    return new RequestHeaderInterceptor_Factory(buildInfoUseCaseProvider);
  }

  /**
   * This static entry point skips the provider, so a caller that already holds a resolved use case
   * can build the interceptor directly.
   */
  public static RequestHeaderInterceptor newInstance(GetBuildInfoUseCase buildInfoUseCase) {
    return new RequestHeaderInterceptor(buildInfoUseCase);
  }
}
