/*
 * Builds AnalyticsHelperImpl objects from nine dependencies, each held as its own provider. The
 * dependencies are the Firebase, Nielsen, VG Wort and Adjust tracker providers, the
 * ConsentManager, the Application, the AppStartObserver, the remote config use case and a
 * CoroutineDispatcher. A create overload stores the nine providers. Each get() then reads one
 * value from every provider and hands them to newInstance, which calls the AnalyticsHelperImpl
 * constructor with the same argument order. No object is cached, so each get() produces a new
 * helper together with whatever the providers return at that moment.
 */
package de.obvovan.stern.functionality.tracking;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.consent.abstractions.ConsentManager;
import de.obvovan.stern.functionality.firebaseremoteconfig.data.GetRemoteConfigUseCase;
import de.obvovan.stern.functionality.tracking.adjust.AdjustTrackerProvider;
import de.obvovan.stern.functionality.tracking.firebase.FirebaseAnalyticsProvider;
import de.obvovan.stern.functionality.tracking.nielsen.NielsenAnalyticsProvider;
import de.obvovan.stern.functionality.tracking.vgwort.VgwortAnalyticsProvider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The scope is empty, matching the new object built per get(). The MainDispatcher qualifier marks
 * which CoroutineDispatcher binding is supplied through coroutineDispatcherProvider.
 */
