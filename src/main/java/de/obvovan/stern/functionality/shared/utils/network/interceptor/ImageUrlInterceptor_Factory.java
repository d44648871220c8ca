/*
 * Dagger factory that builds ImageUrlInterceptor instances, taking a
 * GetBaseUrlPerEnvironmentUseCase from a provider on each get call and passing it to the
 * constructor. Its metadata carries no scope or qualifier, and get constructs a new interceptor
 * every time.
 */
package de.obvovan.stern.functionality.shared.utils.network.interceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.developerOptions.service.environment.GetBaseUrlPerEnvironmentUseCase;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ImageUrlInterceptor_Factory implements Factory<ImageUrlInterceptor> {
  public final Provider<GetBaseUrlPerEnvironmentUseCase> getBaseUrlPerEnvironmentUseCaseProvider;

  public ImageUrlInterceptor_Factory(
      Provider<GetBaseUrlPerEnvironmentUseCase> getBaseUrlPerEnvironmentUseCaseProvider) {
    this.getBaseUrlPerEnvironmentUseCaseProvider = getBaseUrlPerEnvironmentUseCaseProvider;
  }

  @Override
  public ImageUrlInterceptor get() {
    // The provider is resolved only when get runs, so each interceptor receives whatever use case
    // the provider returns at that moment.
    return newInstance(getBaseUrlPerEnvironmentUseCaseProvider.get());
  }

  public static ImageUrlInterceptor_Factory create(
      Provider<GetBaseUrlPerEnvironmentUseCase> getBaseUrlPerEnvironmentUseCaseProvider) {
    return new ImageUrlInterceptor_Factory(getBaseUrlPerEnvironmentUseCaseProvider);
  }

  /**
   * Static path for callers that already hold a use case; it skips the provider and performs no
   * null check.
   */
  public static ImageUrlInterceptor newInstance(
      GetBaseUrlPerEnvironmentUseCase getBaseUrlPerEnvironmentUseCase) {
    return new ImageUrlInterceptor(getBaseUrlPerEnvironmentUseCase);
  }
}
