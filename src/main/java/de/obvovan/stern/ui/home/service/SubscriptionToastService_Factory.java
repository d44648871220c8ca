/*
 * Builds SubscriptionToastService objects for Dagger from seven providers. The constructor, or the
 * static create, stores one provider per dependency. Each get call pulls one value from every
 * provider and hands them to newInstance, which calls the service constructor. The @ScopeMetadata
 * marks the binding as Singleton-scoped, but this factory holds no instance of its own and builds
 * a new service on every get, so keeping a single instance is up to whatever wraps the factory.
 */
package de.obvovan.stern.ui.home.service;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.content.usecases.GetInAppProductDataUseCase;
import de.obvovan.stern.functionality.content.usecases.GetSubscriptionToastUseCase;
import de.obvovan.stern.functionality.firebaseremoteconfig.data.GetRemoteConfigUseCase;
import de.obvovan.stern.functionality.mediaplayer.FoundationPlayer;
import de.obvovan.stern.functionality.tracking.LatestScreenViewTracker;
import de.obvovan.stern.functionality.user.data.GetUserInfoUseCase;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SubscriptionToastService_Factory implements Factory<SubscriptionToastService> {
  /**
   * The seven provider fields are stored exactly as passed, with no null check, and are read only
   * in get, so a null provider fails only when a service is built.
   */
  public final Provider<GetUserInfoUseCase> userInfoUseCaseProvider;

  public final Provider<GetRemoteConfigUseCase> remoteConfigUseCaseProvider;

  public final Provider<GetSubscriptionToastUseCase> subscriptionToastUseCaseProvider;

  public final Provider<GetInAppProductDataUseCase> inAppProductDataUseCaseProvider;

  public final Provider<LatestScreenViewTracker> screenViewTrackerProvider;

  public final Provider<FoundationPlayer> playerProvider;

  public final Provider<Application> applicationProvider;

  public SubscriptionToastService_Factory(Provider<GetUserInfoUseCase> userInfoUseCaseProvider,
      Provider<GetRemoteConfigUseCase> remoteConfigUseCaseProvider,
      Provider<GetSubscriptionToastUseCase> subscriptionToastUseCaseProvider,
      Provider<GetInAppProductDataUseCase> inAppProductDataUseCaseProvider,
      Provider<LatestScreenViewTracker> screenViewTrackerProvider,
      Provider<FoundationPlayer> playerProvider, Provider<Application> applicationProvider) {
    this.userInfoUseCaseProvider = userInfoUseCaseProvider;
    this.remoteConfigUseCaseProvider = remoteConfigUseCaseProvider;
    this.subscriptionToastUseCaseProvider = subscriptionToastUseCaseProvider;
    this.inAppProductDataUseCaseProvider = inAppProductDataUseCaseProvider;
    this.screenViewTrackerProvider = screenViewTrackerProvider;
    this.playerProvider = playerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SubscriptionToastService get() {
    // The argument order must match newInstance: user info, remote config, subscription toast,
    // in-app product data, screen-view tracker, player, then application. Each provider's get runs
    // once per build.
    return newInstance(userInfoUseCaseProvider.get(), remoteConfigUseCaseProvider.get(), subscriptionToastUseCaseProvider.get(), inAppProductDataUseCaseProvider.get(), screenViewTrackerProvider.get(), playerProvider.get(), applicationProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor and adds no validation or caching.
   */
  public static SubscriptionToastService_Factory create(
      Provider<GetUserInfoUseCase> userInfoUseCaseProvider,
      Provider<GetRemoteConfigUseCase> remoteConfigUseCaseProvider,
      Provider<GetSubscriptionToastUseCase> subscriptionToastUseCaseProvider,
      Provider<GetInAppProductDataUseCase> inAppProductDataUseCaseProvider,
      Provider<LatestScreenViewTracker> screenViewTrackerProvider,
      Provider<FoundationPlayer> playerProvider, Provider<Application> applicationProvider) {
    return new SubscriptionToastService_Factory(userInfoUseCaseProvider, remoteConfigUseCaseProvider, subscriptionToastUseCaseProvider, inAppProductDataUseCaseProvider, screenViewTrackerProvider, playerProvider, applicationProvider);
  }

  /**
   * Calls the service constructor with dependencies that are already resolved, so a service can be
   * built without any Provider.
   */
  public static SubscriptionToastService newInstance(GetUserInfoUseCase getUserInfoUseCase,
      GetRemoteConfigUseCase getRemoteConfigUseCase,
      GetSubscriptionToastUseCase getSubscriptionToastUseCase,
      GetInAppProductDataUseCase getInAppProductDataUseCase,
      LatestScreenViewTracker latestScreenViewTracker, FoundationPlayer foundationPlayer,
      Application application) {
    return new SubscriptionToastService(getUserInfoUseCase, getRemoteConfigUseCase, getSubscriptionToastUseCase, getInAppProductDataUseCase, latestScreenViewTracker, foundationPlayer, application);
  }
}
