/*
 * Builds LoginViewModel instances from eight providers: remote configuration, user info, login
 * state, user type, credential login, user-info fetching, email validity and logout. The
 * constructor only stores the providers. Each get() calls every provider once, in field order, and
 * hands the results to newInstance, which invokes the constructor in the same order. Two create
 * overloads accept either Dagger or javax.inject providers. The javax.inject ones are wrapped with
 * Providers.asDaggerProvider, so both reach one constructor and get() only ever sees Dagger's
 * Provider type.
 */
package de.obvovan.stern.ui.login.state;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.firebaseremoteconfig.data.GetRemoteConfigUseCase;
import de.obvovan.stern.functionality.user.data.FetchUserInfoUseCase;
import de.obvovan.stern.functionality.user.data.GetEmailValidityUseCase;
import de.obvovan.stern.functionality.user.data.GetLoginStateUseCase;
import de.obvovan.stern.functionality.user.data.GetUserInfoUseCase;
import de.obvovan.stern.functionality.user.data.GetUserTypeInfoUseCase;
import de.obvovan.stern.functionality.user.data.LoginWithCredentialsUseCase;
import de.obvovan.stern.functionality.user.data.LogoutUseCase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  // The fields are set once and read on each get(), so a failing provider surfaces only when a
  // view model is requested, not when the factory is built.
  public final Provider<GetRemoteConfigUseCase> getRemoteConfigUseCaseProvider;

  public final Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider;

  public final Provider<GetLoginStateUseCase> getLoginStateUseCaseProvider;

  public final Provider<GetUserTypeInfoUseCase> getUserTypeInfoUseCaseProvider;

  public final Provider<LoginWithCredentialsUseCase> loginWithCredentialsUseCaseProvider;

  public final Provider<FetchUserInfoUseCase> fetchUserInfoUseCaseProvider;

  public final Provider<GetEmailValidityUseCase> getEmailValidityUseCaseProvider;

  public final Provider<LogoutUseCase> logoutUseCaseProvider;

  // Each parameter has a distinct declared type. The constructor, both create overloads and
  // newInstance list them in this same order and must keep that order together.
  public LoginViewModel_Factory(Provider<GetRemoteConfigUseCase> getRemoteConfigUseCaseProvider,
      Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider,
      Provider<GetLoginStateUseCase> getLoginStateUseCaseProvider,
      Provider<GetUserTypeInfoUseCase> getUserTypeInfoUseCaseProvider,
      Provider<LoginWithCredentialsUseCase> loginWithCredentialsUseCaseProvider,
      Provider<FetchUserInfoUseCase> fetchUserInfoUseCaseProvider,
      Provider<GetEmailValidityUseCase> getEmailValidityUseCaseProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider) {
    this.getRemoteConfigUseCaseProvider = getRemoteConfigUseCaseProvider;
    this.getUserInfoUseCaseProvider = getUserInfoUseCaseProvider;
    this.getLoginStateUseCaseProvider = getLoginStateUseCaseProvider;
    this.getUserTypeInfoUseCaseProvider = getUserTypeInfoUseCaseProvider;
    this.loginWithCredentialsUseCaseProvider = loginWithCredentialsUseCaseProvider;
    this.fetchUserInfoUseCaseProvider = fetchUserInfoUseCaseProvider;
    this.getEmailValidityUseCaseProvider = getEmailValidityUseCaseProvider;
    this.logoutUseCaseProvider = logoutUseCaseProvider;
  }

  @Override
  public LoginViewModel get() {
    // Providers are evaluated left to right, so getRemoteConfigUseCaseProvider is resolved first
    // and logoutUseCaseProvider last. If one throws, the later ones are not called and no view
    // model is built.
    return newInstance(getRemoteConfigUseCaseProvider.get(), getUserInfoUseCaseProvider.get(), getLoginStateUseCaseProvider.get(), getUserTypeInfoUseCaseProvider.get(), loginWithCredentialsUseCaseProvider.get(), fetchUserInfoUseCaseProvider.get(), getEmailValidityUseCaseProvider.get(), logoutUseCaseProvider.get());
  }

  // Overload for callers already holding Dagger providers; it forwards them to the constructor
  // without wrapping.
  public static LoginViewModel_Factory create(
      Provider<GetRemoteConfigUseCase> getRemoteConfigUseCaseProvider,
      Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider,
      Provider<GetLoginStateUseCase> getLoginStateUseCaseProvider,
      Provider<GetUserTypeInfoUseCase> getUserTypeInfoUseCaseProvider,
      Provider<LoginWithCredentialsUseCase> loginWithCredentialsUseCaseProvider,
      Provider<FetchUserInfoUseCase> fetchUserInfoUseCaseProvider,
      Provider<GetEmailValidityUseCase> getEmailValidityUseCaseProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider) {
    return new LoginViewModel_Factory(getRemoteConfigUseCaseProvider, getUserInfoUseCaseProvider, getLoginStateUseCaseProvider, getUserTypeInfoUseCaseProvider, loginWithCredentialsUseCaseProvider, fetchUserInfoUseCaseProvider, getEmailValidityUseCaseProvider, logoutUseCaseProvider);
  }

  // Overload for javax.inject providers. Each of the eight is adapted with
  // Providers.asDaggerProvider before construction, so get() only ever deals with Dagger's
  // Provider type.
  public static LoginViewModel_Factory create(
      javax.inject.Provider<GetRemoteConfigUseCase> getRemoteConfigUseCaseProvider,
      javax.inject.Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider,
      javax.inject.Provider<GetLoginStateUseCase> getLoginStateUseCaseProvider,
      javax.inject.Provider<GetUserTypeInfoUseCase> getUserTypeInfoUseCaseProvider,
      javax.inject.Provider<LoginWithCredentialsUseCase> loginWithCredentialsUseCaseProvider,
      javax.inject.Provider<FetchUserInfoUseCase> fetchUserInfoUseCaseProvider,
      javax.inject.Provider<GetEmailValidityUseCase> getEmailValidityUseCaseProvider,
      javax.inject.Provider<LogoutUseCase> logoutUseCaseProvider) {
    return new LoginViewModel_Factory(Providers.asDaggerProvider(getRemoteConfigUseCaseProvider), Providers.asDaggerProvider(getUserInfoUseCaseProvider), Providers.asDaggerProvider(getLoginStateUseCaseProvider), Providers.asDaggerProvider(getUserTypeInfoUseCaseProvider), Providers.asDaggerProvider(loginWithCredentialsUseCaseProvider), Providers.asDaggerProvider(fetchUserInfoUseCaseProvider), Providers.asDaggerProvider(getEmailValidityUseCaseProvider), Providers.asDaggerProvider(logoutUseCaseProvider));
  }

  // Takes resolved dependencies directly and calls LoginViewModel's constructor. get() delegates
  // here, and callers with concrete instances can skip the providers entirely.
  public static LoginViewModel newInstance(GetRemoteConfigUseCase getRemoteConfigUseCase,
      GetUserInfoUseCase getUserInfoUseCase, GetLoginStateUseCase getLoginStateUseCase,
      GetUserTypeInfoUseCase getUserTypeInfoUseCase,
      LoginWithCredentialsUseCase loginWithCredentialsUseCase,
      FetchUserInfoUseCase fetchUserInfoUseCase, GetEmailValidityUseCase getEmailValidityUseCase,
      LogoutUseCase logoutUseCase) {
    // Returns a new LoginViewModel on each call; nothing is cached here, so keeping the instance
    // is up to whatever holds the view model.
    return new LoginViewModel(getRemoteConfigUseCase, getUserInfoUseCase, getLoginStateUseCase, getUserTypeInfoUseCase, loginWithCredentialsUseCase, fetchUserInfoUseCase, getEmailValidityUseCase, logoutUseCase);
  }
}
