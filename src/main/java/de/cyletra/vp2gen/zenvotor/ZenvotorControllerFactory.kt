/*
 * Gathers everything a ZenvotorController needs and passes it in one constructor call. Most
 * dependencies are injected lazily from the player core Koin context. Each one is resolved on
 * first use, usually inside the first create call, and is then kept, so every controller built by
 * one factory shares those instances. The player view and ad progress controller are instead read
 * from the player's cbcVideoPlayer on each create. The observer, video config and both listeners
 * come from the caller and differ from one call to the next.
 */
package de.cyletra.vp2gen.zenvotor

import android.content.Context
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider
import de.cyletra.player.core.model.util.DeviceDetection
import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.advertisement.PlayerNonLinearAdAllowedProvider
import de.cyletra.vp2gen.config.AdController
import de.cyletra.vp2gen.config.PlayerStartupMeasurementProvider
import de.cyletra.vp2gen.core.player.CBCForwardingPlayer
import de.cyletra.vp2gen.core.player.PlayerAdProgressController
import de.cyletra.vp2gen.core.player.PlayerContentStateController
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.interfaces.PlayerFriendlyObstructionsCallback
import de.cyletra.vp2gen.interfaces.ZenvotorAdControlCallbackListener
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.inject

/**
 * Builds the [ZenvotorController] of one playlist item of [player], with that player's ad progress
 * controller and the rest of its parts from the player core Koin context.
 */
class ZenvotorControllerFactory(
    private val player: CBCForwardingPlayer,
) : PlayerCoreContextAwareKoinComponent {

    private val remoteConfigProvider: PlayerRemoteConfigProvider by inject()
    private val deviceDetection: DeviceDetection by inject()
    /**
     * Controllers launch into whatever scope Koin provides, not into a scope owned by this factory
     * or its player.
     */
    private val coroutineScope: CoroutineScope by inject()
    private val adController: AdController by inject()
    private val errorReportingProvider: PlayerErrorReportingProvider by inject()
    private val playedRollsRepository: ZenvotorPlayedRollsRepository by inject()
    private val startupMeasurementProvider: PlayerStartupMeasurementProvider by inject()
    private val contentStateController: PlayerContentStateController by inject()
    private val context: Context by inject()
    private val pluginEventManager: PluginEventManager by inject()
    private val nonLinearAdAllowedProvider: PlayerNonLinearAdAllowedProvider by inject()
    /**
     * This is a getter, not a lazy value, so it is read again on every create. The !! throws
     * NullPointerException when the player has no cbcVideoPlayer at that moment.
     */
    private val adProgressController: PlayerAdProgressController get() = player.cbcVideoPlayer!!.adProgressController

    /**
     * The player's cbcVideoPlayer must be set before calling this. playerView is read with a safe
     * call and may be null, but adProgressController goes through !! and throws without it. The
     * same adProgressController is passed twice, once as zenvotorCallbackListener and once as
     * adProgressController.
     */
    fun create(
        adProgressObserver: AdProgressObserver?,
        videoConfig: VideoConfig,
        callbackListener: ZenvotorAdControlCallbackListener,
        friendlyObstructionsCallback: PlayerFriendlyObstructionsCallback?,
    ): ZenvotorController =
        ZenvotorController(
            adProgressObserver = adProgressObserver,
            player = player,
            videoConfig = videoConfig,
            playerView = player.cbcVideoPlayer?.exoPlayerView,
            zenvotorAdControllListener = callbackListener,
            zenvotorCallbackListener = adProgressController,
            remoteConfigProvider = remoteConfigProvider,
            deviceDetection = deviceDetection,
            coroutineScope = coroutineScope,
            adController = adController,
            errorReportingProvider = errorReportingProvider,
            playedRollsRepository = playedRollsRepository,
            startupMeasurementProvider = startupMeasurementProvider,
            contentStateController = contentStateController,
            context = context,
            pluginEventManager = pluginEventManager,
            nonLinearAdAllowedProvider = nonLinearAdAllowedProvider,
            adProgressController = adProgressController,
            friendlyObstructionsCallback = friendlyObstructionsCallback,
        )
}
