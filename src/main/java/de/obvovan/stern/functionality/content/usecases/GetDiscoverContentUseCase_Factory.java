/*
 * Builds GetDiscoverContentUseCase objects for dependency injection from a content repository
 * provider and a user-info-with-login-state use case provider. get() reads one value from each
 * provider and passes both to newInstance. newInstance calls the constructor directly, so every
 * get() yields a new use case.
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
public final class GetDiscoverContentUseCase_Factory implements Factory<GetDiscoverContentUseCase> {
  /**
   * The constructor only stores this field and the next one. Both are read only in get().
   */
  public final Provider<ContentRepository> contentRepositoryProvider;

  public final Provider<GetUserInfoWithLoginStateUseCase> userInfoWithLoginStateUseCaseProvider;

  public GetDiscoverContentUseCase_Factory(
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<GetUserInfoWithLoginStateUseCase> userInfoWithLoginStateUseCaseProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.userInfoWithLoginStateUseCaseProvider = userInfoWithLoginStateUseCaseProvider;
  }

  @Override
  public GetDiscoverContentUseCase get() {
    // The order must match newInstance: repository first, then the user info use case.
    return newInstance(contentRepositoryProvider.get(), userInfoWithLoginStateUseCaseProvider.get());
  }

  public static GetDiscoverContentUseCase_Factory create(
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<GetUserInfoWithLoginStateUseCase> userInfoWithLoginStateUseCaseProvider) {
    return new GetDiscoverContentUseCase_Factory(contentRepositoryProvider, userInfoWithLoginStateUseCaseProvider);
  }

  /**
   * Can be called directly with ready instances, with no providers involved.
   */
  public static GetDiscoverContentUseCase newInstance(ContentRepository contentRepository,
      GetUserInfoWithLoginStateUseCase userInfoWithLoginStateUseCase) {
    return new GetDiscoverContentUseCase(contentRepository, userInfoWithLoginStateUseCase);
  }
}
