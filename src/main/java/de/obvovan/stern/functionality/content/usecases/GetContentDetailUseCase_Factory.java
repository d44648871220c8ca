/*
 * Builds GetContentDetailUseCase objects for dependency injection from three providers: the
 * content repository, the user-info-with-login-state use case and the login-state use case. get()
 * takes one value from each provider and passes them in that order to newInstance. newInstance
 * calls the constructor, so every get() returns a new use case.
 */
package de.obvovan.stern.functionality.content.usecases;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.content.abstractions.ContentRepository;
import de.obvovan.stern.functionality.user.data.GetLoginStateUseCase;
import de.obvovan.stern.functionality.user.data.GetUserInfoWithLoginStateUseCase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetContentDetailUseCase_Factory implements Factory<GetContentDetailUseCase> {
  /**
   * The constructor only stores the three provider fields, so nothing is resolved before get()
   * runs.
   */
  public final Provider<ContentRepository> contentRepositoryProvider;

  public final Provider<GetUserInfoWithLoginStateUseCase> userInfoWithLoginStateUseCaseProvider;

  public final Provider<GetLoginStateUseCase> loginStateUseCaseProvider;

  public GetContentDetailUseCase_Factory(
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<GetUserInfoWithLoginStateUseCase> userInfoWithLoginStateUseCaseProvider,
      Provider<GetLoginStateUseCase> loginStateUseCaseProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.userInfoWithLoginStateUseCaseProvider = userInfoWithLoginStateUseCaseProvider;
    this.loginStateUseCaseProvider = loginStateUseCaseProvider;
  }

  @Override
  public GetContentDetailUseCase get() {
    // Arguments are passed by position. The second and third are different use case types, so
    // putting them in the wrong order is a type error rather than a silent mix-up.
    return newInstance(contentRepositoryProvider.get(), userInfoWithLoginStateUseCaseProvider.get(), loginStateUseCaseProvider.get());
  }

  public static GetContentDetailUseCase_Factory create(
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<GetUserInfoWithLoginStateUseCase> userInfoWithLoginStateUseCaseProvider,
      Provider<GetLoginStateUseCase> loginStateUseCaseProvider) {
    return new GetContentDetailUseCase_Factory(contentRepositoryProvider, userInfoWithLoginStateUseCaseProvider, loginStateUseCaseProvider);
  }

  /**
   * Needs no providers, so it can build the use case from instances the caller already has.
   */
  public static GetContentDetailUseCase newInstance(ContentRepository contentRepository,
      GetUserInfoWithLoginStateUseCase userInfoWithLoginStateUseCase,
      GetLoginStateUseCase loginStateUseCase) {
    return new GetContentDetailUseCase(contentRepository, userInfoWithLoginStateUseCase, loginStateUseCase);
  }
}
