/*
 * Builds ResetDpvViewModel instances from four providers: a migration-finishing use case, a
 * message handler, a password-validity use case and a SavedStateHandle. The constructor only
 * stores the providers. Each get() pulls one value from every provider and passes them, in that
 * order, to newInstance, which calls the view model's constructor. Two create overloads accept
 * either Dagger's own Provider or javax.inject.Provider. The javax.inject ones are wrapped by
 * Providers.asDaggerProvider, so both paths end in the same constructor.
 */
package de.obvovan.stern.ui.login.resetDpv.state;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.common.AppMessageHandler;
import de.obvovan.stern.functionality.user.data.DpvFinishMigrationUseCase;
import de.obvovan.stern.functionality.user.data.GetPasswordValidityUseCase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ResetDpvViewModel_Factory implements Factory<ResetDpvViewModel> {
  // Providers are read on every get() and not at construction, so a dependency is resolved only
  // when a view model is actually built.
  public final Provider<DpvFinishMigrationUseCase> dpvFinishMigrationUseCaseProvider;

  public final Provider<AppMessageHandler> appMessageHandlerProvider;

  public final Provider<GetPasswordValidityUseCase> getPasswordValidityUseCaseProvider;

  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public ResetDpvViewModel_Factory(
      Provider<DpvFinishMigrationUseCase> dpvFinishMigrationUseCaseProvider,
      Provider<AppMessageHandler> appMessageHandlerProvider,
      Provider<GetPasswordValidityUseCase> getPasswordValidityUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.dpvFinishMigrationUseCaseProvider = dpvFinishMigrationUseCaseProvider;
    this.appMessageHandlerProvider = appMessageHandlerProvider;
    this.getPasswordValidityUseCaseProvider = getPasswordValidityUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ResetDpvViewModel get() {
    // Argument order must match ResetDpvViewModel's constructor. Each call yields a new view
    // model; whether its dependencies are also new depends on their providers' scopes.
    return newInstance(dpvFinishMigrationUseCaseProvider.get(), appMessageHandlerProvider.get(), getPasswordValidityUseCaseProvider.get(), savedStateHandleProvider.get());
  }

  public static ResetDpvViewModel_Factory create(
      Provider<DpvFinishMigrationUseCase> dpvFinishMigrationUseCaseProvider,
      Provider<AppMessageHandler> appMessageHandlerProvider,
      Provider<GetPasswordValidityUseCase> getPasswordValidityUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ResetDpvViewModel_Factory(dpvFinishMigrationUseCaseProvider, appMessageHandlerProvider, getPasswordValidityUseCaseProvider, savedStateHandleProvider);
  }

  // Overload for callers holding javax.inject providers; each one is adapted to Dagger's Provider
  // type before the shared constructor runs.
  public static ResetDpvViewModel_Factory create(
      javax.inject.Provider<DpvFinishMigrationUseCase> dpvFinishMigrationUseCaseProvider,
      javax.inject.Provider<AppMessageHandler> appMessageHandlerProvider,
      javax.inject.Provider<GetPasswordValidityUseCase> getPasswordValidityUseCaseProvider,
      javax.inject.Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ResetDpvViewModel_Factory(Providers.asDaggerProvider(dpvFinishMigrationUseCaseProvider), Providers.asDaggerProvider(appMessageHandlerProvider), Providers.asDaggerProvider(getPasswordValidityUseCaseProvider), Providers.asDaggerProvider(savedStateHandleProvider));
  }

  // Takes already resolved dependencies and calls the constructor directly; get() delegates here
  // after reading the providers.
  public static ResetDpvViewModel newInstance(DpvFinishMigrationUseCase dpvFinishMigrationUseCase,
      AppMessageHandler appMessageHandler, GetPasswordValidityUseCase getPasswordValidityUseCase,
      SavedStateHandle savedStateHandle) {
    return new ResetDpvViewModel(dpvFinishMigrationUseCase, appMessageHandler, getPasswordValidityUseCase, savedStateHandle);
  }
}
