/*
 * Dagger factory that builds a RefreshRemoteConfigUseCase over the bound RemoteConfigRepository.
 * No qualifier or scope is recorded, so every get() call constructs a new use case around the
 * repository the provider returns at that time.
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
public final class RefreshRemoteConfigUseCase_Factory implements Factory<RefreshRemoteConfigUseCase> {
  public final Provider<RemoteConfigRepository> repositoryProvider;

  public RefreshRemoteConfigUseCase_Factory(Provider<RemoteConfigRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RefreshRemoteConfigUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static RefreshRemoteConfigUseCase_Factory create(
      Provider<RemoteConfigRepository> repositoryProvider) {
    return new RefreshRemoteConfigUseCase_Factory(repositoryProvider);
  }

  // Direct construction for callers that already hold a repository; get() delegates here after
  // resolving its provider.
  public static RefreshRemoteConfigUseCase newInstance(RemoteConfigRepository repository) {
    return new RefreshRemoteConfigUseCase(repository);
  }
}
