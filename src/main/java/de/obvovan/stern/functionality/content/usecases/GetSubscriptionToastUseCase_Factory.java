/*
 * Builds GetSubscriptionToastUseCase objects for dependency injection from a ContentRepository
 * provider. get() fetches a repository and passes it to newInstance, which calls the constructor,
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
public final class GetSubscriptionToastUseCase_Factory implements Factory<GetSubscriptionToastUseCase> {
  /**
   * Stored at construction and asked for a repository only inside get().
   */
  public final Provider<ContentRepository> contentRepositoryProvider;

  public GetSubscriptionToastUseCase_Factory(
      Provider<ContentRepository> contentRepositoryProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
  }

  @Override
  public GetSubscriptionToastUseCase get() {
    return newInstance(contentRepositoryProvider.get());
  }

  public static GetSubscriptionToastUseCase_Factory create(
      Provider<ContentRepository> contentRepositoryProvider) {
    return new GetSubscriptionToastUseCase_Factory(contentRepositoryProvider);
  }

  /**
   * Builds the use case directly from a repository the caller already has.
   */
  public static GetSubscriptionToastUseCase newInstance(ContentRepository contentRepository) {
    return new GetSubscriptionToastUseCase(contentRepository);
  }
}
