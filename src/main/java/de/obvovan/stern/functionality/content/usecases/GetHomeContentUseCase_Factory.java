/*
 * Builds GetHomeContentUseCase objects for dependency injection from a content repository provider
 * and a user-info-with-login-state use case provider. get() pulls one value from each provider and
 * hands them to newInstance, which calls the constructor, so every get() returns a new use case.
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
public final class GetHomeContentUseCase_Factory implements Factory<GetHomeContentUseCase> {
  /**
   * This field and the next are stored at construction and resolved only in get().
   */
  public final Provider<ContentRepository> contentRepositoryProvider;

  public final Provider<GetUserInfoWithLoginStateUseCase> userInfoWithLoginStateUseCaseProvider;

  public GetHomeContentUseCase_Factory(
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<GetUserInfoWithLoginStateUseCase> userInfoWithLoginStateUseCaseProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.userInfoWithLoginStateUseCaseProvider = userInfoWithLoginStateUseCaseProvider;
  }

  @Override
  public GetHomeContentUseCase get() {
    // The argument order follows newInstance: repository, then user info use case.
    return newInstance(contentRepositoryProvider.get(), userInfoWithLoginStateUseCaseProvider.get());
  }

  public static GetHomeContentUseCase_Factory create(
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<GetUserInfoWithLoginStateUseCase> userInfoWithLoginStateUseCaseProvider) {
    return new GetHomeContentUseCase_Factory(contentRepositoryProvider, userInfoWithLoginStateUseCaseProvider);
  }

  /**
   * Builds the use case directly from instances, with no providers.
   */
  public static GetHomeContentUseCase newInstance(ContentRepository contentRepository,
      GetUserInfoWithLoginStateUseCase userInfoWithLoginStateUseCase) {
    return new GetHomeContentUseCase(contentRepository, userInfoWithLoginStateUseCase);
  }
}
