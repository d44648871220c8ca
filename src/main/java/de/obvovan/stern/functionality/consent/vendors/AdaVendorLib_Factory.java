/*
 * Creates AdaVendorLib objects from four providers: an application Context, a GetBuildInfoUseCase,
 * a GetAdsConfigurationUseCase and a CoroutineDispatcher. get() resolves all four providers at
 * call time and passes them, in that order, to newInstance, which calls the AdaVendorLib
 * constructor. create() is the entry point for wiring with providers, and newInstance serves
 * callers that already hold the dependencies.
 */
package de.obvovan.stern.functionality.consent.vendors;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase;
import de.obvovan.stern.functionality.content.usecases.GetAdsConfigurationUseCase;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The Singleton scope is only recorded; this class holds no instance, so each get() builds a new
 * AdaVendorLib.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "de.obvovan.stern.utils.dispatchers.di.qualifier.IoDispatcher"
})
@DaggerGenerated
public final class AdaVendorLib_Factory implements Factory<AdaVendorLib> {
  public final Provider<Context> contextProvider;

  public final Provider<GetBuildInfoUseCase> buildInfoUseCaseProvider;

  public final Provider<GetAdsConfigurationUseCase> adsConfigurationUseCaseProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public AdaVendorLib_Factory(Provider<Context> contextProvider,
      Provider<GetBuildInfoUseCase> buildInfoUseCaseProvider,
      Provider<GetAdsConfigurationUseCase> adsConfigurationUseCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.buildInfoUseCaseProvider = buildInfoUseCaseProvider;
    this.adsConfigurationUseCaseProvider = adsConfigurationUseCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public AdaVendorLib get() {
    // Providers are read here rather than in the constructor, so a dependency is only resolved
    // when an AdaVendorLib is actually requested.
    return newInstance(contextProvider.get(), buildInfoUseCaseProvider.get(), adsConfigurationUseCaseProvider.get(), dispatcherProvider.get());
  }

  public static AdaVendorLib_Factory create(Provider<Context> contextProvider,
      Provider<GetBuildInfoUseCase> buildInfoUseCaseProvider,
      Provider<GetAdsConfigurationUseCase> adsConfigurationUseCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new AdaVendorLib_Factory(contextProvider, buildInfoUseCaseProvider, adsConfigurationUseCaseProvider, dispatcherProvider);
  }

  public static AdaVendorLib newInstance(Context context, GetBuildInfoUseCase buildInfoUseCase,
      GetAdsConfigurationUseCase adsConfigurationUseCase, CoroutineDispatcher dispatcher) {
    return new AdaVendorLib(context, buildInfoUseCase, adsConfigurationUseCase, dispatcher);
  }
}
