/*
 * Assembles CBCPlayer objects around a caller-supplied CBCForwardingPlayer, mixing services
 * injected once into the factory with listeners passed per call. Each newInstance call builds a
 * fresh PlayerStateHandler, VideoPlayerErrorHandler and PlayerFpsBasedTrackSelectionController
 * bound to that forwarding player, then passes them, the listeners and the shared services into
 * the CBCPlayer constructor. Services such as errorReportingProvider, videoConfigProvider,
 * playerPreferences and timeProvider reach several of these parts, so every player from one
 * factory, and every part of each player, shares those same objects. The factory holds no
 * per-player state, so calls are independent apart from that sharing.
 */
package de.cyletra.vp2gen.core.player

import com.google.gson.Gson

import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.player.core.internal.player.PlayerPreferences
import de.cyletra.player.core.internal.playerconfig.PlayerConfigProvider
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider
import de.cyletra.vp2gen.config.PlayerTimeProvider
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.core.player.error.VideoPlayerErrorHandler
import de.cyletra.vp2gen.core.player.usecase.PlayerEnoughBandwidthUseCase
import de.cyletra.vp2gen.core.player.usecase.PlayerVideoTrackSelectionInitialisationUseCase
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.vp2gen.error.StreamingErrorReportingNetworkDataSource
import de.cyletra.vp2gen.interfaces.FriendlyObstructionsProvider
import de.cyletra.vp2gen.interfaces.OnAdClickListener
import de.cyletra.vp2gen.interfaces.PlayerCoreErrorListener
import de.cyletra.vp2gen.interfaces.SkipAdStateListener
import de.cyletra.vp2gen.ui.PlayerCoreGlue

import kotlinx.coroutines.CoroutineScope

/**
 * Of the constructor services, gson goes only to the error handler; fpsProvider,
 * remoteConfigProvider, pluginEventManager and enoughBandwidthUseCase go only to the track
 * selection controller; mediaItemFactory and trackSelectionInitialisationUseCase go straight to
 * the player, so unlike the fps controller that use case is one object for all players. In
 * newInstance, the three nullable listener arguments are forwarded unchanged, null included, while
 * coreErrorListener is required and reaches both the error handler and the player. Passing one
 * forwarding player to two newInstance calls would give two players acting on it.
 */
class PlayerCBCPlayerFactory constructor(
    private val errorReportingProvider: PlayerErrorReportingProvider,
    private val videoConfigProvider: PlayerVideoConfigProvider,
    private val playerConfigProvider: PlayerConfigProvider,
    private val playerPreferences: PlayerPreferences,
    private val streamingErrorReporting: StreamingErrorReportingNetworkDataSource,
    private val mediaItemFactory: PlayerMediaItemFactory,
    private val fpsProvider: PlayerFPSProvider,
    private val timeProvider: PlayerTimeProvider,
    private val remoteConfigProvider: PlayerRemoteConfigProvider,
    private val pluginEventManager: PluginEventManager,
    private val enoughBandwidthUseCase: PlayerEnoughBandwidthUseCase,
    private val trackSelectionInitialisationUseCase: PlayerVideoTrackSelectionInitialisationUseCase,
    private val gson: Gson,
    private val coroutineScope: CoroutineScope,
) {
    /**
     * Constructs new instance of CBCPlayer
     */
    fun newInstance(
        forwardingPlayer: CBCForwardingPlayer,
        coreErrorListener: PlayerCoreErrorListener,
        onAdClickListener: OnAdClickListener?,
        skipAdStateListener: SkipAdStateListener?,
        friendlyObstructionsProvider: FriendlyObstructionsProvider?,
        glue: PlayerCoreGlue,
    ): CBCPlayer {
        // ErrorHandler does not take StateHandler,
        // but both can only be instantiated once forwardingPlayer is known
        val stateHandler = PlayerStateHandler(
            forwardingPlayer = forwardingPlayer,
            coroutineScope = coroutineScope
        )
        // Takes no stateHandler; both it and stateHandler wrap the same
        // forwardingPlayer, so they act on one player.
        val errorHandler = VideoPlayerErrorHandler(
            errorReportingProvider = errorReportingProvider,
            videoConfigProvider = videoConfigProvider,
            gson = gson,
            playerConfigProvider = playerConfigProvider,
            preferences = playerPreferences,
            playerErrorListener = coreErrorListener,
            cbcForwardingPlayer = forwardingPlayer,
            timeProvider = timeProvider
        )

        // The player gets this call's stateHandler and errorHandler. The track selection
        // controller is new for each player, but the coroutineScope is
        // not, so cancelling it affects every player from this factory.
        return CBCPlayer(
            cbcForwardingPlayer = forwardingPlayer,
            coroutineScope = coroutineScope,
            onAdClickListener = onAdClickListener,
            skipAdStateListener = skipAdStateListener,
            friendlyObstructionsProvider = friendlyObstructionsProvider,
            coreErrorListener= coreErrorListener,
            errorReportingProvider = errorReportingProvider,
            videoConfigProvider = videoConfigProvider,
            playerConfigProvider = playerConfigProvider,
            mediaItemFactory = mediaItemFactory,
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
                coroutineScope = coroutineScope
            ),
            trackSelectionInitialisationUseCase = trackSelectionInitialisationUseCase,
            stateHandler = stateHandler,
            playerErrorHandler = errorHandler
        )
    }
}
