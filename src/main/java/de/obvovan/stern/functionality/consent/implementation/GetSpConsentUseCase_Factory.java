/*
 * Builds GetSpConsentUseCase objects from a single SourcePointController provider. The factory is
 * set up once through create, and each get() pulls a controller from the provider and wraps it in
 * a new use case through newInstance. No instance is kept between calls.
 */
package de.obvovan.stern.functionality.consent.implementation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetSpConsentUseCase_Factory implements Factory<GetSpConsentUseCase> {
  public final Provider<SourcePointController> sourcePointControllerProvider;

  public GetSpConsentUseCase_Factory(
      Provider<SourcePointController> sourcePointControllerProvider) {
    this.sourcePointControllerProvider = sourcePointControllerProvider;
  }

  @Override
  public GetSpConsentUseCase get() {
    // The provider is asked anew on every call. Whether two use cases share one controller
    // therefore depends on that provider, not on this factory.
    return newInstance(sourcePointControllerProvider.get());
  }

  public static GetSpConsentUseCase_Factory create(
      javax.inject.Provider<SourcePointController> sourcePointControllerProvider) {
    // Wrapping the javax.inject provider lets this overload reuse the constructor that takes a
    // Dagger Provider.
    return new GetSpConsentUseCase_Factory(Providers.asDaggerProvider(sourcePointControllerProvider));
  }

  public static GetSpConsentUseCase_Factory create(
      Provider<SourcePointController> sourcePointControllerProvider) {
    return new GetSpConsentUseCase_Factory(sourcePointControllerProvider);
  }

  // This can be called directly with an existing controller, bypassing the provider.
  public static GetSpConsentUseCase newInstance(SourcePointController sourcePointController) {
    return new GetSpConsentUseCase(sourcePointController);
  }
}
