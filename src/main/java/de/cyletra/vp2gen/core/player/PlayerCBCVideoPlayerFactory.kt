/*
 * Builds CBCVideoPlayer instances by combining long-lived dependencies held by the factory with
 * per-player helpers created around a given forwarding player. The constructor-injected providers,
 * use cases, Gson instance and coroutine scope are shared by every player this factory creates, so
 * all of those players run their coroutines in the same scope. Each call to newInstance builds a
 * new PlayerFpsBasedTrackSelectionController, PlayerStateHandler and VideoPlayerErrorHandler, each
 * wired to that call's forwarding player, so these helpers are never shared between players. The
 * factory keeps no mutable state of its own, so newInstance can be called repeatedly in any order.
 */
package de.cyletra.vp2gen.core.player

import com.google.gson.Gson
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.player.PlayerPreferences
import de.cyletra.player.core.internal.playerconfig.PlayerConfigProvider
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider
import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.config.PlayerTimeProvider
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.core.player.error.VideoPlayerErrorHandler
import de.cyletra.vp2gen.core.player.usecase.PlayerCreateTrackSelectionTriggerFlowUseCase
import de.cyletra.vp2gen.core.player.usecase.PlayerEnoughBandwidthUseCase
import de.cyletra.vp2gen.core.player.usecase.PlayerInitialTrackSelectionUseCase
import de.cyletra.vp2gen.core.player.usecase.PlayerSendVideoQualityChangedEventUseCase
import de.cyletra.vp2gen.core.player.usecase.PlayerVideoTrackSelectionInitialisationUseCase
import de.cyletra.vp2gen.interfaces.PlayerCoreErrorListener
import de.cyletra.vp2gen.interfaces.PlayerFriendlyObstructionsCallback
import kotlinx.coroutines.CoroutineScope

/**
 * Factory for CBCVideoPlayer.
 */
class PlayerCBCVideoPlayerFactory(
    private val errorReportingProvider: PlayerErrorReportingProvider,
    private val videoConfigProvider: PlayerVideoConfigProvider,
    private val playerConfigProvider: PlayerConfigProvider,
    private val playerPreferences: PlayerPreferences,
    private val fpsProvider: PlayerFPSProvider,
    private val timeProvider: PlayerTimeProvider,
    private val remoteConfigProvider: PlayerRemoteConfigProvider,
    private val pluginEventManager: PluginEventManager,
    private val enoughBandwidthUseCase: PlayerEnoughBandwidthUseCase,
    private val initialTrackSelectionUseCase: PlayerInitialTrackSelectionUseCase,
    private val sendVideoQualityChangedEventUseCase: PlayerSendVideoQualityChangedEventUseCase,
    private val createTrackSelectionTriggerFlowUseCase: PlayerCreateTrackSelectionTriggerFlowUseCase,
    private val trackSelectionInitialisationUseCase: PlayerVideoTrackSelectionInitialisationUseCase,
    private val gson: Gson,
    private val coroutineScope: CoroutineScope,
) {

    /**
     * Creates one player bound to the given forwarding player. The same coreErrorListener is
     * handed both to the player and, as playerErrorListener, to the new VideoPlayerErrorHandler,
     * so errors can reach it along either path. friendlyObstructionsCallback may be null and is
     * passed through unchanged, and shouldHandleConfigurationChanges is likewise only forwarded,
     * never read here.
     */
    fun newInstance(
        forwardingPlayer: CBCForwardingPlayer,
        coreErrorListener: PlayerCoreErrorListener,
        friendlyObstructionsCallback: PlayerFriendlyObstructionsCallback?,
        shouldHandleConfigurationChanges: Boolean,
    ): CBCVideoPlayer {
        // The same forwardingPlayer instance goes to the player and to each of the three helpers
        // built inline. The fps controller and the state handler also receive the factory's
        // coroutineScope, so all four objects refer to one forwarding player and share one scope.
        return CBCVideoPlayer(
            cbcForwardingPlayer = forwardingPlayer,
            coroutineScope = coroutineScope,
            friendlyObstructionsCallback = friendlyObstructionsCallback,
            coreErrorListener = coreErrorListener,
            errorReportingProvider = errorReportingProvider,
            videoConfigProvider = videoConfigProvider,
            playerConfigProvider = playerConfigProvider,
            fpsBasedTrackSelectionController = PlayerFpsBasedTrackSelectionController(
                videoConfigProvider = videoConfigProvider,
                forwardingPlayer = forwardingPlayer,
                fpsProvider = fpsProvider,
                errorReportingProvider = errorReportingProvider,
                remoteConfigProvider = remoteConfigProvider,
                timeProvider = timeProvider,
                enoughBandwidthUseCase = enoughBandwidthUseCase,
                pluginEventManager = pluginEventManager,
                preferences = playerPreferences,
                coroutineScope = coroutineScope,
            ),
            createTrackSelectionTriggerFlowUseCase = createTrackSelectionTriggerFlowUseCase,
            initialTrackSelectionUseCase = initialTrackSelectionUseCase,
            trackSelectionInitialisationUseCase = trackSelectionInitialisationUseCase,
            sendVideoQualityChangedEventUseCase = sendVideoQualityChangedEventUseCase,
            shouldHandleConfigurationChanges = shouldHandleConfigurationChanges,
            stateHandler = PlayerStateHandler(
                forwardingPlayer = forwardingPlayer,
                coroutineScope = coroutineScope,
            ),
            playerErrorHandler = VideoPlayerErrorHandler(
                errorReportingProvider = errorReportingProvider,
                videoConfigProvider = videoConfigProvider,
                gson = gson,
                playerConfigProvider = playerConfigProvider,
                preferences = playerPreferences,
                playerErrorListener = coreErrorListener,
                cbcForwardingPlayer = forwardingPlayer,
                timeProvider = timeProvider,
            ),
        )
    }

}
