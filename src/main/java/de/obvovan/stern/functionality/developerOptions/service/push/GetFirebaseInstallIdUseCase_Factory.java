/*
 * Dagger factory for GetFirebaseInstallIdUseCase, built on a single PushRepository. No qualifier
 * or scope applies, so each get() returns a new use case built from the repository the provider
 * yields at that moment.
 */
package de.obvovan.stern.functionality.developerOptions.service.push;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.abstractions.push.PushRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetFirebaseInstallIdUseCase_Factory implements Factory<GetFirebaseInstallIdUseCase> {
  public final Provider<PushRepository> repositoryProvider;

  public GetFirebaseInstallIdUseCase_Factory(Provider<PushRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetFirebaseInstallIdUseCase get() {
    // The repository is fetched here rather than in the constructor, which defers its creation
    // until the use case is first requested.
    return newInstance(repositoryProvider.get());
  }

  public static GetFirebaseInstallIdUseCase_Factory create(
      Provider<PushRepository> repositoryProvider) {
    return new GetFirebaseInstallIdUseCase_Factory(repositoryProvider);
  }

  public static GetFirebaseInstallIdUseCase newInstance(PushRepository repository) {
    return new GetFirebaseInstallIdUseCase(repository);
  }
}
