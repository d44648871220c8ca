/*
 * Supplies GetUserTypeInfoUseCase instances to Dagger. A stored UserRepository provider is queried
 * on each get(), and the result goes to newInstance, which calls the constructor. The two create
 * overloads accept javax.inject or Dagger providers, and the javax.inject one is converted with
 * Providers.asDaggerProvider.
 */
package de.obvovan.stern.functionality.user.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.user.abstractions.UserRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetUserTypeInfoUseCase_Factory implements Factory<GetUserTypeInfoUseCase> {
  public final Provider<UserRepository> repositoryProvider;

  public GetUserTypeInfoUseCase_Factory(Provider<UserRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetUserTypeInfoUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetUserTypeInfoUseCase_Factory create(
      javax.inject.Provider<UserRepository> repositoryProvider) {
    return new GetUserTypeInfoUseCase_Factory(Providers.asDaggerProvider(repositoryProvider));
  }

  public static GetUserTypeInfoUseCase_Factory create(
      Provider<UserRepository> repositoryProvider) {
    return new GetUserTypeInfoUseCase_Factory(repositoryProvider);
  }

  /**
   * This static entry skips the provider entirely, for callers that already hold a repository;
   * get() funnels through it too.
   */
  public static GetUserTypeInfoUseCase newInstance(UserRepository repository) {
    return new GetUserTypeInfoUseCase(repository);
  }
}
