/*
 * Dagger factory that builds GetAuthDomainsUseCase from a BuildConfigProvider. get() asks the
 * stored provider for a BuildConfigProvider and passes it to newInstance. Nothing is cached here,
 * so each get() constructs a new use case.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.buildinfo.abstractions.BuildConfigProvider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetAuthDomainsUseCase_Factory implements Factory<GetAuthDomainsUseCase> {
  public final Provider<BuildConfigProvider> buildConfigProvider;

  public GetAuthDomainsUseCase_Factory(Provider<BuildConfigProvider> buildConfigProvider) {
    this.buildConfigProvider = buildConfigProvider;
  }

  @Override
  public GetAuthDomainsUseCase get() {
    return newInstance(buildConfigProvider.get());
  }

  /**
   * This overload adapts a javax.inject provider to Dagger's own Provider type, while the next one
   * takes that type directly; both end in the same constructor.
   */
  public static GetAuthDomainsUseCase_Factory create(
      javax.inject.Provider<BuildConfigProvider> buildConfigProvider) {
    return new GetAuthDomainsUseCase_Factory(Providers.asDaggerProvider(buildConfigProvider));
  }

  public static GetAuthDomainsUseCase_Factory create(
      Provider<BuildConfigProvider> buildConfigProvider) {
    return new GetAuthDomainsUseCase_Factory(buildConfigProvider);
  }

  public static GetAuthDomainsUseCase newInstance(BuildConfigProvider buildConfigProvider) {
    return new GetAuthDomainsUseCase(buildConfigProvider);
  }
}
