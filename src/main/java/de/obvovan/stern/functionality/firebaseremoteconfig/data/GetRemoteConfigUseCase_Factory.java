/*
 * Dagger factory for GetRemoteConfigUseCase over a RemoteConfigRepository. The provider is typed
 * by the abstraction, so the concrete repository is whatever the graph binds to
 * RemoteConfigRepository, and each get() wraps it in a new use case.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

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
public final class GetRemoteConfigUseCase_Factory implements Factory<GetRemoteConfigUseCase> {
  public final Provider<RemoteConfigRepository> repositoryProvider;

  public GetRemoteConfigUseCase_Factory(Provider<RemoteConfigRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetRemoteConfigUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  // Stores the provider without resolving it; the repository is first requested on get().
  public static GetRemoteConfigUseCase_Factory create(
      Provider<RemoteConfigRepository> repositoryProvider) {
    return new GetRemoteConfigUseCase_Factory(repositoryProvider);
  }

  public static GetRemoteConfigUseCase newInstance(RemoteConfigRepository repository) {
    return new GetRemoteConfigUseCase(repository);
  }
}
