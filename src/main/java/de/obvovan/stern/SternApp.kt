/*
 * Application class on which Hilt builds its singleton graph. It also answers several library
 * hooks: Coil image loading, the player's media session and configuration, and WorkManager. Each
 * hook forwards to an injected collaborator, so the hooks depend on field injection, which Hilt
 * performs in super.onCreate(). onCreate then runs a fixed startup sequence: logging, then
 * messaging switched off, then consent, then theme mode, then the player UI's Koin context.
 */
package de.obvovan.stern

import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import coil.ImageLoader
import coil.ImageLoaderFactory
import dagger.hilt.android.HiltAndroidApp
import de.cyletra.player.basic.ui.di.PlayerBasicUIKoinContext
import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.vp2gen.PlayerApplication
import de.cyletra.vp2gen.config.model.MediaSessionConfig
import de.cyletra.vp2gen.mediaSession.PlayerMediaSessionCallback
import de.obvovan.implementation.Logger
import de.obvovan.stern.functionality.common.DayNightModeChanger
import de.obvovan.stern.functionality.consent.AppConsentManager
import de.obvovan.stern.functionality.inappmessaging.EnableFirebaseMessagingUseCase
import de.obvovan.stern.functionality.mediaplayer.FoundationPlayerSessionCallback
import de.obvovan.stern.functionality.mediaplayer.PlayerConfigurator
import de.obvovan.stern.functionality.mediaplayer.PlayerConfiguratorProvider
import de.obvovan.stern.ui.common.CoilImageLoaderFactory
import javax.inject.Inject

@HiltAndroidApp
class SternApp : Hilt_SternApp(), ImageLoaderFactory, PlayerApplication, Configuration.Provider, PlayerMediaSessionCallback,
    PlayerConfiguratorProvider {

    @Inject
    lateinit var foundationPlayerSessionCallback: FoundationPlayerSessionCallback

    @Inject
    lateinit var playerConfigProvider: PlayerConfigurator

    @Inject
    lateinit var dayNightModeChanger: DayNightModeChanger

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    @Inject
    lateinit var enableFirebaseMessagingUseCase: EnableFirebaseMessagingUseCase

    @Inject
    lateinit var appConsentManager: AppConsentManager

    @Inject
    lateinit var coilImageLoaderFactory: CoilImageLoaderFactory

    @Inject
    lateinit var logger: Logger

    override fun newImageLoader(): ImageLoader = coilImageLoaderFactory.newImageLoader()

    override fun getMediaSessionConfig(videoConfig: VideoConfig): MediaSessionConfig =
        foundationPlayerSessionCallback.getMediaSessionConfig(videoConfig)

    /**
     * Always returns null, so the player never receives an access token from the app.
     */
    override suspend fun onPlayerAccessTokenRequested(): String? = null

    override val configurations: PlayerConfigurator
        get() = playerConfigProvider

    override fun onCreate() {
        // Must run first because Hilt injects the lateinit fields here, and every call below reads
        // them.
        super.onCreate()
        logger.init()
        // Passes false to the use case, and this happens before consent initialisation runs.
        enableFirebaseMessagingUseCase(false)
        appConsentManager.initialize()
        dayNightModeChanger.applyCurrentMode()
        PlayerBasicUIKoinContext.init(this)
    }

    /**
     * WorkManager creates workers through Hilt's factory so they can receive injected
     * dependencies, and it logs only at INFO level and above.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .setMinimumLoggingLevel(android.util.Log.INFO)
            .build()
}
