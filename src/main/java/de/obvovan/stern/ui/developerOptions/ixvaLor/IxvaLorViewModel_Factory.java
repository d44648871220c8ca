/*
 * Builds IxvaLorViewModel instances for Dagger. Each get() takes a ConsentManager from the stored
 * provider and passes it to newInstance, which calls the constructor. The two create overloads
 * differ only in the provider type they accept; the javax.inject one is wrapped as a Dagger
 * provider first.
 */
package de.obvovan.stern.ui.developerOptions.ixvaLor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.consent.abstractions.ConsentManager;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class IxvaLorViewModel_Factory implements Factory<IxvaLorViewModel> {
  public final Provider<ConsentManager> consentManagerProvider;

  public IxvaLorViewModel_Factory(Provider<ConsentManager> consentManagerProvider) {
    this.consentManagerProvider = consentManagerProvider;
  }

  @Override
  public IxvaLorViewModel get() {
    // The provider is asked again on every call and nothing is cached here, so each get() returns
    // a new view model.
    return newInstance(consentManagerProvider.get());
  }

  public static IxvaLorViewModel_Factory create(
      javax.inject.Provider<ConsentManager> consentManagerProvider) {
    return new IxvaLorViewModel_Factory(Providers.asDaggerProvider(consentManagerProvider));
  }

  public static IxvaLorViewModel_Factory create(
      Provider<ConsentManager> consentManagerProvider) {
    return new IxvaLorViewModel_Factory(consentManagerProvider);
  }

  public static IxvaLorViewModel newInstance(ConsentManager consentManager) {
    return new IxvaLorViewModel(consentManager);
  }
}
