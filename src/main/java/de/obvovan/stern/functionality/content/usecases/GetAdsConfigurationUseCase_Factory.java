/*
 * Builds GetAdsConfigurationUseCase objects for dependency injection from a ContentRepository
 * provider. get() fetches a repository and hands it to newInstance, which calls the constructor,
 * so every get() returns a new use case.
 */
package de.obvovan.stern.functionality.content.usecases;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.content.abstractions.ContentRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetAdsConfigurationUseCase_Factory implements Factory<GetAdsConfigurationUseCase> {
  /**
   * Queried once per get() call and never during construction.
   */
  public final Provider<ContentRepository> contentRepositoryProvider;

  public GetAdsConfigurationUseCase_Factory(
      Provider<ContentRepository> contentRepositoryProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
  }

  @Override
  public GetAdsConfigurationUseCase get() {
    return newInstance(contentRepositoryProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static GetAdsConfigurationUseCase_Factory create(
      Provider<ContentRepository> contentRepositoryProvider) {
    return new GetAdsConfigurationUseCase_Factory(contentRepositoryProvider);
  }

  public static GetAdsConfigurationUseCase newInstance(ContentRepository contentRepository) {
    return new GetAdsConfigurationUseCase(contentRepository);
  }
}
