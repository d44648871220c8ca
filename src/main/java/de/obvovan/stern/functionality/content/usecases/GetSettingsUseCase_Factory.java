/*
 * Builds GetSettingsUseCase objects for dependency injection from three providers: the content
 * repository, the user-info-with-login-state use case and the build info use case. get() takes one
 * value from each provider and passes them by position to newInstance. newInstance calls the
 * constructor, so every get() returns a new use case.
 */
package de.obvovan.stern.functionality.content.usecases;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase;
import de.obvovan.stern.functionality.content.abstractions.ContentRepository;
import de.obvovan.stern.functionality.user.data.GetUserInfoWithLoginStateUseCase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetSettingsUseCase_Factory implements Factory<GetSettingsUseCase> {
  /**
   * The constructor only stores the three provider fields, so no dependency is resolved before the
   * first get().
   */
  public final Provider<ContentRepository> contentRepositoryProvider;

  public final Provider<GetUserInfoWithLoginStateUseCase> userInfoWithLoginStateUseCaseProvider;

  public final Provider<GetBuildInfoUseCase> buildInfoUseCaseProvider;

  public GetSettingsUseCase_Factory(
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<GetUserInfoWithLoginStateUseCase> userInfoWithLoginStateUseCaseProvider,
      Provider<GetBuildInfoUseCase> buildInfoUseCaseProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.userInfoWithLoginStateUseCaseProvider = userInfoWithLoginStateUseCaseProvider;
    this.buildInfoUseCaseProvider = buildInfoUseCaseProvider;
  }

  @Override
  public GetSettingsUseCase get() {
    // The providers are queried left to right in newInstance's parameter order. Each argument has
    // a distinct type, so a wrong order fails to compile.
    return newInstance(contentRepositoryProvider.get(), userInfoWithLoginStateUseCaseProvider.get(), buildInfoUseCaseProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static GetSettingsUseCase_Factory create(
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<GetUserInfoWithLoginStateUseCase> userInfoWithLoginStateUseCaseProvider,
      Provider<GetBuildInfoUseCase> buildInfoUseCaseProvider) {
    return new GetSettingsUseCase_Factory(contentRepositoryProvider, userInfoWithLoginStateUseCaseProvider, buildInfoUseCaseProvider);
  }

  /**
   * Builds the use case directly from three ready instances, with no providers.
   */
  public static GetSettingsUseCase newInstance(ContentRepository contentRepository,
      GetUserInfoWithLoginStateUseCase userInfoWithLoginStateUseCase,
      GetBuildInfoUseCase buildInfoUseCase) {
    return new GetSettingsUseCase(contentRepository, userInfoWithLoginStateUseCase, buildInfoUseCase);
  }
}
