/*
 * Ties a composable player screen's lifecycle to one CBCVideoPlayer. onViewCreated reads the saved
 * bundle and calls initializePlayer, which builds the player at most once and returns its player
 * id. onStart and onStop register or unregister broadcast receivers and resume or pause playback.
 * onSaveInstanceState writes the restore values that the next onViewCreated reads back. onDispose
 * releases the player after the AfterPlayerStopped event has been handled, and stops the tick
 * handler. The shared mutable state is player, isInitialized, receivers and tickHandle; every
 * lifecycle method reads player null-safely, so a call made before initialization or after release
 * does nothing to the player.
 */
package de.cyletra.vp2gen.ui

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.exoplayer2.ForwardingPlayer
import com.google.android.exoplayer2.ui.PlayerView
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.player.PlayerPreferences
import de.cyletra.vp2gen.AfterPlayerStopped
import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.config.PlayerSessionProvider
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.core.player.CBCVideoPlayer
import de.cyletra.vp2gen.core.player.PlayerCBCVideoPlayerFactory
import de.cyletra.vp2gen.core.player.PlayerController
import de.cyletra.vp2gen.core.player.PlayerTick
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.error.PlayerCoreError
import de.cyletra.vp2gen.exception.PlayerCoreGlueNoActivityContextFoundException
import de.cyletra.vp2gen.extension.launchTryCatch
import de.cyletra.vp2gen.interfaces.PlayerCoreErrorListener
import de.cyletra.vp2gen.ui.model.usecase.PlayerRegisterReceiverUseCase
import de.cyletra.vp2gen.ui.model.usecase.PlayerUnRegisterReceiverUseCase
import de.cyletra.vp2gen.util.PlayerScreenSizeController
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.component.inject
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The glue between compose components and [CBCVideoPlayer] core logic.
 *
 * @property coreErrorListener listens for any errors which should be handled outside the player.
 * @property player The [CBCVideoPlayer] instance.
 * @property mainDispatcher The [CoroutineDispatcher] for the main thread, defaults to [Dispatchers.Main].
 * @property immediateMainDispatcher The [CoroutineDispatcher] for the main thread, but runs the action
 *   immediately if possible, defaults to [Dispatchers.Main.immediate].
 */
