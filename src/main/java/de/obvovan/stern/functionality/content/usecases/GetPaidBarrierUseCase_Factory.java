/*
 * Builds GetPaidBarrierUseCase objects for dependency injection from a ContentRepository provider.
 * get() fetches a repository and hands it to newInstance, which calls the constructor, so every
 * get() returns a new use case.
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
public final class GetPaidBarrierUseCase_Factory implements Factory<GetPaidBarrierUseCase> {
  /**
   * Resolved once per get() call, never at construction.
   */
  public final Provider<ContentRepository> contentRepositoryProvider;

  public GetPaidBarrierUseCase_Factory(Provider<ContentRepository> contentRepositoryProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
  }

  @Override
  public GetPaidBarrierUseCase get() {
    return newInstance(contentRepositoryProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static GetPaidBarrierUseCase_Factory create(
      Provider<ContentRepository> contentRepositoryProvider) {
    return new GetPaidBarrierUseCase_Factory(contentRepositoryProvider);
  }

  public static GetPaidBarrierUseCase newInstance(ContentRepository contentRepository) {
    return new GetPaidBarrierUseCase(contentRepository);
  }
}
