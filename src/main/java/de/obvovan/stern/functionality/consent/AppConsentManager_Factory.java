/*
 * Assembles AppConsentManager from thirteen dependencies: several analytics and tracking
 * providers, two vendor library wrappers, the Application, use cases for remote config, user info
 * and consent state, and a coroutine dispatcher. Each dependency is held as a Provider. get()
 * resolves all thirteen in declaration order and passes them by position to newInstance, which
 * calls the AppConsentManager constructor. create() only wraps the providers, so no dependency is
 * resolved until get() runs. The factory caches nothing, so repeated get() calls resolve every
 * provider again and build separate managers.
 */
package de.obvovan.stern.functionality.consent;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.consent.vendors.AdaVendorLib;
import de.obvovan.stern.functionality.consent.vendors.OutBrainVendorLib;
import de.obvovan.stern.functionality.firebaseremoteconfig.data.GetRemoteConfigUseCase;
import de.obvovan.stern.functionality.tracking.adjust.AdjustTrackerProvider;
import de.obvovan.stern.functionality.tracking.braze.BrazeTrackerProvider;
import de.obvovan.stern.functionality.tracking.firebase.FirebaseAnalyticsProvider;
import de.obvovan.stern.functionality.tracking.firebase.FirebasePerformanceProvider;
import de.obvovan.stern.functionality.tracking.nielsen.NielsenAnalyticsProvider;
import de.obvovan.stern.functionality.tracking.vgwort.VgwortAnalyticsProvider;
import de.obvovan.stern.functionality.user.data.GetUserInfoUseCase;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The recorded scope is Singleton, and the MainDispatcher qualifier marks one of the injected
 * dependencies, so an unqualified binding of that type would not satisfy it.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("de.obvovan.stern.utils.dispatchers.di.qualifier.MainDispatcher")
@DaggerGenerated
public final class AppConsentManager_Factory implements Factory<AppConsentManager> {
  /**
   * Each provider field is read only inside get(). Keeping Providers instead of values defers the
   * creation of every dependency until a manager is requested.
   */
  public final Provider<FirebaseAnalyticsProvider> firebaseAnalyticsProvider;

  public final Provider<FirebasePerformanceProvider> firebasePerformanceProvider;

  public final Provider<NielsenAnalyticsProvider> nielsenAnalyticsProvider;

  public final Provider<VgwortAnalyticsProvider> vgwortAnalyticsProvider;

  public final Provider<AdjustTrackerProvider> adjustTrackerProvider;

  public final Provider<BrazeTrackerProvider> brazeTrackerProvider;

  public final Provider<OutBrainVendorLib> outBrainVendorLibProvider;

  public final Provider<AdaVendorLib> adaVendorLibProvider;

  public final Provider<Application> applicationProvider;

  public final Provider<GetRemoteConfigUseCase> getRemoteConfigUseCaseProvider;

  public final Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider;

  /**
   * GetConsentStateUseCase lives in this same package, which is why it has no import.
   */
  public final Provider<GetConsentStateUseCase> getConsentStateUseCaseProvider;

