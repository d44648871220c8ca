/*
 * Builds the SourcePointConfig binding by taking a GetEnvironmentUseCase from its provider,
 * passing it to ConsentModule.INSTANCE.provideSourcePointConfig and rejecting a null result.
 * create() wraps a provider for component wiring, and the static provideSourcePointConfig can be
 * called directly when a GetEnvironmentUseCase is already at hand.
 */
package de.obvovan.stern.functionality.consent.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.consent.entities.SourcePointConfig;
import de.obvovan.stern.functionality.developerOptions.service.environment.GetEnvironmentUseCase;

/**
 * The Singleton scope is only recorded here; get() keeps no cached value, so each call asks the
 * module for a new config.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ConsentModule_ProvideSourcePointConfigFactory implements Factory<SourcePointConfig> {
  public final Provider<GetEnvironmentUseCase> environmentUseCaseProvider;

  public ConsentModule_ProvideSourcePointConfigFactory(
      Provider<GetEnvironmentUseCase> environmentUseCaseProvider) {
    this.environmentUseCaseProvider = environmentUseCaseProvider;
  }

  @Override
  public SourcePointConfig get() {
    return provideSourcePointConfig(environmentUseCaseProvider.get());
  }

  public static ConsentModule_ProvideSourcePointConfigFactory create(
      Provider<GetEnvironmentUseCase> environmentUseCaseProvider) {
    return new ConsentModule_ProvideSourcePointConfigFactory(environmentUseCaseProvider);
  }

  public static SourcePointConfig provideSourcePointConfig(
      GetEnvironmentUseCase environmentUseCase) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // a missing config fails at injection rather than later.
    return Preconditions.checkNotNullFromProvides(ConsentModule.INSTANCE.provideSourcePointConfig(environmentUseCase));
  }
}
