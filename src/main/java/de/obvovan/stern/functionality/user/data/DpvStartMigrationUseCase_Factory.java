/*
 * Supplies DpvStartMigrationUseCase instances to Dagger by pairing a stored UserRepository
 * provider with newInstance, the static path that calls the constructor directly. A caller holding
 * a javax.inject provider goes through the create overload that wraps it with
 * Providers.asDaggerProvider, while a Dagger provider is stored unchanged.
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
public final class DpvStartMigrationUseCase_Factory implements Factory<DpvStartMigrationUseCase> {
  public final Provider<UserRepository> repositoryProvider;

  public DpvStartMigrationUseCase_Factory(Provider<UserRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DpvStartMigrationUseCase get() {
    // The repository is fetched here rather than in the constructor, and a fresh use case wraps it
    // on each call.
    return newInstance(repositoryProvider.get());
  }

  public static DpvStartMigrationUseCase_Factory create(
      javax.inject.Provider<UserRepository> repositoryProvider) {
    return new DpvStartMigrationUseCase_Factory(Providers.asDaggerProvider(repositoryProvider));
  }

  public static DpvStartMigrationUseCase_Factory create(
      Provider<UserRepository> repositoryProvider) {
    return new DpvStartMigrationUseCase_Factory(repositoryProvider);
  }

  public static DpvStartMigrationUseCase newInstance(UserRepository repository) {
    return new DpvStartMigrationUseCase(repository);
  }
}
