/*
 * Dagger factory that assembles a GetEnvironmentUseCase from three dependencies: an
 * EnvironmentRepository, a GetBuildInfoUseCase and a CoroutineDispatcher. Each dependency comes
 * from its own provider, and all three are resolved again on every get(). The scope metadata is
 * empty, so every call returns a new use case. The qualifier metadata records the IoDispatcher
 * qualifier used by one of the dependencies.
 */
package de.obvovan.stern.functionality.developerOptions.service.environment;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.abstractions.environment.EnvironmentRepository;
import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("de.obvovan.stern.utils.dispatchers.di.qualifier.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetEnvironmentUseCase_Factory implements Factory<GetEnvironmentUseCase> {
  public final Provider<EnvironmentRepository> repositoryProvider;

  public final Provider<GetBuildInfoUseCase> getBuildInfoUseCaseProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetEnvironmentUseCase_Factory(Provider<EnvironmentRepository> repositoryProvider,
      Provider<GetBuildInfoUseCase> getBuildInfoUseCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.getBuildInfoUseCaseProvider = getBuildInfoUseCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetEnvironmentUseCase get() {
    // Providers are resolved left to right in constructor parameter order. newInstance takes them
    // by position, so the argument order here must match its signature.
    return newInstance(repositoryProvider.get(), getBuildInfoUseCaseProvider.get(), dispatcherProvider.get());
  }

  public static GetEnvironmentUseCase_Factory create(
      Provider<EnvironmentRepository> repositoryProvider,
      Provider<GetBuildInfoUseCase> getBuildInfoUseCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetEnvironmentUseCase_Factory(repositoryProvider, getBuildInfoUseCaseProvider, dispatcherProvider);
  }

  // Static entry that bypasses the providers when the caller already has all three objects.
  public static GetEnvironmentUseCase newInstance(EnvironmentRepository repository,
      GetBuildInfoUseCase getBuildInfoUseCase, CoroutineDispatcher dispatcher) {
    return new GetEnvironmentUseCase(repository, getBuildInfoUseCase, dispatcher);
  }
}
