/*
 * Dagger factory that creates LogoutUseCase objects around a UserRepository. The provider given to
 * create is stored once. Every get call pulls a repository from it and passes it to newInstance,
 * which calls the LogoutUseCase constructor.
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
public final class LogoutUseCase_Factory implements Factory<LogoutUseCase> {
  public final Provider<UserRepository> repositoryProvider;

  public LogoutUseCase_Factory(Provider<UserRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LogoutUseCase get() {
    // Builds a separate LogoutUseCase per call. Whether the repository is shared between calls
    // depends only on the injected provider.
    return newInstance(repositoryProvider.get());
  }

  public static LogoutUseCase_Factory create(Provider<UserRepository> repositoryProvider) {
    return new LogoutUseCase_Factory(repositoryProvider);
  }

  public static LogoutUseCase newInstance(UserRepository repository) {
    return new LogoutUseCase(repository);
  }
}
