/*
 * Supplies DpvFinishMigrationUseCase instances to Dagger. The factory holds a UserRepository
 * provider, and each get() pulls a repository from it and hands it to newInstance, which runs the
 * constructor. Both create overloads build a new factory, and the javax.inject one first adapts
 * its argument with Providers.asDaggerProvider.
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
public final class DpvFinishMigrationUseCase_Factory implements Factory<DpvFinishMigrationUseCase> {
  public final Provider<UserRepository> repositoryProvider;

  public DpvFinishMigrationUseCase_Factory(Provider<UserRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DpvFinishMigrationUseCase get() {
    // Nothing is cached here, so every get() call yields a separate use case, though the
    // repository may be shared if its provider is scoped.
    return newInstance(repositoryProvider.get());
  }

  public static DpvFinishMigrationUseCase_Factory create(
      javax.inject.Provider<UserRepository> repositoryProvider) {
    return new DpvFinishMigrationUseCase_Factory(Providers.asDaggerProvider(repositoryProvider));
  }

  public static DpvFinishMigrationUseCase_Factory create(
      Provider<UserRepository> repositoryProvider) {
    return new DpvFinishMigrationUseCase_Factory(repositoryProvider);
  }

  public static DpvFinishMigrationUseCase newInstance(UserRepository repository) {
    return new DpvFinishMigrationUseCase(repository);
  }
}
