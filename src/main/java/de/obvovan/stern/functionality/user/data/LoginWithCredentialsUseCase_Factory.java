/*
 * Supplies LoginWithCredentialsUseCase instances to Dagger by combining a stored UserRepository
 * provider with newInstance. get() fetches the repository at call time and constructs a new use
 * case around it. The create overload that takes a javax.inject provider wraps it with
 * Providers.asDaggerProvider, and the other stores its argument as is.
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
public final class LoginWithCredentialsUseCase_Factory implements Factory<LoginWithCredentialsUseCase> {
  /**
   * This field is final and set once in the constructor, and get() reads it on every call instead
   * of caching a repository.
   */
  public final Provider<UserRepository> repositoryProvider;

  public LoginWithCredentialsUseCase_Factory(Provider<UserRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LoginWithCredentialsUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static LoginWithCredentialsUseCase_Factory create(
      javax.inject.Provider<UserRepository> repositoryProvider) {
    return new LoginWithCredentialsUseCase_Factory(Providers.asDaggerProvider(repositoryProvider));
  }

  public static LoginWithCredentialsUseCase_Factory create(
      Provider<UserRepository> repositoryProvider) {
    return new LoginWithCredentialsUseCase_Factory(repositoryProvider);
  }

  public static LoginWithCredentialsUseCase newInstance(UserRepository repository) {
    return new LoginWithCredentialsUseCase(repository);
  }
}
