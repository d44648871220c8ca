/*
 * Dagger factory for GetLoginStateUseCase, holding a UserRepository provider that create wraps.
 * Each get call asks that provider for a repository and routes it through newInstance into the use
 * case constructor. Code outside the graph can call newInstance with its own repository and skip
 * the provider entirely.
 */
package de.obvovan.stern.functionality.user.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.user.abstractions.UserRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetLoginStateUseCase_Factory implements Factory<GetLoginStateUseCase> {
  public final Provider<UserRepository> repositoryProvider;

  public GetLoginStateUseCase_Factory(Provider<UserRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetLoginStateUseCase get() {
    // A new GetLoginStateUseCase is built on every call, so nothing is cached between calls.
    return newInstance(repositoryProvider.get());
  }

  public static GetLoginStateUseCase_Factory create(Provider<UserRepository> repositoryProvider) {
    return new GetLoginStateUseCase_Factory(repositoryProvider);
  }

  public static GetLoginStateUseCase newInstance(UserRepository repository) {
    return new GetLoginStateUseCase(repository);
  }
}
