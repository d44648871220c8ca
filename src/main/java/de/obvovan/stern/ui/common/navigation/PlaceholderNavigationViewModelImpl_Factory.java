/*
 * Dagger factory that builds PlaceholderNavigationViewModelImpl from five dependencies: build
 * info, build config, remote config, auth URL and logout. get() resolves every provider and
 * forwards the values to newInstance, which calls the view model constructor; create() wraps the
 * providers into a factory. Because nothing is cached here, each get() yields a new view model.
 */
package de.obvovan.stern.ui.common.navigation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase;
import de.obvovan.stern.functionality.buildinfo.abstractions.BuildConfigProvider;
import de.obvovan.stern.functionality.firebaseremoteconfig.data.GetAuthUrlUseCase;
import de.obvovan.stern.functionality.firebaseremoteconfig.data.GetRemoteConfigUseCase;
import de.obvovan.stern.functionality.user.data.LogoutUseCase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PlaceholderNavigationViewModelImpl_Factory implements Factory<PlaceholderNavigationViewModelImpl> {
  /**
   * One provider per constructor argument; each is resolved only when get() runs, not at
   * construction.
   */
  public final Provider<GetBuildInfoUseCase> getBuildInfoUseCaseProvider;

  public final Provider<BuildConfigProvider> buildConfigProvider;

  public final Provider<GetRemoteConfigUseCase> getRemoteConfigUseCaseProvider;

  public final Provider<GetAuthUrlUseCase> getAuthUrlUseCaseProvider;

  public final Provider<LogoutUseCase> logoutUseCaseProvider;

  /**
   * Stores the providers unchanged; the constructor does not call any of them.
   */
  public PlaceholderNavigationViewModelImpl_Factory(
      Provider<GetBuildInfoUseCase> getBuildInfoUseCaseProvider,
      Provider<BuildConfigProvider> buildConfigProvider,
      Provider<GetRemoteConfigUseCase> getRemoteConfigUseCaseProvider,
      Provider<GetAuthUrlUseCase> getAuthUrlUseCaseProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider) {
    this.getBuildInfoUseCaseProvider = getBuildInfoUseCaseProvider;
    this.buildConfigProvider = buildConfigProvider;
    this.getRemoteConfigUseCaseProvider = getRemoteConfigUseCaseProvider;
    this.getAuthUrlUseCaseProvider = getAuthUrlUseCaseProvider;
    this.logoutUseCaseProvider = logoutUseCaseProvider;
  }

  @Override
  public PlaceholderNavigationViewModelImpl get() {
    // Providers are read left to right in constructor order; if any provider throws, no view model
    // is created.
    return newInstance(getBuildInfoUseCaseProvider.get(), buildConfigProvider.get(), getRemoteConfigUseCaseProvider.get(), getAuthUrlUseCaseProvider.get(), logoutUseCaseProvider.get());
  }

  public static PlaceholderNavigationViewModelImpl_Factory create(
      Provider<GetBuildInfoUseCase> getBuildInfoUseCaseProvider,
      Provider<BuildConfigProvider> buildConfigProvider,
      Provider<GetRemoteConfigUseCase> getRemoteConfigUseCaseProvider,
      Provider<GetAuthUrlUseCase> getAuthUrlUseCaseProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider) {
    // Only wraps the providers; nothing is resolved until get() is called.
    return new PlaceholderNavigationViewModelImpl_Factory(getBuildInfoUseCaseProvider, buildConfigProvider, getRemoteConfigUseCaseProvider, getAuthUrlUseCaseProvider, logoutUseCaseProvider);
  }

  public static PlaceholderNavigationViewModelImpl newInstance(
      GetBuildInfoUseCase getBuildInfoUseCase, BuildConfigProvider buildConfigProvider,
      GetRemoteConfigUseCase getRemoteConfigUseCase, GetAuthUrlUseCase getAuthUrlUseCase,
      LogoutUseCase logoutUseCase) {
    // Argument order must match the constructor exactly; get() and any direct caller share this
    // single construction path.
    return new PlaceholderNavigationViewModelImpl(getBuildInfoUseCase, buildConfigProvider, getRemoteConfigUseCase, getAuthUrlUseCase, logoutUseCase);
  }
}
