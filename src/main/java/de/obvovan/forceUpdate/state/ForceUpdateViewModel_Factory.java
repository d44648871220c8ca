/*
 * Builds ForceUpdateViewModel instances for Dagger from a provider of GetRemoteConfigUseCase.
 */
package de.obvovan.forceUpdate.state;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.firebaseremoteconfig.data.GetRemoteConfigUseCase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ForceUpdateViewModel_Factory implements Factory<ForceUpdateViewModel> {
  public final Provider<GetRemoteConfigUseCase> provider;

  public ForceUpdateViewModel_Factory(Provider<GetRemoteConfigUseCase> provider) {
    this.provider = provider;
  }

  @Override
  public ForceUpdateViewModel get() {
    // Asks the provider for a use case on every call and wraps it in a new view model, so this
    // factory caches nothing.
    return newInstance(provider.get());
  }

  public static ForceUpdateViewModel_Factory create(
      Provider<GetRemoteConfigUseCase> provider) {
    return new ForceUpdateViewModel_Factory(provider);
  }

  /**
   * Skips the provider so a caller already holding a use case can construct the view model
   * directly.
   */
  public static ForceUpdateViewModel newInstance(GetRemoteConfigUseCase getRemoteConfig) {
    return new ForceUpdateViewModel(getRemoteConfig);
  }
}
