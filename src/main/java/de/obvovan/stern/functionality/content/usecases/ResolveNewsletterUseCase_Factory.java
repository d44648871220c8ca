/*
 * Builds ResolveNewsletterUseCase objects for dependency injection from a ContentRepository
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
public final class ResolveNewsletterUseCase_Factory implements Factory<ResolveNewsletterUseCase> {
  /**
   * Resolved once per get() call, never at construction.
   */
  public final Provider<ContentRepository> contentRepositoryProvider;

  public ResolveNewsletterUseCase_Factory(Provider<ContentRepository> contentRepositoryProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
  }

  @Override
  public ResolveNewsletterUseCase get() {
    return newInstance(contentRepositoryProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static ResolveNewsletterUseCase_Factory create(
      Provider<ContentRepository> contentRepositoryProvider) {
    return new ResolveNewsletterUseCase_Factory(contentRepositoryProvider);
  }

  public static ResolveNewsletterUseCase newInstance(ContentRepository contentRepository) {
    return new ResolveNewsletterUseCase(contentRepository);
  }
}
