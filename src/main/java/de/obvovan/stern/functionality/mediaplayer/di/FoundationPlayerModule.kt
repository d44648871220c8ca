/*
 * Provides one app-wide FoundationPlayer to the Hilt singleton component, built from injected
 * dependencies that are passed through unchanged.
 */
package de.obvovan.stern.functionality.mediaplayer.di

import android.app.Application
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import de.obvovan.stern.functionality.common.AppMessageHandler
import de.obvovan.stern.functionality.mediaplayer.FoundationPlayer
import de.obvovan.stern.functionality.mediaplayer.FoundationPlayerSessionCallback
import de.obvovan.stern.functionality.mediaplayer.PlayerConfigurator
import de.obvovan.stern.functionality.mediaplayer.PlayerEventChannel
import de.obvovan.stern.functionality.tracking.LatestScreenViewTracker
import de.obvovan.stern.functionality.tracking.firebase.FirebaseFoundationPlayerTracker
import de.obvovan.stern.functionality.user.data.GetUserInfoUseCase
import de.obvovan.stern.utils.dispatchers.di.qualifier.MainDispatcher
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher

@Module
@InstallIn(SingletonComponent::class)
object FoundationPlayerModule {

    /**
     * Because of the singleton scope, every injection site gets the same player, so its state,
     * coroutine scope and message handler are shared.
     */
    @Provides
    @Singleton
    fun provideFoundationPlayer(
        application: Application,
        @MainDispatcher mainDispatcher: CoroutineDispatcher,
        getUserInfoUseCase: GetUserInfoUseCase,
        firebaseTracker: FirebaseFoundationPlayerTracker,
        appMessageHandler: AppMessageHandler,
        playerEventChannel: PlayerEventChannel,
        latestScreenViewTracker: LatestScreenViewTracker,
        mediaSessionCallback: FoundationPlayerSessionCallback,
        playerConfigurator: PlayerConfigurator
    ): FoundationPlayer {
        // Named arguments keep each dependency matched to its parameter even if the constructor's
        // parameter order changes.
        return FoundationPlayer(
            application = application,
            mainDispatcher = mainDispatcher,
            getUserInfoUseCase = getUserInfoUseCase,
            firebaseTracker = firebaseTracker,
            appMessageHandler = appMessageHandler,
            playerEventChannel = playerEventChannel,
            latestScreenViewTracker = latestScreenViewTracker,
            mediaSessionCallback = mediaSessionCallback,
            playerConfigurator = playerConfigurator
        )
    }
}
