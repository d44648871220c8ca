/*
 * Supplies FoundationPlayer objects by pulling nine dependencies from their providers and passing
 * them by position to the FoundationPlayer constructor. create() and the constructor only store
 * providers, and nothing is resolved until get() runs. No scope is recorded, so each get()
 * produces a separate player. The MainDispatcher qualifier in the metadata marks which
 * CoroutineDispatcher binding feeds dispatcherProvider.
 */
package de.obvovan.stern.functionality.mediaplayer;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.common.AppMessageHandler;
import de.obvovan.stern.functionality.tracking.LatestScreenViewTracker;
import de.obvovan.stern.functionality.tracking.firebase.FirebaseFoundationPlayerTracker;
import de.obvovan.stern.functionality.user.data.GetUserInfoUseCase;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("de.obvovan.stern.utils.dispatchers.di.qualifier.MainDispatcher")
@DaggerGenerated
public final class FoundationPlayer_Factory implements Factory<FoundationPlayer> {
  public final Provider<Application> applicationProvider;

  /**
   * Supplies the dispatcher bound under the MainDispatcher qualifier, which the player receives as
   * its second argument.
   */
  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public final Provider<GetUserInfoUseCase> userInfoUseCaseProvider;

  public final Provider<FirebaseFoundationPlayerTracker> firebaseTrackerProvider;

  public final Provider<AppMessageHandler> messageHandlerProvider;

  /**
   * PlayerEventChannel_Factory records Singleton scope for this dependency.
   */
  public final Provider<PlayerEventChannel> eventChannelProvider;

  public final Provider<LatestScreenViewTracker> screenViewTrackerProvider;

  /**
   * FoundationPlayerSessionCallback_Factory records Singleton scope for this type, while
   * FoundationPlayer's own scope metadata is empty.
   */
  public final Provider<FoundationPlayerSessionCallback> sessionCallbackProvider;

  /**
   * PlayerConfigurator is likewise recorded as Singleton-scoped in PlayerConfigurator_Factory.
   */
  public final Provider<PlayerConfigurator> configuratorProvider;

  /**
   * Only stores the providers. The parameter order here must match create() and the argument order
   * get() uses for newInstance.
   */
  public FoundationPlayer_Factory(Provider<Application> applicationProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<GetUserInfoUseCase> userInfoUseCaseProvider,
      Provider<FirebaseFoundationPlayerTracker> firebaseTrackerProvider,
      Provider<AppMessageHandler> messageHandlerProvider,
      Provider<PlayerEventChannel> eventChannelProvider,
      Provider<LatestScreenViewTracker> screenViewTrackerProvider,
      Provider<FoundationPlayerSessionCallback> sessionCallbackProvider,
      Provider<PlayerConfigurator> configuratorProvider) {
    // No provider is invoked during construction; these are plain field stores.
    this.applicationProvider = applicationProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.userInfoUseCaseProvider = userInfoUseCaseProvider;
    this.firebaseTrackerProvider = firebaseTrackerProvider;
    this.messageHandlerProvider = messageHandlerProvider;
    this.eventChannelProvider = eventChannelProvider;
    this.screenViewTrackerProvider = screenViewTrackerProvider;
    this.sessionCallbackProvider = sessionCallbackProvider;
    this.configuratorProvider = configuratorProvider;
  }

  /**
   * Resolves every provider in declaration order on each call. A provider that throws stops
   * construction before the player exists.
   */
  @Override
  public FoundationPlayer get() {
    return newInstance(applicationProvider.get(), dispatcherProvider.get(), userInfoUseCaseProvider.get(), firebaseTrackerProvider.get(), messageHandlerProvider.get(), eventChannelProvider.get(), screenViewTrackerProvider.get(), sessionCallbackProvider.get(), configuratorProvider.get());
  }

  public static FoundationPlayer_Factory create(Provider<Application> applicationProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<GetUserInfoUseCase> userInfoUseCaseProvider,
      Provider<FirebaseFoundationPlayerTracker> firebaseTrackerProvider,
      Provider<AppMessageHandler> messageHandlerProvider,
      Provider<PlayerEventChannel> eventChannelProvider,
      Provider<LatestScreenViewTracker> screenViewTrackerProvider,
      Provider<FoundationPlayerSessionCallback> sessionCallbackProvider,
      Provider<PlayerConfigurator> configuratorProvider) {
    return new FoundationPlayer_Factory(applicationProvider, dispatcherProvider, userInfoUseCaseProvider, firebaseTrackerProvider, messageHandlerProvider, eventChannelProvider, screenViewTrackerProvider, sessionCallbackProvider, configuratorProvider);
  }

  /**
   * Passes the nine dependencies unchanged to FoundationPlayer's constructor, so callers that
   * already hold the objects can use it without wrapping them in providers.
   */
  public static FoundationPlayer newInstance(Application application,
      CoroutineDispatcher dispatcher, GetUserInfoUseCase getUserInfoUseCase,
      FirebaseFoundationPlayerTracker firebaseTracker, AppMessageHandler messageHandler,
      PlayerEventChannel eventChannel, LatestScreenViewTracker latestScreenViewTracker,
      FoundationPlayerSessionCallback sessionCallback, PlayerConfigurator configurator) {
    return new FoundationPlayer(application, dispatcher, getUserInfoUseCase, firebaseTracker, messageHandler, eventChannel, latestScreenViewTracker, sessionCallback, configurator);
  }
}
