/*
 * Gives the Dagger graph GetUserInfoUseCase instances. create stores a UserRepository provider.
 * get then fetches a repository from it on each call and passes it to the static newInstance,
 * which is also usable alone for wiring a repository by hand, for example in tests.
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
public final class GetUserInfoUseCase_Factory implements Factory<GetUserInfoUseCase> {
  public final Provider<UserRepository> repositoryProvider;

  public GetUserInfoUseCase_Factory(Provider<UserRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetUserInfoUseCase get() {
    // Nothing is cached here, so every call both queries the provider and constructs a fresh use
    // case.
    return newInstance(repositoryProvider.get());
  }

  public static GetUserInfoUseCase_Factory create(Provider<UserRepository> repositoryProvider) {
    return new GetUserInfoUseCase_Factory(repositoryProvider);
  }

  public static GetUserInfoUseCase newInstance(UserRepository repository) {
    return new GetUserInfoUseCase(repository);
  }
}
