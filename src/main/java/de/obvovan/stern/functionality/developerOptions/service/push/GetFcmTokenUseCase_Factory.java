/*
 * Dagger factory for GetFcmTokenUseCase, whose only dependency is a PushRepository. Every get()
 * call asks the provider for the repository and wraps it in a new, unscoped use case.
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
public final class GetFcmTokenUseCase_Factory implements Factory<GetFcmTokenUseCase> {
  public final Provider<PushRepository> repositoryProvider;

  public GetFcmTokenUseCase_Factory(Provider<PushRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetFcmTokenUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  // Keeps the provider unresolved, so building the factory does not yet create a PushRepository.
  public static GetFcmTokenUseCase_Factory create(Provider<PushRepository> repositoryProvider) {
    return new GetFcmTokenUseCase_Factory(repositoryProvider);
  }

  // Constructs the use case directly from an existing repository; get() delegates here after
  // resolving the provider.
  public static GetFcmTokenUseCase newInstance(PushRepository repository) {
    return new GetFcmTokenUseCase(repository);
  }
}
