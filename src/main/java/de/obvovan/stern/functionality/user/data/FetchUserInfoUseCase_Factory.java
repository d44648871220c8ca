/*
 * Supplies FetchUserInfoUseCase objects to the Dagger graph, built from a UserRepository provider.
 * The graph calls create once with that provider, then calls get whenever it needs a use case. get
 * takes a repository from the provider and passes it to newInstance, which calls the constructor
 * directly.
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
public final class FetchUserInfoUseCase_Factory implements Factory<FetchUserInfoUseCase> {
  public final Provider<UserRepository> repositoryProvider;

  public FetchUserInfoUseCase_Factory(Provider<UserRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FetchUserInfoUseCase get() {
    // Each call builds a new use case. A null provider stored by the constructor only fails here,
    // when it is dereferenced.
    return newInstance(repositoryProvider.get());
  }

  public static FetchUserInfoUseCase_Factory create(Provider<UserRepository> repositoryProvider) {
    return new FetchUserInfoUseCase_Factory(repositoryProvider);
  }

  public static FetchUserInfoUseCase newInstance(UserRepository repository) {
    return new FetchUserInfoUseCase(repository);
  }
}
