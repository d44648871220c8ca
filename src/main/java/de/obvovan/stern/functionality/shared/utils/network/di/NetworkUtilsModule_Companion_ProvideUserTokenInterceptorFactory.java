/*
 * Builds the user-token Interceptor by handing
 * NetworkUtilsModule.Companion.provideUserTokenInterceptor a provider of GetLoginStateUseCase, not
 * a resolved instance. As a result, the interceptor decides when, and how often, the login-state
 * use case is obtained. get() passes the stored provider straight through, and the static method
 * null-checks the module's result.
 */
package de.obvovan.stern.functionality.shared.utils.network.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.user.data.GetLoginStateUseCase;

import okhttp3.Interceptor;

@DaggerGenerated
@QualifierMetadata("de.obvovan.stern.functionality.shared.utils.network.di.UserTokenHeaderInterceptor")
@ScopeMetadata("dagger.Reusable")
public final class NetworkUtilsModule_Companion_ProvideUserTokenInterceptorFactory implements Factory<Interceptor> {
  /**
   * This field is passed on as-is, not dereferenced, which keeps the login-state use case lazy.
   */
  public final Provider<GetLoginStateUseCase> getLoginStateUseCaseProvider;

  public NetworkUtilsModule_Companion_ProvideUserTokenInterceptorFactory(
      Provider<GetLoginStateUseCase> getLoginStateUseCaseProvider) {
    this.getLoginStateUseCaseProvider = getLoginStateUseCaseProvider;
  }

  @Override
  public Interceptor get() {
    // No get() call on the provider here: the use case is not created while the interceptor is
    // being built.
    return provideUserTokenInterceptor(getLoginStateUseCaseProvider);
  }

  public static NetworkUtilsModule_Companion_ProvideUserTokenInterceptorFactory create(
      Provider<GetLoginStateUseCase> getLoginStateUseCaseProvider) {
    return new NetworkUtilsModule_Companion_ProvideUserTokenInterceptorFactory(getLoginStateUseCaseProvider);
  }

  /**
   * Declared with the javax.inject Provider type, so it accepts the Dagger provider stored in the
   * field as well as any other javax.inject provider.
   */
  public static Interceptor provideUserTokenInterceptor(
      javax.inject.Provider<GetLoginStateUseCase> getLoginStateUseCase) {
    return Preconditions.checkNotNullFromProvides(NetworkUtilsModule.Companion.provideUserTokenInterceptor(getLoginStateUseCase));
  }
}
