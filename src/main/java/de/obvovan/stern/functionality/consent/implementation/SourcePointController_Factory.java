/*
 * Builds SourcePointController objects from an ActiveActivityProvider and a GetEnvironmentUseCase,
 * each taken from its own provider. The create overloads store the two providers. Each get() reads
 * one value from each provider and passes them, in constructor order, to newInstance.
 */
package de.obvovan.stern.functionality.consent.implementation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.common.ActiveActivityProvider;
import de.obvovan.stern.functionality.developerOptions.service.environment.GetEnvironmentUseCase;

/**
 * The Singleton scope is only recorded here. get() itself calls the constructor every time, so any
 * single shared controller has to come from whatever wraps this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SourcePointController_Factory implements Factory<SourcePointController> {
  public final Provider<ActiveActivityProvider> activeActivityProvider;

  public final Provider<GetEnvironmentUseCase> getEnvironmentUseCaseProvider;

  public SourcePointController_Factory(Provider<ActiveActivityProvider> activeActivityProvider,
      Provider<GetEnvironmentUseCase> getEnvironmentUseCaseProvider) {
    this.activeActivityProvider = activeActivityProvider;
    this.getEnvironmentUseCaseProvider = getEnvironmentUseCaseProvider;
  }

  @Override
  public SourcePointController get() {
    // The activity provider is read first and the environment use case second. An exception from
    // either stops construction.
    return newInstance(activeActivityProvider.get(), getEnvironmentUseCaseProvider.get());
  }

  public static SourcePointController_Factory create(
      javax.inject.Provider<ActiveActivityProvider> activeActivityProvider,
      javax.inject.Provider<GetEnvironmentUseCase> getEnvironmentUseCaseProvider) {
    // The javax.inject providers are adapted to Dagger's Provider type so that one constructor
    // serves both create overloads.
    return new SourcePointController_Factory(Providers.asDaggerProvider(activeActivityProvider), Providers.asDaggerProvider(getEnvironmentUseCaseProvider));
  }

  public static SourcePointController_Factory create(
      Provider<ActiveActivityProvider> activeActivityProvider,
      Provider<GetEnvironmentUseCase> getEnvironmentUseCaseProvider) {
    return new SourcePointController_Factory(activeActivityProvider, getEnvironmentUseCaseProvider);
  }

  // The arguments must follow the SourcePointController constructor order: the activity provider,
  // then the environment use case.
  public static SourcePointController newInstance(ActiveActivityProvider activeActivityProvider,
      GetEnvironmentUseCase getEnvironmentUseCase) {
    return new SourcePointController(activeActivityProvider, getEnvironmentUseCase);
  }
}