@Suppress("KDocUnresolvedReference")
class PlayerComposeVideoCoreGlue(
    private val activeInstanceHash: String,
    private val context: Context,
    private val lifecycleScope: LifecycleCoroutineScope,
    internal val coreErrorListener: PlayerCoreErrorListener,
    /** Used to check if the player is in fullscreen mode to not stop the player */
    private val isFullscreenFlow: StateFlow<Boolean?>,
    private val immediateMainDispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) : PlayerCoreContextAwareKoinComponent {
    /**
     * Set only by onDispose and never reset; isDisposed exposes it read-only.
     */
    private var _isDisposed = false
    val isDisposed: Boolean
        get() = _isDisposed

    /**
     * Assigned in initializePlayer and cleared in releasePlayer.
     */
    internal var player: CBCVideoPlayer? = null
    /**
     * Holds what the register use case returned in onStart, so onStop can pass the same list back
     * to unregister and then clear it; a second onStop finds null and skips.
     */
    private var receivers: List<BroadcastReceiver>? = null
    /**
     * Guards against building a second player: initializePlayer flips it with compareAndSet, and
     * releasePlayer resets it to false so a later call can build a fresh player.
     */
    internal var isInitialized = AtomicBoolean(false)
    /**
     * Id returned by tick.startTickHandler, kept so onDispose can stop that same handler.
     */
    private var tickHandle: Int? = null

    private val tick by inject<PlayerTick>()

    private val registerReceiverUseCase by inject<PlayerRegisterReceiverUseCase>()
    private val unRegisterReceiverUseCase by inject<PlayerUnRegisterReceiverUseCase>()
    private val playerController by inject<PlayerController>()
    internal val errorReportingProvider by inject<PlayerErrorReportingProvider>()
    internal val playerPreferences by inject<PlayerPreferences>()
    internal val sessionProvider by inject<PlayerSessionProvider>()
    private val videoConfigProvider by inject<PlayerVideoConfigProvider>()
    private val eventManager by inject<PluginEventManager>()
    private val playerCoroutineScope by inject<CoroutineScope>()
    private val cbcPlayerFactory by inject<PlayerCBCVideoPlayerFactory>()
    internal val screenSizeController by inject<PlayerScreenSizeController>()

    init {
        log("init")
    }

    /**
     * Prefixes each breadcrumb with the instance hash and this object's hex hash code, for example
     * "PlayerComposeVideoCoreGlue(abc|1b6d3586)::onStop", so breadcrumbs from several glue objects
     * can be told apart.
     */
    internal fun log(s: String) = errorReportingProvider.leaveBreadcrumb(
        "PlayerComposeVideoCoreGlue($activeInstanceHash|${Integer.toHexString(hashCode())})::$s",
    )

    /**
     * True when the activity's manifest configChanges contains the orientation bit, the
     * screen-size bit or both; initializePlayer passes the result as
     * shouldHandleConfigurationChanges.
     */
    private fun Activity.isIgnoringConfigurationChanges(): Boolean {
        val info: ActivityInfo = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA)
        val flags = info.configChanges
        return (flags and (ActivityInfo.CONFIG_ORIENTATION or ActivityInfo.CONFIG_SCREEN_SIZE)) != 0
    }

    /**
     * Keys written by onSaveInstanceState and read back by onViewCreated; only the play-when-ready
     * key is visible outside the class.
     */
    companion object {
        const val BUNDLE_IS_PLAY_WHEN_READY = "is_play_when_ready"
        private const val BUNDLE_LAST_MEDIA_ITEM_INDEX = "last_media_item_index"
        private const val BUNDLE_IS_CONTENT_START_EVENT_FIRED = "is_content_start_event_fired"
        private const val BUNDLE_LAST_POSITION = "last_position"
    }

    /**
     * Returns at once without a player. It pauses only when a video config exists and isAudio() is
     * false, because a null config gives null == false, which is false. Failures are reported
     * through coreErrorListener instead of being thrown.
     */
    private suspend fun pausePlayer() {
        val cbcPlayer = player ?: return
        log("pausePlayer")
        try {
            // audio content is not paused
            if (videoConfigProvider.getVideoConfig()?.isAudio() == false) {
                withContext(mainDispatcher) {
                    pausePlayerCoroutine(cbcPlayer)
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
            coreErrorListener.onError(PlayerCoreError.InvalidLifecycleStateError(e))
        }
        log("pausePlayer ended")
    }

    /**
     * onDestroy runs before release. Clearing isInitialized and player afterwards lets a later
     * initializePlayer build a new player instead of returning a released one.
     */
    private suspend fun releasePlayer(cbcPlayer: CBCVideoPlayer) {
        cbcPlayer.onDestroy()
        cbcPlayer.release()

        isInitialized.set(false)
        player = null
    }

    internal fun startTickHandler(player: CBCVideoPlayer) {
        log("startTickHandler")
        // The ticks are bound to lifecycleScope; the returned handle is stored for onDispose.
        tickHandle = tick.startTickHandler(player, PlayerComposeVideoCoreGlueStartTickHandler(player), lifecycleScope)
    }

    internal suspend fun initializePlayer(
        playerView: PlayerView,
        lastPosition: Long? = null,
        lastMediaItemIndex: Int? = null,
        savedIsContentStartEventFired: Boolean? = null,
        playWhenReady: Boolean? = null,
        activity: Activity?
    ): String {
        // Only the first caller builds the player. Later calls skip the block and return the id of
        // the existing player, which throws PlayerCoreGlueMissingPlayerException if the player has
        // since been released.
        if (isInitialized.compareAndSet(false, true)) {
            val forwardingPlayer = playerController.provideExoPlayer()

            val cbcPlayer = cbcPlayerFactory.newInstance(
                forwardingPlayer = forwardingPlayer,
                coreErrorListener = coreErrorListener,
                friendlyObstructionsCallback = null,
                shouldHandleConfigurationChanges = (activity?.isIgnoringConfigurationChanges() == true)
            )
            player = cbcPlayer
            // Links the forwarding player back to the CBC player that wraps it.
            forwardingPlayer.cbcVideoPlayer = cbcPlayer
            cbcPlayer.initialize(savedIsContentStartEventFired)

            cbcPlayer.setView(view = playerView)

            // Seeks only while the lifecycle scope is still active.
            if (lifecycleScope.isActive) {
                cbcPlayer.seekToCurrentPlayoutPosition()
            }

            // A saved index takes precedence over the config's current index: with a saved 2 and a
            // config index of 0, item 2 is restored.
            val lastMediaIndex = lastMediaItemIndex ?: videoConfigProvider.getCurrentMediaItemIndex()
            // launchWhenStarted defers preparing the playout until the lifecycle is at least
            // STARTED.
            lifecycleScope.launchWhenStarted {
                // Prepares the playout (its media items, position and play state) on the player.
                initializePlayerCoroutine(cbcPlayer, lastPosition, lastMediaIndex, playWhenReady, this@PlayerComposeVideoCoreGlue)
            }
        }

        Timber.i("initialized=${isInitialized.get()}")

        return player?.cbcForwardingPlayer?.playerId ?: throw PlayerCoreGlueMissingPlayerException()
    }

    fun onConfigurationChanged() {
        log("onConfigurationChanged")
        screenSizeController.updateScreenSize()
    }

    fun onDispose() {
        log("onDispose")
        _isDisposed = true
        // The try covers only starting the coroutine; inside it, release waits on the
        // AfterPlayerStopped job so the event's handlers run before the player is destroyed.
        try {
            // Releases the player once the AfterPlayerStopped event has been handled.
            playerCoroutineScope.launch(
                context = immediateMainDispatcher
            ) {
                eventManager.fireEvent(AfterPlayerStopped).join()
                val cbcPlayer = player
                // A dispose that arrives before initializePlayer has assigned the player leaves
                // nothing to release.
                if (cbcPlayer == null) {
                    log("onDestroy no player to destroy, called before player initialization completed.")
                    return@launch
                }
                releasePlayer(cbcPlayer)
            }
        } catch (e: Exception) {
            Timber.e(e)
            coreErrorListener.onError(PlayerCoreError.InvalidLifecycleStateError(e))
        }

        // Runs separately from the release; clearing the handle prevents stopping the same handler
        // twice.
        playerCoroutineScope.launch {
            tickHandle?.let {
                tick.stopTickHandler(it)
                tickHandle = null
            }
        }

        log("onDispose ended")
    }

    fun onSaveInstanceState(outState: Bundle) {
        // Each value is written only when a player and its forwarding player exist; otherwise the
        // bundle is left without these keys.
        player?.forwardingPlayer?.let { outState.putLong(BUNDLE_LAST_POSITION, it.contentPosition) }
        player?.forwardingPlayer?.let { outState.putInt(BUNDLE_LAST_MEDIA_ITEM_INDEX, it.currentMediaItemIndex) }
        player?.forwardingPlayer?.let { outState.putBoolean(BUNDLE_IS_PLAY_WHEN_READY, it.playWhenReady) }

        player?.let { outState.putBoolean(BUNDLE_IS_CONTENT_START_EVENT_FIRED, it.hasBeforeContentStartEventBeenFired) }
    }

    /**
     * Receivers are registered on every call. The player is resumed only when isPlayWhenReady is
     * exactly true, so null and false both skip it. Both steps run in lifecycleScope, with
     * failures passed to errorReportingProvider.
     */
    fun onStart(isPlayWhenReady: Boolean? = null, receiverCallback: (() -> Unit)? = null) {
        log("onStart")

        lifecycleScope.launchTryCatch(errorReportingProvider) {
            receivers = registerReceiverUseCase(context, receiverCallback)
        }

        if (isPlayWhenReady != true) return

        lifecycleScope.launchTryCatch(errorReportingProvider) {
            player?.resumePlayer()
        }
    }

    fun onStop() {
        log("onStop")

        playerCoroutineScope.launch {
            // Pausing is skipped only when the fullscreen value is true; null or false pauses.
            if (isFullscreenFlow.value != true) {
                pausePlayer()
            }
        }

        // Unregistering happens right away in this call, while the pause above runs later in its
        // coroutine.
        receivers?.let { unRegisterReceiverUseCase(it, context) }
        receivers = null

        log("onStop ended")
    }

    suspend fun onViewCreated(
        playerView: PlayerView,
        savedInstanceState: Bundle? = null,
        @Suppress("RedundantNullableReturnType")
        useController: Boolean? = null,
        activity: Activity?
    ): String {
        log("startPlayer with playerView=${playerView.hashCode()}")
        // A missing activity is reported but does not stop setup; initializePlayer then passes
        // false for shouldHandleConfigurationChanges.
        if (activity == null) {
            errorReportingProvider.report(PlayerCoreGlueNoActivityContextFoundException())
        }
        // Bundle getters return defaults for absent keys, so a bundle saved without a player
        // yields position 0, index 0 and false rather than null. Only a null bundle gives nulls,
        // which lets initializePlayer fall back to the config's media item index.
        val lastPosition = savedInstanceState?.getLong(BUNDLE_LAST_POSITION)
        val lastMediaItemIndex = savedInstanceState?.getInt(BUNDLE_LAST_MEDIA_ITEM_INDEX)
        val isContentStartEventFired = savedInstanceState?.getBoolean(BUNDLE_IS_CONTENT_START_EVENT_FIRED)
        val isPlayWhenReady = savedInstanceState?.getBoolean(BUNDLE_IS_PLAY_WHEN_READY)
        val playerId = initializePlayer(
            playerView = playerView,
            lastPosition = lastPosition,
            lastMediaItemIndex = lastMediaItemIndex,
            savedIsContentStartEventFired = isContentStartEventFired,
            playWhenReady = isPlayWhenReady,
            activity = activity
        )

        // The controller flag is applied only when given, and only once the lifecycle has started.
        lifecycleScope.launchWhenStarted {
            useController?.let { playerView.useController = it }
        }

        log("startPlayer ended")

        return playerId
    }

    /**
     * Sets [ForwardingPlayer.setPlayWhenReady] once the player is ready, on the main thread.
     */
    fun setInitialPlayWhenReady(forwardingPlayer: ForwardingPlayer, playWhenReady: Boolean = true) {
        // Returns immediately; the value is applied later by the delegated coroutine in
        // playerCoroutineScope.
        playerCoroutineScope.launch {
            setInitialPlayWhenReadyCoroutine(this@PlayerComposeVideoCoreGlue, forwardingPlayer, playWhenReady)
        }
    }

    /**
     * A situation where the expected player instance is null.
     */
    class PlayerCoreGlueMissingPlayerException : IllegalStateException(
        "player is null but excepted to be set. This should not happen."
    )
}
