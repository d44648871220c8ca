/*
 * Supplies PlayerConfigurator from three dependencies: the build-info use case, the Application
 * and a BuildConfigProvider, each pulled from its provider when get() runs. The Singleton scope is
 * recorded only as metadata, and this class builds a new configurator on every get() call.
 */
package de.obvovan.stern.functionality.mediaplayer;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase;
import de.obvovan.stern.functionality.buildinfo.abstractions.BuildConfigProvider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PlayerConfigurator_Factory implements Factory<PlayerConfigurator> {
  public final Provider<GetBuildInfoUseCase> buildInfoUseCaseProvider;

  public final Provider<Application> applicationProvider;

  /**
   * Holds a Provider of BuildConfigProvider; calling get() on it returns the BuildConfigProvider
   * object itself.
   */
  public final Provider<BuildConfigProvider> buildConfigProvider;

  public PlayerConfigurator_Factory(Provider<GetBuildInfoUseCase> buildInfoUseCaseProvider,
      Provider<Application> applicationProvider, Provider<BuildConfigProvider> buildConfigProvider) {
    this.buildInfoUseCaseProvider = buildInfoUseCaseProvider;
    this.applicationProvider = applicationProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  @Override
  public PlayerConfigurator get() {
    // Argument order follows the PlayerConfigurator constructor: use case, application, build
    // config.
    return newInstance(buildInfoUseCaseProvider.get(), applicationProvider.get(), buildConfigProvider.get());
  }

  public static PlayerConfigurator_Factory create(
      Provider<GetBuildInfoUseCase> buildInfoUseCaseProvider,
      Provider<Application> applicationProvider, Provider<BuildConfigProvider> buildConfigProvider) {
    return new PlayerConfigurator_Factory(buildInfoUseCaseProvider, applicationProvider, buildConfigProvider);
  }

  /**
   * Direct path for callers that already hold the three objects; no null checks are done here.
   */
  public static PlayerConfigurator newInstance(GetBuildInfoUseCase getBuildInfoUseCase,
      Application application, BuildConfigProvider buildConfigProvider) {
    return new PlayerConfigurator(getBuildInfoUseCase, application, buildConfigProvider);
  }
}
