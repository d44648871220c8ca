/*
 * Builds the FoundationPlayer for dependency injection. get() takes one value from each of nine
 * providers and passes them to FoundationPlayerModule.INSTANCE.provideFoundationPlayer, then
 * rejects a null result. create builds the factory, and the static provideFoundationPlayer can
 * also be called directly with ready values, skipping the providers. The singleton scope is only
 * recorded as metadata. The factory keeps no instance, so every get() call runs the module method
 * again.
 */
package de.obvovan.stern.functionality.mediaplayer.di;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.common.AppMessageHandler;
import de.obvovan.stern.functionality.mediaplayer.FoundationPlayer;
import de.obvovan.stern.functionality.mediaplayer.FoundationPlayerSessionCallback;
import de.obvovan.stern.functionality.mediaplayer.PlayerConfigurator;
import de.obvovan.stern.functionality.mediaplayer.PlayerEventChannel;
import de.obvovan.stern.functionality.tracking.LatestScreenViewTracker;
import de.obvovan.stern.functionality.tracking.firebase.FirebaseFoundationPlayerTracker;
import de.obvovan.stern.functionality.user.data.GetUserInfoUseCase;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The qualifier metadata names MainDispatcher, so the CoroutineDispatcher that comes through
 * dispatcherProvider is the binding marked with that qualifier, not an unqualified dispatcher.
 */
@DaggerGenerated
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("de.obvovan.stern.utils.dispatchers.di.qualifier.MainDispatcher")
public final class FoundationPlayerModule_ProvideFoundationPlayerFactory implements Factory<FoundationPlayer> {
    /**
     * Each provider field is set once in the constructor and read only in get(). Nothing checks
     * them for null, so a null provider does not fail at construction; it fails with a
     * NullPointerException on the first get().
     */
    public final Provider<Application> applicationProvider;
    public final Provider<CoroutineDispatcher> dispatcherProvider;
    public final Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider;
    public final Provider<FirebaseFoundationPlayerTracker> firebaseTrackerProvider;
    public final Provider<AppMessageHandler> appMessageHandlerProvider;
    public final Provider<PlayerEventChannel> playerEventChannelProvider;
    public final Provider<LatestScreenViewTracker> screenViewTrackerProvider;
    public final Provider<FoundationPlayerSessionCallback> sessionCallbackProvider;
    public final Provider<PlayerConfigurator> playerConfiguratorProvider;

    /**
     * Only stores the providers without resolving them, so no dependency is built until get()
     * runs.
     */
    public FoundationPlayerModule_ProvideFoundationPlayerFactory(
            Provider<Application> applicationProvider,
            Provider<CoroutineDispatcher> dispatcherProvider,
            Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider,
            Provider<FirebaseFoundationPlayerTracker> firebaseTrackerProvider,
            Provider<AppMessageHandler> appMessageHandlerProvider,
            Provider<PlayerEventChannel> playerEventChannelProvider,
            Provider<LatestScreenViewTracker> screenViewTrackerProvider,
            Provider<FoundationPlayerSessionCallback> sessionCallbackProvider,
            Provider<PlayerConfigurator> playerConfiguratorProvider) {

        this.applicationProvider = applicationProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.getUserInfoUseCaseProvider = getUserInfoUseCaseProvider;
        this.firebaseTrackerProvider = firebaseTrackerProvider;
        this.appMessageHandlerProvider = appMessageHandlerProvider;
        this.playerEventChannelProvider = playerEventChannelProvider;
        this.screenViewTrackerProvider = screenViewTrackerProvider;
        this.sessionCallbackProvider = sessionCallbackProvider;
        this.playerConfiguratorProvider = playerConfiguratorProvider;
    }

    @Override
    public FoundationPlayer get() {
        // Java evaluates these arguments left to right, so applicationProvider is resolved first
        // and playerConfiguratorProvider last. A provider that builds a new object on each call
        // gives each player its own fresh dependency.
        return provideFoundationPlayer(
                applicationProvider.get(),
                dispatcherProvider.get(),
                getUserInfoUseCaseProvider.get(),
                firebaseTrackerProvider.get(),
                appMessageHandlerProvider.get(),
                playerEventChannelProvider.get(),
                screenViewTrackerProvider.get(),
                sessionCallbackProvider.get(),
                playerConfiguratorProvider.get());
    }

    /**
     * Static entry with the same effect as the constructor; it adds no checks and no caching.
     */
    public static FoundationPlayerModule_ProvideFoundationPlayerFactory create(
            Provider<Application> applicationProvider,
            Provider<CoroutineDispatcher> dispatcherProvider,
            Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider,
            Provider<FirebaseFoundationPlayerTracker> firebaseTrackerProvider,
            Provider<AppMessageHandler> appMessageHandlerProvider,
            Provider<PlayerEventChannel> playerEventChannelProvider,
            Provider<LatestScreenViewTracker> screenViewTrackerProvider,
            Provider<FoundationPlayerSessionCallback> sessionCallbackProvider,
            Provider<PlayerConfigurator> playerConfiguratorProvider) {

        return new FoundationPlayerModule_ProvideFoundationPlayerFactory(
                applicationProvider,
                dispatcherProvider,
                getUserInfoUseCaseProvider,
                firebaseTrackerProvider,
                appMessageHandlerProvider,
                playerEventChannelProvider,
                screenViewTrackerProvider,
                sessionCallbackProvider,
                playerConfiguratorProvider);
    }

    public static FoundationPlayer provideFoundationPlayer(
            Application application,
            CoroutineDispatcher dispatcher,
            GetUserInfoUseCase getUserInfoUseCase,
            FirebaseFoundationPlayerTracker firebaseTracker,
            AppMessageHandler appMessageHandler,
            PlayerEventChannel playerEventChannel,
            LatestScreenViewTracker screenViewTracker,
            FoundationPlayerSessionCallback sessionCallback,
            PlayerConfigurator playerConfigurator) {

        // checkNotNullFromProvides throws a NullPointerException if the module method returns
        // null, so callers of get() never receive a null FoundationPlayer. The module is reached
        // through its single shared INSTANCE, so no new module object is created per call.
        return Preconditions.checkNotNullFromProvides(
                FoundationPlayerModule.INSTANCE.provideFoundationPlayer(
                        application,
                        dispatcher,
                        getUserInfoUseCase,
                        firebaseTracker,
                        appMessageHandler,
                        playerEventChannel,
                        screenViewTracker,
                        sessionCallback,
                        playerConfigurator));
    }
}