@ScopeMetadata
@QualifierMetadata("de.obvovan.stern.utils.dispatchers.di.qualifier.MainDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AnalyticsHelperImpl_Factory implements Factory<AnalyticsHelperImpl> {
  public final Provider<FirebaseAnalyticsProvider> firebaseAnalyticsProvider;

  public final Provider<NielsenAnalyticsProvider> nielsenAnalyticsProvider;

  public final Provider<VgwortAnalyticsProvider> vgwortAnalyticsProvider;

  public final Provider<AdjustTrackerProvider> adjustTrackerProvider;

  public final Provider<ConsentManager> consentManagerProvider;

  public final Provider<Application> applicationProvider;

  public final Provider<AppStartObserver> appStartObserverProvider;

  public final Provider<GetRemoteConfigUseCase> getRemoteConfigUseCaseProvider;

  public final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  // The providers are stored as given and none is called yet. A dependency is first resolved when
  // get() runs, not when the factory is built.
  public AnalyticsHelperImpl_Factory(Provider<FirebaseAnalyticsProvider> firebaseAnalyticsProvider,
      Provider<NielsenAnalyticsProvider> nielsenAnalyticsProvider,
      Provider<VgwortAnalyticsProvider> vgwortAnalyticsProvider,
      Provider<AdjustTrackerProvider> adjustTrackerProvider,
      Provider<ConsentManager> consentManagerProvider, Provider<Application> applicationProvider,
      Provider<AppStartObserver> appStartObserverProvider,
      Provider<GetRemoteConfigUseCase> getRemoteConfigUseCaseProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
    this.nielsenAnalyticsProvider = nielsenAnalyticsProvider;
    this.vgwortAnalyticsProvider = vgwortAnalyticsProvider;
    this.adjustTrackerProvider = adjustTrackerProvider;
    this.consentManagerProvider = consentManagerProvider;
    this.applicationProvider = applicationProvider;
    this.appStartObserverProvider = appStartObserverProvider;
    this.getRemoteConfigUseCaseProvider = getRemoteConfigUseCaseProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public AnalyticsHelperImpl get() {
    // The arguments are evaluated left to right, so the providers are asked in declaration order:
    // Firebase first and the dispatcher ninth. If, for example, the fifth provider (the
    // ConsentManager) throws, the first four have already been asked and the remaining four never
    // are. No helper is returned in that case.
    return newInstance(firebaseAnalyticsProvider.get(), nielsenAnalyticsProvider.get(), vgwortAnalyticsProvider.get(), adjustTrackerProvider.get(), consentManagerProvider.get(), applicationProvider.get(), appStartObserverProvider.get(), getRemoteConfigUseCaseProvider.get(), coroutineDispatcherProvider.get());
  }

  public static AnalyticsHelperImpl_Factory create(
      javax.inject.Provider<FirebaseAnalyticsProvider> firebaseAnalyticsProvider,
      javax.inject.Provider<NielsenAnalyticsProvider> nielsenAnalyticsProvider,
      javax.inject.Provider<VgwortAnalyticsProvider> vgwortAnalyticsProvider,
      javax.inject.Provider<AdjustTrackerProvider> adjustTrackerProvider,
      javax.inject.Provider<ConsentManager> consentManagerProvider,
      javax.inject.Provider<Application> applicationProvider,
      javax.inject.Provider<AppStartObserver> appStartObserverProvider,
      javax.inject.Provider<GetRemoteConfigUseCase> getRemoteConfigUseCaseProvider,
      javax.inject.Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    // Each of the nine javax.inject providers is wrapped as a Dagger Provider, in the same order
    // as the parameters, before reaching the shared constructor.
    return new AnalyticsHelperImpl_Factory(Providers.asDaggerProvider(firebaseAnalyticsProvider), Providers.asDaggerProvider(nielsenAnalyticsProvider), Providers.asDaggerProvider(vgwortAnalyticsProvider), Providers.asDaggerProvider(adjustTrackerProvider), Providers.asDaggerProvider(consentManagerProvider), Providers.asDaggerProvider(applicationProvider), Providers.asDaggerProvider(appStartObserverProvider), Providers.asDaggerProvider(getRemoteConfigUseCaseProvider), Providers.asDaggerProvider(coroutineDispatcherProvider));
  }

  public static AnalyticsHelperImpl_Factory create(
      Provider<FirebaseAnalyticsProvider> firebaseAnalyticsProvider,
      Provider<NielsenAnalyticsProvider> nielsenAnalyticsProvider,
      Provider<VgwortAnalyticsProvider> vgwortAnalyticsProvider,
      Provider<AdjustTrackerProvider> adjustTrackerProvider,
      Provider<ConsentManager> consentManagerProvider, Provider<Application> applicationProvider,
      Provider<AppStartObserver> appStartObserverProvider,
      Provider<GetRemoteConfigUseCase> getRemoteConfigUseCaseProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    // The order here must match the constructor's parameter order. Every parameter has a distinct
    // type, so a swap would not compile.
    return new AnalyticsHelperImpl_Factory(firebaseAnalyticsProvider, nielsenAnalyticsProvider, vgwortAnalyticsProvider, adjustTrackerProvider, consentManagerProvider, applicationProvider, appStartObserverProvider, getRemoteConfigUseCaseProvider, coroutineDispatcherProvider);
  }

  // This builds a helper from values the caller already holds, without the stored providers. It is
  // also the single place where get() hands its nine values to the AnalyticsHelperImpl
  // constructor.
  public static AnalyticsHelperImpl newInstance(FirebaseAnalyticsProvider firebaseAnalyticsProvider,
      NielsenAnalyticsProvider nielsenAnalyticsProvider,
      VgwortAnalyticsProvider vgwortAnalyticsProvider,
      AdjustTrackerProvider adjustTrackerProvider, ConsentManager consentManager,
      Application application, AppStartObserver appStartObserver,
      GetRemoteConfigUseCase getRemoteConfigUseCase, CoroutineDispatcher coroutineDispatcher) {
    // The arguments are passed straight through in the order received. Adding or removing a
    // dependency means updating the fields, the constructor, both create overloads, get() and this
    // call together.
    return new AnalyticsHelperImpl(firebaseAnalyticsProvider, nielsenAnalyticsProvider, vgwortAnalyticsProvider, adjustTrackerProvider, consentManager, application, appStartObserver, getRemoteConfigUseCase, coroutineDispatcher);
  }
}
