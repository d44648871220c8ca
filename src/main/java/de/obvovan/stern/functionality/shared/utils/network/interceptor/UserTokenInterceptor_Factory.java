/*
 * Builds UserTokenInterceptor objects for Dagger. It hands them the GetLoginStateUseCase provider
 * itself rather than a resolved use case, so the interceptor decides when, and how often, to fetch
 * the use case.
 */
package de.obvovan.stern.functionality.shared.utils.network.interceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.user.data.GetLoginStateUseCase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserTokenInterceptor_Factory implements Factory<UserTokenInterceptor> {
  public final Provider<GetLoginStateUseCase> loginStateUseCaseProvider;

  public UserTokenInterceptor_Factory(Provider<GetLoginStateUseCase> loginStateUseCaseProvider) {
    this.loginStateUseCaseProvider = loginStateUseCaseProvider;
  }

  @Override
  public UserTokenInterceptor get() {
    // The provider is passed unresolved, so no use case is looked up while the interceptor is
    // being built. Since the call compiles, dagger.internal.Provider is accepted where a
    // javax.inject.Provider is expected.
    return newInstance(loginStateUseCaseProvider);
  }

  public static UserTokenInterceptor_Factory create(
      Provider<GetLoginStateUseCase> loginStateUseCaseProvider) {
    return new UserTokenInterceptor_Factory(loginStateUseCaseProvider);
  }

  public static UserTokenInterceptor newInstance(
      javax.inject.Provider<GetLoginStateUseCase> loginStateUseCase) {
    return new UserTokenInterceptor(loginStateUseCase);
  }
}
