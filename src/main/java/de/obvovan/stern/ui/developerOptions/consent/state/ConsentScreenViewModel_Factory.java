/*
 * Builds ConsentScreenViewModel objects for the dependency graph and wires in a
 * GetConsentStateUseCase. create() stores a provider once. Each get() then asks that provider for
 * a use case and passes it to newInstance(), which calls the view model constructor.
 */
package de.obvovan.stern.ui.developerOptions.consent.state;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.consent.GetConsentStateUseCase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ConsentScreenViewModel_Factory implements Factory<ConsentScreenViewModel> {
  // Queried on every get(), so whether several view models share one use case depends on how this
  // provider is scoped.
  public final Provider<GetConsentStateUseCase> consentStateUseCaseProvider;

  public ConsentScreenViewModel_Factory(
      Provider<GetConsentStateUseCase> consentStateUseCaseProvider) {
    this.consentStateUseCaseProvider = consentStateUseCaseProvider;
  }

  @Override
  public ConsentScreenViewModel get() {
    return newInstance(consentStateUseCaseProvider.get());
  }

  public static ConsentScreenViewModel_Factory create(
      Provider<GetConsentStateUseCase> consentStateUseCaseProvider) {
    return new ConsentScreenViewModel_Factory(consentStateUseCaseProvider);
  }

  // Static path that skips providers, so the caller must supply the use case directly.
  public static ConsentScreenViewModel newInstance(GetConsentStateUseCase consentStateUseCase) {
    return new ConsentScreenViewModel(consentStateUseCase);
  }
}
