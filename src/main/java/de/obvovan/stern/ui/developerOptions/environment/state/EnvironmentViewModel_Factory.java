/*
 * Builds EnvironmentViewModel objects for the dependency graph from a GetEnvironmentUseCase and a
 * SaveEnvironmentUseCase. create() stores both providers. Each get() asks them in turn, the get
 * provider first and the save provider second, and hands both results to newInstance(), which
 * calls the view model constructor.
 */
package de.obvovan.stern.ui.developerOptions.environment.state;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.developerOptions.service.environment.GetEnvironmentUseCase;
import de.obvovan.stern.functionality.developerOptions.service.environment.SaveEnvironmentUseCase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class EnvironmentViewModel_Factory implements Factory<EnvironmentViewModel> {
  // Asked once per get(), before the save provider. A provider that builds new objects therefore
  // gives each view model its own use case.
  public final Provider<GetEnvironmentUseCase> getEnvironmentUseCaseProvider;

  // Asked once per get(), after the get provider, with the same per-call behaviour.
  public final Provider<SaveEnvironmentUseCase> saveEnvironmentUseCaseProvider;

  public EnvironmentViewModel_Factory(
      Provider<GetEnvironmentUseCase> getEnvironmentUseCaseProvider,
      Provider<SaveEnvironmentUseCase> saveEnvironmentUseCaseProvider) {
    this.getEnvironmentUseCaseProvider = getEnvironmentUseCaseProvider;
    this.saveEnvironmentUseCaseProvider = saveEnvironmentUseCaseProvider;
  }

  @Override
  public EnvironmentViewModel get() {
    return newInstance(getEnvironmentUseCaseProvider.get(), saveEnvironmentUseCaseProvider.get());
  }

  public static EnvironmentViewModel_Factory create(
      Provider<GetEnvironmentUseCase> getEnvironmentUseCaseProvider,
      Provider<SaveEnvironmentUseCase> saveEnvironmentUseCaseProvider) {
    return new EnvironmentViewModel_Factory(getEnvironmentUseCaseProvider, saveEnvironmentUseCaseProvider);
  }

  // Argument order matches the constructor, get use case first and save use case second. Because
  // the two types differ, swapped arguments fail to compile instead of silently crossing.
  public static EnvironmentViewModel newInstance(GetEnvironmentUseCase getEnvironmentUseCase,
      SaveEnvironmentUseCase saveEnvironmentUseCase) {
    return new EnvironmentViewModel(getEnvironmentUseCase, saveEnvironmentUseCase);
  }
}
