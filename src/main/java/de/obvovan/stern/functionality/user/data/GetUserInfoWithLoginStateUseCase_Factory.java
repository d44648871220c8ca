/*
 * Builds GetUserInfoWithLoginStateUseCase for the Dagger graph from a single UserRepository
 * dependency. create wraps the provider in a factory. get then resolves the repository and
 * delegates to newInstance, so the construction logic lives only in newInstance. The provider
 * field is final and is never reassigned after construction.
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
public final class GetUserInfoWithLoginStateUseCase_Factory implements Factory<GetUserInfoWithLoginStateUseCase> {
  public final Provider<UserRepository> repositoryProvider;

  public GetUserInfoWithLoginStateUseCase_Factory(Provider<UserRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetUserInfoWithLoginStateUseCase get() {
    // Each call resolves the repository again and returns a new use case. A null provider surfaces
    // here as a NullPointerException.
    return newInstance(repositoryProvider.get());
  }

  public static GetUserInfoWithLoginStateUseCase_Factory create(
      Provider<UserRepository> repositoryProvider) {
    return new GetUserInfoWithLoginStateUseCase_Factory(repositoryProvider);
  }

  public static GetUserInfoWithLoginStateUseCase newInstance(UserRepository repository) {
    return new GetUserInfoWithLoginStateUseCase(repository);
  }
}