  /**
   * Resolved last in get(); the manager receives whatever dispatcher this provider yields at that
   * moment.
   */
  public final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  /**
   * Stores the thirteen providers unchanged without checking them, so a null provider only fails
   * later, with a NullPointerException, when get() dereferences it.
   */
  public AppConsentManager_Factory(Provider<FirebaseAnalyticsProvider> firebaseAnalyticsProvider,
      Provider<FirebasePerformanceProvider> firebasePerformanceProvider,
      Provider<NielsenAnalyticsProvider> nielsenAnalyticsProvider,
      Provider<VgwortAnalyticsProvider> vgwortAnalyticsProvider,
      Provider<AdjustTrackerProvider> adjustTrackerProvider,
      Provider<BrazeTrackerProvider> brazeTrackerProvider,
      Provider<OutBrainVendorLib> outBrainVendorLibProvider,
      Provider<AdaVendorLib> adaVendorLibProvider, Provider<Application> applicationProvider,
      Provider<GetRemoteConfigUseCase> getRemoteConfigUseCaseProvider,
      Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider,
      Provider<GetConsentStateUseCase> getConsentStateUseCaseProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
    this.firebasePerformanceProvider = firebasePerformanceProvider;
    this.nielsenAnalyticsProvider = nielsenAnalyticsProvider;
    this.vgwortAnalyticsProvider = vgwortAnalyticsProvider;
    this.adjustTrackerProvider = adjustTrackerProvider;
    this.brazeTrackerProvider = brazeTrackerProvider;
    this.outBrainVendorLibProvider = outBrainVendorLibProvider;
    this.adaVendorLibProvider = adaVendorLibProvider;
    this.applicationProvider = applicationProvider;
    this.getRemoteConfigUseCaseProvider = getRemoteConfigUseCaseProvider;
    this.getUserInfoUseCaseProvider = getUserInfoUseCaseProvider;
    this.getConsentStateUseCaseProvider = getConsentStateUseCaseProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public AppConsentManager get() {
    // Calls every provider's get() from left to right before construction. If one throws, the
    // exception propagates and no manager is built, although the providers called before it have
    // already run.
    return newInstance(firebaseAnalyticsProvider.get(), firebasePerformanceProvider.get(), nielsenAnalyticsProvider.get(), vgwortAnalyticsProvider.get(), adjustTrackerProvider.get(), brazeTrackerProvider.get(), outBrainVendorLibProvider.get(), adaVendorLibProvider.get(), applicationProvider.get(), getRemoteConfigUseCaseProvider.get(), getUserInfoUseCaseProvider.get(), getConsentStateUseCaseProvider.get(), coroutineDispatcherProvider.get());
  }

  /**
   * Static counterpart of the constructor with the same parameter order, so the same argument list
   * works for either.
   */
  public static AppConsentManager_Factory create(
      Provider<FirebaseAnalyticsProvider> firebaseAnalyticsProvider,
      Provider<FirebasePerformanceProvider> firebasePerformanceProvider,
      Provider<NielsenAnalyticsProvider> nielsenAnalyticsProvider,
      Provider<VgwortAnalyticsProvider> vgwortAnalyticsProvider,
      Provider<AdjustTrackerProvider> adjustTrackerProvider,
      Provider<BrazeTrackerProvider> brazeTrackerProvider,
      Provider<OutBrainVendorLib> outBrainVendorLibProvider,
      Provider<AdaVendorLib> adaVendorLibProvider, Provider<Application> applicationProvider,
      Provider<GetRemoteConfigUseCase> getRemoteConfigUseCaseProvider,
      Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider,
      Provider<GetConsentStateUseCase> getConsentStateUseCaseProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new AppConsentManager_Factory(firebaseAnalyticsProvider, firebasePerformanceProvider, nielsenAnalyticsProvider, vgwortAnalyticsProvider, adjustTrackerProvider, brazeTrackerProvider, outBrainVendorLibProvider, adaVendorLibProvider, applicationProvider, getRemoteConfigUseCaseProvider, getUserInfoUseCaseProvider, getConsentStateUseCaseProvider, coroutineDispatcherProvider);
  }

  /**
   * Builds a manager from values that are already resolved, bypassing the providers entirely.
   * Arguments go to the AppConsentManager constructor in exactly the order they arrive, so this
   * parameter list and the constructor's must stay aligned.
   */
  public static AppConsentManager newInstance(FirebaseAnalyticsProvider firebaseAnalyticsProvider,
      FirebasePerformanceProvider firebasePerformanceProvider,
      NielsenAnalyticsProvider nielsenAnalyticsProvider,
      VgwortAnalyticsProvider vgwortAnalyticsProvider, AdjustTrackerProvider adjustTrackerProvider,
      BrazeTrackerProvider brazeTrackerProvider, OutBrainVendorLib outBrainVendorLib,
      AdaVendorLib adaVendorLib, Application application,
      GetRemoteConfigUseCase getRemoteConfigUseCase, GetUserInfoUseCase getUserInfoUseCase,
      GetConsentStateUseCase getConsentStateUseCase, CoroutineDispatcher coroutineDispatcher) {
    return new AppConsentManager(firebaseAnalyticsProvider, firebasePerformanceProvider, nielsenAnalyticsProvider, vgwortAnalyticsProvider, adjustTrackerProvider, brazeTrackerProvider, outBrainVendorLib, adaVendorLib, application, getRemoteConfigUseCase, getUserInfoUseCase, getConsentStateUseCase, coroutineDispatcher);
  }
}
