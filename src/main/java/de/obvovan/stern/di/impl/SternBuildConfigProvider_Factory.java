/*
 * Supplies SternBuildConfigProvider objects to Dagger, wired with a GetEnvironmentUseCase. The
 * constructor only stores the provider. get resolves it and delegates to newInstance, which other
 * code can also call directly to build one with an explicit use case.
 */
package de.obvovan.stern.di.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.developerOptions.service.environment.GetEnvironmentUseCase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SternBuildConfigProvider_Factory implements Factory<SternBuildConfigProvider> {
  public final Provider<GetEnvironmentUseCase> environmentUseCaseProvider;

  public SternBuildConfigProvider_Factory(
      Provider<GetEnvironmentUseCase> environmentUseCaseProvider) {
    this.environmentUseCaseProvider = environmentUseCaseProvider;
  }

  @Override
  public SternBuildConfigProvider get() {
    // The use case is resolved here rather than in the constructor, so each get uses whatever the
    // provider returns at that moment.
    return newInstance(environmentUseCaseProvider.get());
  }

  public static SternBuildConfigProvider_Factory create(
      Provider<GetEnvironmentUseCase> environmentUseCaseProvider) {
    return new SternBuildConfigProvider_Factory(environmentUseCaseProvider);
  }

  public static SternBuildConfigProvider newInstance(GetEnvironmentUseCase environmentUseCase) {
    return new SternBuildConfigProvider(environmentUseCase);
  }
}
