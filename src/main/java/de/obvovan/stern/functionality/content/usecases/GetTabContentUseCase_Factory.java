/*
 * Builds GetTabContentUseCase objects for dependency injection from a content repository provider
 * and a user-info-with-login-state use case provider. get() pulls one value from each provider and
 * hands them to newInstance. newInstance calls the constructor, so every get() returns a new use
 * case.
 */
package de.obvovan.stern.functionality.content.usecases;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.content.abstractions.ContentRepository;
import de.obvovan.stern.functionality.user.data.GetUserInfoWithLoginStateUseCase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetTabContentUseCase_Factory implements Factory<GetTabContentUseCase> {
  /**
   * This field and the next are only stored by the constructor and resolved in get().
   */
  public final Provider<ContentRepository> contentRepositoryProvider;

  public final Provider<GetUserInfoWithLoginStateUseCase> userInfoWithLoginStateUseCaseProvider;

  public GetTabContentUseCase_Factory(
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<GetUserInfoWithLoginStateUseCase> userInfoWithLoginStateUseCaseProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.userInfoWithLoginStateUseCaseProvider = userInfoWithLoginStateUseCaseProvider;
  }

  @Override
  public GetTabContentUseCase get() {
    // The order matches newInstance: repository, then user info use case.
    return newInstance(contentRepositoryProvider.get(), userInfoWithLoginStateUseCaseProvider.get());
  }

  public static GetTabContentUseCase_Factory create(
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<GetUserInfoWithLoginStateUseCase> userInfoWithLoginStateUseCaseProvider) {
    return new GetTabContentUseCase_Factory(contentRepositoryProvider, userInfoWithLoginStateUseCaseProvider);
  }

  /**
   * Needs no providers, so the use case can be built from existing instances.
   */
  public static GetTabContentUseCase newInstance(ContentRepository contentRepository,
      GetUserInfoWithLoginStateUseCase userInfoWithLoginStateUseCase) {
    return new GetTabContentUseCase(contentRepository, userInfoWithLoginStateUseCase);
  }
}
