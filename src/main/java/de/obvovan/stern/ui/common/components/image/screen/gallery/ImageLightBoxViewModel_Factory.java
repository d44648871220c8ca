/*
 * Supplies ImageLightBoxViewModel instances to Dagger from two stored providers, one for
 * GetRemoteConfigUseCase and one for GetBuildInfoUseCase. Each get() takes one value from each
 * provider and passes both to newInstance, which calls the view model constructor, so every call
 * yields a separate view model. The create overloads accept either javax.inject or Dagger
 * providers.
 */
package de.obvovan.stern.ui.common.components.image.screen.gallery;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase;
import de.obvovan.stern.functionality.firebaseremoteconfig.data.GetRemoteConfigUseCase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ImageLightBoxViewModel_Factory implements Factory<ImageLightBoxViewModel> {
  public final Provider<GetRemoteConfigUseCase> remoteConfigUseCaseProvider;

  public final Provider<GetBuildInfoUseCase> buildInfoUseCaseProvider;

  public ImageLightBoxViewModel_Factory(Provider<GetRemoteConfigUseCase> remoteConfigUseCaseProvider,
      Provider<GetBuildInfoUseCase> buildInfoUseCaseProvider) {
    this.remoteConfigUseCaseProvider = remoteConfigUseCaseProvider;
    this.buildInfoUseCaseProvider = buildInfoUseCaseProvider;
  }

  @Override
  public ImageLightBoxViewModel get() {
    // Arguments are evaluated left to right, so the remote-config provider is queried before the
    // build-info provider.
    return newInstance(remoteConfigUseCaseProvider.get(), buildInfoUseCaseProvider.get());
  }

  public static ImageLightBoxViewModel_Factory create(
      javax.inject.Provider<GetRemoteConfigUseCase> remoteConfigUseCaseProvider,
      javax.inject.Provider<GetBuildInfoUseCase> buildInfoUseCaseProvider) {
    // Each argument is adapted separately with Providers.asDaggerProvider before reaching the same
    // constructor that the Dagger-provider overload uses.
    return new ImageLightBoxViewModel_Factory(Providers.asDaggerProvider(remoteConfigUseCaseProvider), Providers.asDaggerProvider(buildInfoUseCaseProvider));
  }

  public static ImageLightBoxViewModel_Factory create(
      Provider<GetRemoteConfigUseCase> remoteConfigUseCaseProvider,
      Provider<GetBuildInfoUseCase> buildInfoUseCaseProvider) {
    return new ImageLightBoxViewModel_Factory(remoteConfigUseCaseProvider, buildInfoUseCaseProvider);
  }

  /**
   * Takes both use cases already resolved; get() uses it, and callers holding instances can use it
   * to bypass the providers.
   */
  public static ImageLightBoxViewModel newInstance(GetRemoteConfigUseCase remoteConfigUseCase,
      GetBuildInfoUseCase buildInfoUseCase) {
    return new ImageLightBoxViewModel(remoteConfigUseCase, buildInfoUseCase);
  }
}
