/*
 * Fills the injected fields of a SternApp instance from eight Dagger providers. The constructor,
 * or create, stores the providers. injectMembers then pulls one value from each provider in a
 * fixed order and passes it to the matching static inject method, which does a plain field
 * assignment. The static methods can also be called on their own to set a single field.
 */
package de.obvovan.stern;

import androidx.hilt.work.HiltWorkerFactory;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

import de.obvovan.implementation.Logger;
import de.obvovan.stern.functionality.common.DayNightModeChanger;
import de.obvovan.stern.functionality.consent.AppConsentManager;
import de.obvovan.stern.functionality.inappmessaging.EnableFirebaseMessagingUseCase;
import de.obvovan.stern.functionality.mediaplayer.FoundationPlayerSessionCallback;
import de.obvovan.stern.functionality.mediaplayer.PlayerConfigurator;
import de.obvovan.stern.ui.common.CoilImageLoaderFactory;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SternApp_MembersInjector implements MembersInjector<SternApp> {
  // A provider is held rather than the value itself, so each injectMembers call asks the binding
  // afresh. Whether that yields a new or a shared object depends on the binding's scope in the
  // graph, not on this class.
  public final Provider<Logger> loggerProvider;

  public final Provider<AppConsentManager> appConsentManagerProvider;

  public final Provider<CoilImageLoaderFactory> coilImageLoaderFactoryProvider;

  // Bound in SingletonC through HiltWrapper_WorkerFactoryModule.
  public final Provider<HiltWorkerFactory> workerFactoryProvider;

  public final Provider<EnableFirebaseMessagingUseCase> enableFirebaseMessagingUseCaseProvider;

  public final Provider<FoundationPlayerSessionCallback> foundationPlayerSessionCallbackProvider;

  // Typed as PlayerConfigurator, but its value is written into the field
  // SternApp.playerConfigProvider, as injectPlayerConfigProvider shows.
  public final Provider<PlayerConfigurator> playerConfiguratorProvider;

  public final Provider<DayNightModeChanger> dayNightModeChangerProvider;

  // No null checks are made here; a null provider fails only later, when injectMembers calls get
  // on it.
  public SternApp_MembersInjector(Provider<Logger> loggerProvider,
      Provider<AppConsentManager> appConsentManagerProvider,
      Provider<CoilImageLoaderFactory> coilImageLoaderFactoryProvider,
      Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<EnableFirebaseMessagingUseCase> enableFirebaseMessagingUseCaseProvider,
      Provider<FoundationPlayerSessionCallback> foundationPlayerSessionCallbackProvider,
      Provider<PlayerConfigurator> playerConfiguratorProvider,
      Provider<DayNightModeChanger> dayNightModeChangerProvider) {
    this.loggerProvider = loggerProvider;
    this.appConsentManagerProvider = appConsentManagerProvider;
    this.coilImageLoaderFactoryProvider = coilImageLoaderFactoryProvider;
    this.workerFactoryProvider = workerFactoryProvider;
    this.enableFirebaseMessagingUseCaseProvider = enableFirebaseMessagingUseCaseProvider;
    this.foundationPlayerSessionCallbackProvider = foundationPlayerSessionCallbackProvider;
    this.playerConfiguratorProvider = playerConfiguratorProvider;
    this.dayNightModeChangerProvider = dayNightModeChangerProvider;
  }

  // Builds the same object as the constructor but returns the MembersInjector interface, so
  // callers need not name this class.
  public static MembersInjector<SternApp> create(Provider<Logger> loggerProvider,
      Provider<AppConsentManager> appConsentManagerProvider,
      Provider<CoilImageLoaderFactory> coilImageLoaderFactoryProvider,
      Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<EnableFirebaseMessagingUseCase> enableFirebaseMessagingUseCaseProvider,
      Provider<FoundationPlayerSessionCallback> foundationPlayerSessionCallbackProvider,
      Provider<PlayerConfigurator> playerConfiguratorProvider,
      Provider<DayNightModeChanger> dayNightModeChangerProvider) {
    return new SternApp_MembersInjector(loggerProvider, appConsentManagerProvider, coilImageLoaderFactoryProvider, workerFactoryProvider, enableFirebaseMessagingUseCaseProvider, foundationPlayerSessionCallbackProvider, playerConfiguratorProvider, dayNightModeChangerProvider);
  }

  // Calls get once per provider on every call, so any dependency construction happens here, in
  // this order, starting with the logger. An exception from any get stops injection and leaves the
  // fields after it untouched for that call.
  @Override
  public void injectMembers(SternApp instance) {
    injectLogger(instance, loggerProvider.get());
    injectAppConsentManager(instance, appConsentManagerProvider.get());
    injectCoilImageLoaderFactory(instance, coilImageLoaderFactoryProvider.get());
    injectWorkerFactory(instance, workerFactoryProvider.get());
    injectEnableFirebaseMessagingUseCase(instance, enableFirebaseMessagingUseCaseProvider.get());
    injectFoundationPlayerSessionCallback(instance, foundationPlayerSessionCallbackProvider.get());
    // The method and field names follow the SternApp field playerConfigProvider, not the
    // PlayerConfigurator provider that supplies the value.
    injectPlayerConfigProvider(instance, playerConfiguratorProvider.get());
    injectDayNightModeChanger(instance, dayNightModeChangerProvider.get());
  }

  // The annotation names the target field as a string, tying this method to SternApp.logger. For
  // this direct assignment to compile, each target field must be visible from this package, so
  // none can be private.
  @InjectedFieldSignature("de.obvovan.stern.SternApp.logger")
  public static void injectLogger(SternApp instance, Logger logger) {
    instance.logger = logger;
  }

  @InjectedFieldSignature("de.obvovan.stern.SternApp.appConsentManager")
  public static void injectAppConsentManager(SternApp instance,
      AppConsentManager appConsentManager) {
    instance.appConsentManager = appConsentManager;
  }

  @InjectedFieldSignature("de.obvovan.stern.SternApp.coilImageLoaderFactory")
  public static void injectCoilImageLoaderFactory(SternApp instance,
      CoilImageLoaderFactory coilImageLoaderFactory) {
    instance.coilImageLoaderFactory = coilImageLoaderFactory;
  }

  @InjectedFieldSignature("de.obvovan.stern.SternApp.workerFactory")
  public static void injectWorkerFactory(SternApp instance, HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }

  @InjectedFieldSignature("de.obvovan.stern.SternApp.enableFirebaseMessagingUseCase")
  public static void injectEnableFirebaseMessagingUseCase(SternApp instance,
      EnableFirebaseMessagingUseCase enableFirebaseMessagingUseCase) {
    instance.enableFirebaseMessagingUseCase = enableFirebaseMessagingUseCase;
  }

  @InjectedFieldSignature("de.obvovan.stern.SternApp.foundationPlayerSessionCallback")
  public static void injectFoundationPlayerSessionCallback(SternApp instance,
      FoundationPlayerSessionCallback foundationPlayerSessionCallback) {
    instance.foundationPlayerSessionCallback = foundationPlayerSessionCallback;
  }

  @InjectedFieldSignature("de.obvovan.stern.SternApp.playerConfigProvider")
  public static void injectPlayerConfigProvider(SternApp instance,
      PlayerConfigurator playerConfigProvider) {
    instance.playerConfigProvider = playerConfigProvider;
  }

  @InjectedFieldSignature("de.obvovan.stern.SternApp.dayNightModeChanger")
  public static void injectDayNightModeChanger(SternApp instance,
      DayNightModeChanger dayNightModeChanger) {
    instance.dayNightModeChanger = dayNightModeChanger;
  }
}
