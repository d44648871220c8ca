/*
 * Produces ProcessPurchaseUseCase instances for the Dagger graph. The factory keeps one
 * UserRepository provider from create or the constructor. On get it resolves a repository and
 * hands it to newInstance, which invokes the ProcessPurchaseUseCase constructor, so each use case
 * receives whatever repository the provider returns at that moment.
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
public final class ProcessPurchaseUseCase_Factory implements Factory<ProcessPurchaseUseCase> {
  public final Provider<UserRepository> repositoryProvider;

  public ProcessPurchaseUseCase_Factory(Provider<UserRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ProcessPurchaseUseCase get() {
    // There is no caching in this factory, so every call yields a fresh use case object.
    return newInstance(repositoryProvider.get());
  }

  public static ProcessPurchaseUseCase_Factory create(Provider<UserRepository> repositoryProvider) {
    return new ProcessPurchaseUseCase_Factory(repositoryProvider);
  }

  public static ProcessPurchaseUseCase newInstance(UserRepository repository) {
    return new ProcessPurchaseUseCase(repository);
  }
}
