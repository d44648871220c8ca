/*
 * Dagger factory for NetworkTrackingViewModel, whose only dependency is a GetHomeContentUseCase.
 * On each call, get() asks the stored provider for the use case and passes it to newInstance(),
 * which builds a new view model.
 */
package de.obvovan.stern.ui.developerOptions.networkTracking.state;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.content.usecases.GetHomeContentUseCase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkTrackingViewModel_Factory implements Factory<NetworkTrackingViewModel> {
  /**
   * The provider is raw-typed, and get() casts its result, so a provider that yields another type
   * throws ClassCastException there.
   */
  public final Provider provider;

  public NetworkTrackingViewModel_Factory(Provider provider) {
    this.provider = provider;
  }

  @Override
  public NetworkTrackingViewModel get() {
    return newInstance((GetHomeContentUseCase) provider.get());
  }

  /**
   * Unlike the argument-free factories, each call builds a new factory around the given provider.
   */
  public static NetworkTrackingViewModel_Factory create(
      Provider<GetHomeContentUseCase> provider) {
    return new NetworkTrackingViewModel_Factory(provider);
  }

  public static NetworkTrackingViewModel newInstance(GetHomeContentUseCase getContent) {
    return new NetworkTrackingViewModel(getContent);
  }
}
