/*
 * Builds GetBuildInfoUseCase objects from a BuildInfoProvider. get() resolves the provider and
 * passes the value to newInstance, so every call constructs a new use case; newInstance can also
 * be called directly with an existing BuildInfoProvider.
 */
package de.obvovan.stern.functionality.buildinfo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.buildinfo.abstractions.BuildInfoProvider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetBuildInfoUseCase_Factory implements Factory<GetBuildInfoUseCase> {
  /**
   * Read once per get(), so each new use case receives whatever the provider returns at that
   * moment.
   */
  public final Provider<BuildInfoProvider> buildInfoProvider;

  public GetBuildInfoUseCase_Factory(Provider<BuildInfoProvider> buildInfoProvider) {
    this.buildInfoProvider = buildInfoProvider;
  }

  @Override
  public GetBuildInfoUseCase get() {
    return newInstance(buildInfoProvider.get());
  }

  public static GetBuildInfoUseCase_Factory create(Provider<BuildInfoProvider> buildInfoProvider) {
    return new GetBuildInfoUseCase_Factory(buildInfoProvider);
  }

  public static GetBuildInfoUseCase newInstance(BuildInfoProvider buildInfoProvider) {
    return new GetBuildInfoUseCase(buildInfoProvider);
  }
}
