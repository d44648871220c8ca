/*
 * Builds PushScreenViewModel instances for Dagger from four providers, one for each constructor
 * dependency. get() asks each provider for a value in a fixed order and hands the four values to
 * newInstance, which calls the constructor. The Hilt modules then map the ViewModel's class key to
 * the result. The factory keeps no created instance.
 */
package de.obvovan.stern.ui.developerOptions.push.state;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.common.AppMessageHandler;
import de.obvovan.stern.functionality.developerOptions.service.push.GetFcmTokenUseCase;
import de.obvovan.stern.functionality.developerOptions.service.push.GetFirebaseInstallIdUseCase;
import de.obvovan.stern.functionality.developerOptions.service.push.PushTopicSubscriptionUseCase;

/**
 * get() builds a new PushScreenViewModel on every call, and nothing here caches it.
 */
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
public final class PushScreenViewModel_Factory implements Factory<PushScreenViewModel> {
  // Resolved on each get(), not at construction, so each ViewModel receives what the providers
  // return at that moment.
  public final Provider<GetFcmTokenUseCase> getFcmTokenUseCaseProvider;
  public final Provider<GetFirebaseInstallIdUseCase> getFirebaseInstallIdUseCaseProvider;
  public final Provider<PushTopicSubscriptionUseCase> pushTopicSubscriptionUseCaseProvider;
  public final Provider<AppMessageHandler> appMessageHandlerProvider;

  // Stores the four providers as given without checks, so a null provider fails only when get()
  // calls it.
  public PushScreenViewModel_Factory(
      Provider<GetFcmTokenUseCase> getFcmTokenUseCaseProvider,
      Provider<GetFirebaseInstallIdUseCase> getFirebaseInstallIdUseCaseProvider,
      Provider<PushTopicSubscriptionUseCase> pushTopicSubscriptionUseCaseProvider,
      Provider<AppMessageHandler> appMessageHandlerProvider) {
    this.getFcmTokenUseCaseProvider = getFcmTokenUseCaseProvider;
    this.getFirebaseInstallIdUseCaseProvider = getFirebaseInstallIdUseCaseProvider;
    this.pushTopicSubscriptionUseCaseProvider = pushTopicSubscriptionUseCaseProvider;
    this.appMessageHandlerProvider = appMessageHandlerProvider;
  }

  @Override
  public PushScreenViewModel get() {
    // Providers are asked left to right, FCM token use case first. An exception from any of them
    // stops the call before the constructor runs.
    return newInstance(getFcmTokenUseCaseProvider.get(), getFirebaseInstallIdUseCaseProvider.get(), pushTopicSubscriptionUseCaseProvider.get(), appMessageHandlerProvider.get());
  }

  public static PushScreenViewModel_Factory create(
      Provider<GetFcmTokenUseCase> getFcmTokenUseCaseProvider,
      Provider<GetFirebaseInstallIdUseCase> getFirebaseInstallIdUseCaseProvider,
      Provider<PushTopicSubscriptionUseCase> pushTopicSubscriptionUseCaseProvider,
      Provider<AppMessageHandler> appMessageHandlerProvider) {
    // Only stores the providers; nothing is requested until get() runs.
    return new PushScreenViewModel_Factory(getFcmTokenUseCaseProvider, getFirebaseInstallIdUseCaseProvider, pushTopicSubscriptionUseCaseProvider, appMessageHandlerProvider);
  }

  // Bypasses the providers; the caller passes the dependencies directly.
  public static PushScreenViewModel newInstance(
      GetFcmTokenUseCase getFcmTokenUseCase,
      GetFirebaseInstallIdUseCase getFirebaseInstallIdUseCase,
      PushTopicSubscriptionUseCase pushTopicSubscriptionUseCase,
      AppMessageHandler appMessageHandler) {
    // The parameters have distinct types, so reordering the constructor's parameters breaks
    // compilation here rather than silently mixing them up.
    return new PushScreenViewModel(getFcmTokenUseCase, getFirebaseInstallIdUseCase, pushTopicSubscriptionUseCase, appMessageHandler);
  }
}
