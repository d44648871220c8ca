/*
 * Supplies GetAuthMigrationStateUseCase instances to Dagger from two stored providers, one for
 * UserRepository and one for FetchUserInfoUseCase. Each get() pulls one value from each provider
 * and passes both to newInstance, which calls the two-argument constructor. The create overloads
 * differ only in provider type: the javax.inject variant wraps each argument with
 * Providers.asDaggerProvider before storing it.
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
public final class GetAuthMigrationStateUseCase_Factory implements Factory<GetAuthMigrationStateUseCase> {
  public final Provider<UserRepository> repositoryProvider;

  public final Provider<FetchUserInfoUseCase> fetchUserInfoUseCaseProvider;

  public GetAuthMigrationStateUseCase_Factory(Provider<UserRepository> repositoryProvider,
      Provider<FetchUserInfoUseCase> fetchUserInfoUseCaseProvider) {
    this.repositoryProvider = repositoryProvider;
    this.fetchUserInfoUseCaseProvider = fetchUserInfoUseCaseProvider;
  }

  @Override
  public GetAuthMigrationStateUseCase get() {
    // Java evaluates arguments left to right, so the repository provider is always asked before
    // the FetchUserInfoUseCase provider, and a provider with side effects sees that order.
    return newInstance(repositoryProvider.get(), fetchUserInfoUseCaseProvider.get());
  }

  public static GetAuthMigrationStateUseCase_Factory create(
      javax.inject.Provider<UserRepository> repositoryProvider,
      javax.inject.Provider<FetchUserInfoUseCase> fetchUserInfoUseCaseProvider) {
    return new GetAuthMigrationStateUseCase_Factory(Providers.asDaggerProvider(repositoryProvider), Providers.asDaggerProvider(fetchUserInfoUseCaseProvider));
  }

  public static GetAuthMigrationStateUseCase_Factory create(
      Provider<UserRepository> repositoryProvider,
      Provider<FetchUserInfoUseCase> fetchUserInfoUseCaseProvider) {
    return new GetAuthMigrationStateUseCase_Factory(repositoryProvider, fetchUserInfoUseCaseProvider);
  }

  /**
   * Argument order must match the constructor, with repository first and then
   * fetchUserInfoUseCase.
   */
  public static GetAuthMigrationStateUseCase newInstance(UserRepository repository,
      FetchUserInfoUseCase fetchUserInfoUseCase) {
    return new GetAuthMigrationStateUseCase(repository, fetchUserInfoUseCase);
  }
}
