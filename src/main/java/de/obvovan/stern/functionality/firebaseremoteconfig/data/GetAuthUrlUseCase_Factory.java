/*
 * Dagger factory that assembles a GetAuthUrlUseCase from a RemoteConfigRepository, a
 * GetEnvironmentUseCase and a BuildConfigProvider. GetEnvironmentUseCase_Factory builds that
 * environment use case from an environment repository, build info and a dispatcher. Resolving it
 * through that factory therefore pulls in the whole chain. With no scope recorded, each get()
 * returns a new instance.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.buildinfo.abstractions.BuildConfigProvider;
import de.obvovan.stern.functionality.developerOptions.service.environment.GetEnvironmentUseCase;
import de.obvovan.stern.functionality.firebaseremoteconfig.abstractions.RemoteConfigRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetAuthUrlUseCase_Factory implements Factory<GetAuthUrlUseCase> {
  public final Provider<RemoteConfigRepository> repositoryProvider;

  public final Provider<GetEnvironmentUseCase> getEnvironmentUseCaseProvider;

  // The field name repeats 'Provider' because the dependency type is itself named
  // BuildConfigProvider.
  public final Provider<BuildConfigProvider> buildConfigProviderProvider;

  public GetAuthUrlUseCase_Factory(Provider<RemoteConfigRepository> repositoryProvider,
      Provider<GetEnvironmentUseCase> getEnvironmentUseCaseProvider,
      Provider<BuildConfigProvider> buildConfigProviderProvider) {
    this.repositoryProvider = repositoryProvider;
    this.getEnvironmentUseCaseProvider = getEnvironmentUseCaseProvider;
    this.buildConfigProviderProvider = buildConfigProviderProvider;
  }

  @Override
  public GetAuthUrlUseCase get() {
    // All three providers are resolved on each call, in constructor order. A fresh
    // GetEnvironmentUseCase is also made here if its binding is unscoped.
    return newInstance(repositoryProvider.get(), getEnvironmentUseCaseProvider.get(), buildConfigProviderProvider.get());
  }

  public static GetAuthUrlUseCase_Factory create(
      Provider<RemoteConfigRepository> repositoryProvider,
      Provider<GetEnvironmentUseCase> getEnvironmentUseCaseProvider,
      Provider<BuildConfigProvider> buildConfigProviderProvider) {
    return new GetAuthUrlUseCase_Factory(repositoryProvider, getEnvironmentUseCaseProvider, buildConfigProviderProvider);
  }

  public static GetAuthUrlUseCase newInstance(RemoteConfigRepository repository,
      GetEnvironmentUseCase getEnvironmentUseCase, BuildConfigProvider buildConfigProvider) {
    return new GetAuthUrlUseCase(repository, getEnvironmentUseCase, buildConfigProvider);
  }
}
