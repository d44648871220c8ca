/*
 * Connects a player core to an Android Activity or Fragment lifecycle. onViewCreated reads any
 * saved Bundle state and hands it to initializePlayer, which builds the player once, then waits
 * until the lifecycle is started to begin playout and the tick loop. onStart registers broadcast
 * receivers under a mutex, and unregisterReceivers removes them under the same mutex. stopPlayer
 * and resumePlayer switch the shared isInBackground flag, which the media session lambda reads.
 * onSaveInstanceState writes the keys that onViewCreated reads back, and onDestroy stops the tick
 * and releases the player only after the AfterPlayerStopped event has finished.
 */
package de.cyletra.vp2gen.ui

import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.exoplayer2.ui.PlayerView
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.player.PlayerPreferences
import de.cyletra.vp2gen.AfterPlayerStopped
import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.config.PlayerSessionProvider
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.core.player.CBCForwardingPlayer
import de.cyletra.vp2gen.core.player.CBCVideoPlayer
import de.cyletra.vp2gen.core.player.PlayerCBCVideoPlayerFactory
import de.cyletra.vp2gen.core.player.PlayerController
import de.cyletra.vp2gen.core.player.PlayerTick
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.error.PlayerCoreError
import de.cyletra.vp2gen.exception.PlayerCoreGlueNoActivityContextFoundException
import de.cyletra.vp2gen.extension.launchTryCatch
import de.cyletra.vp2gen.interfaces.PlayerCoreErrorListener
import de.cyletra.vp2gen.interfaces.PlayerFriendlyObstructionsCallback
import de.cyletra.vp2gen.ui.model.usecase.PlayerRegisterReceiverUseCase
import de.cyletra.vp2gen.ui.model.usecase.PlayerUnRegisterReceiverUseCase
import de.cyletra.vp2gen.util.PlayerScreenSizeController
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.core.component.inject
import timber.log.Timber

/**
 * VP2Gen-Player glue/bridging code to make sure the
 * core can work nicely with legacy VP2 architecture(s) and android lifecycle.
 * @property context used to register and unregister the broadcast receivers.
 * @property lifecycleScope lifecycle coroutine scope where coroutines are launched. Will follow Fragment/Activity LifecycleState.
 * @property coreErrorListener error listener interface which allows binding to errors coming from PlayerCore.
 * @property immediateMainDispatcher use main dispatcher immediately not dispatching, like [Dispatchers.Main.immediate].
 * @property friendlyObstructionsCallback optional callback for all player friendly obstructions.
 * @property onTvHDMIUnplug optional callback which will be invoked when tv hdmi is unplugged.
 * @property mainDispatcher which dispatcher should be used by default.
 */
class PlayerCoreGlue(
    private val context: Context,
    private val lifecycleScope: LifecycleCoroutineScope,
    internal val coreErrorListener: PlayerCoreErrorListener,
    private val immediateMainDispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
    private val friendlyObstructionsCallback: PlayerFriendlyObstructionsCallback? = null,
    private val onTvHDMIUnplug: (() -> Unit)? = null,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) : PlayerCoreContextAwareKoinComponent {

    /**
     * Bundle keys are written by onSaveInstanceState and read back in onViewCreated.
     * BUNDLE_IS_PLAY_WHEN_READY is not private, so code outside this class can read it too.
     */
    companion object {
        // keys for BundleState
        private const val BUNDLE_LAST_POSITION = "last_position"
        private const val BUNDLE_LAST_MEDIA_ITEM_INDEX = "last_media_item_index"
        const val BUNDLE_IS_PLAY_WHEN_READY = "is_play_when_ready"
        private const val BUNDLE_IS_CONTENT_START_EVENT_FIRED = "is_content_start_event_fired"
    }

    /**
     * Set to true by stopPlayer and to false by resumePlayer. The media session created in
     * initMediaSession reads its negation on each query.
     */
    private var isInBackground: Boolean = false

    /**
     * Stays null until initializePlayer builds a player, and releasePlayer sets it back to null.
     */
    internal var player: CBCVideoPlayer? = null

    /**
     * Stays null until onStart registers receivers. It is only read or written while holding
     * receiversMutex.
     */
    private var receivers: List<BroadcastReceiver>? = null

    /**
     * Holds epoch milliseconds, set by the coroutine launched in onViewCreated once a player
     * exists. Otherwise it keeps 0.
     */
    var sessionStartTS: Long = 0L
        private set

    /**
     * Stays -1 until startTickHandler stores the handle returned by tick. Each start overwrites
     * the previous handle, and onDestroy stops only the last one stored.
     */
    private var tickHandle = -1
    /**
     * compareAndSet(false, true) lets only the first initializePlayer call build a player.
     * releasePlayer resets the flag so a later call can build a new one.
     */
    internal var isInitialized = AtomicBoolean(false)

    /**
     * Koin's inject() is lazy, so each dependency is resolved on first access rather than at
     * construction.
     */
    internal val playerController: PlayerController by inject()
    private val tick: PlayerTick by inject()
    internal val errorReportingProvider: PlayerErrorReportingProvider by inject()
    internal val playerPreferences: PlayerPreferences by inject()
    internal val sessionProvider: PlayerSessionProvider by inject()
    private val videoConfigProvider: PlayerVideoConfigProvider by inject()
    private val eventManager: PluginEventManager by inject()
    private val playerCoroutineScope: CoroutineScope by inject()
    private val cbcPlayerFactory: PlayerCBCVideoPlayerFactory by inject()
    internal val screenSizeController: PlayerScreenSizeController by inject()

    /**
     * Serializes receiver registration in onStart against unregistration in unregisterReceivers.
     */
    private val receiversMutex = Mutex()
    private val registerReceiverUseCase: PlayerRegisterReceiverUseCase by inject()
    private val unRegisterReceiverUseCase: PlayerUnRegisterReceiverUseCase by inject()

    init {
        log("init")
    }

    private fun log(message: String) {
        // The hex identity hash tells apart breadcrumbs from different glue instances. For
        // example, a hashCode of 255 gives the prefix PlayerCoreGlue[ff].
        val hashHex = Integer.toHexString(this.hashCode())
        errorReportingProvider.leaveBreadcrumb("PlayerCoreGlue[$hashHex]::${message}")
    }

    //region Configuration Changes

    // whether the activity handles orientation and screen size changes itself
    private fun Activity.isIgnoringConfigurationChanges(): Boolean {
        val flags = PackageManager.GET_META_DATA
        // Either bit is enough: the result is true if the manifest's configChanges for this
        // activity includes orientation or screen size.
        val configChangesFlag = ActivityInfo.CONFIG_ORIENTATION or
            ActivityInfo.CONFIG_SCREEN_SIZE
        val info = packageManager.getActivityInfo(componentName, flags)
        val mask = info.configChanges
        return (mask and configChangesFlag) != 0
    }
    //endregion

    //region Player Lifecycle

    /**
     * @property lastPosition is saved in player onSaveInstanceState and can be given here when available
     */
    internal suspend fun initializePlayer(
        playerView: PlayerView,
        lastPosition: Long? = null,
        lastMediaItemIndex: Int? = null,
        savedIsContentStartEventFired: Boolean? = null,
        playWhenReady: Boolean? = null,
        activity: Activity?
    ): String {
        // init player
        if (isInitialized.compareAndSet(false, true)) {
            val forwardingPlayer: CBCForwardingPlayer = playerController
                .provideExoPlayer(false, true, false)
            val cbcVideoPlayer = cbcPlayerFactory.newInstance(
                forwardingPlayer,
                coreErrorListener,
                friendlyObstructionsCallback,
                activity?.isIgnoringConfigurationChanges() ?: false
            )
            // The links are wired both ways, so the forwarding player can reach its CBCVideoPlayer
            // and the glue can reach both.
            this@PlayerCoreGlue.player = cbcVideoPlayer
            forwardingPlayer.cbcVideoPlayer = cbcVideoPlayer
            cbcVideoPlayer.initialize(savedIsContentStartEventFired)
            cbcVideoPlayer.setView(playerView)
            // The seek to the current playout position happens only while the lifecycle scope is
            // still active.
            if (lifecycleScope.isActive) {
                cbcVideoPlayer.seekToCurrentPlayoutPosition()
            }
            // A saved index from the Bundle takes precedence. Without one, the config provider's
            // current index is used.
            val mediaIndex = lastMediaItemIndex
                ?: videoConfigProvider.getCurrentMediaItemIndex()
            // launchWhenStarted suspends until the lifecycle reaches STARTED. Playout is therefore
            // initialized first, and only then does the tick loop start for this player.
            lifecycleScope.launchWhenStarted {
                cbcVideoPlayer.initializePlayout(lastPosition, mediaIndex, playWhenReady)
                startTickHandler(cbcVideoPlayer)
            }
        }
        // Calls made while the flag is already set skip building and return the existing player's
        // id. If the flag is set but player is null, PlayerCoreGlueMissingPlayerException is
        // thrown.
        Timber.i("initialized=${isInitialized.get()}")
        return this.player?.cbcForwardingPlayer?.playerId
            ?: throw PlayerCoreGlueMissingPlayerException()
    }

    /**
     * Releases the player, e.g. on onDestroy
     */
    private suspend fun CBCVideoPlayer.releasePlayer() {
        // The player is destroyed and released before its reference and the init flag are cleared,
        // so a following initializePlayer creates a fresh instance.
        this.onDestroy()
        this.release()
        this@PlayerCoreGlue.player = null
        isInitialized.set(false)
    }

    internal fun startTickHandler(player: CBCVideoPlayer) {
        tickHandle = tick.startTickHandler(
            player,
            { player.onTick(it) },
            lifecycleScope
        )
    }
    //endregion

    /**
     * Runs [block] on the current player or reports that the player is missing.
     */
    private suspend fun requirePlayer(
        block: suspend CBCVideoPlayer.() -> Unit
    ) {
        // The property is read once into a local, so the block works on one player even if the
        // property is reassigned meanwhile.
        val player = this.player
        if (player != null) {
            block(player)
        } else {
            errorReportingProvider.report(PlayerCoreGlueMissingPlayerException())
        }
    }

    /**
     * Initializes the media session and sets its session activity.
     */
    fun initMediaSession(enabled: Boolean, activity: Activity?) {
        // Without an activity there is no class to target for the session intent, so the session
        // is not created at all.
        if (!enabled) return
        if (activity == null) {
            log("activity is null, not setting media session intent.")
            return
        }
        // Create a MediaSessionCompat
        val mediaSessionCompat = playerController
            .initMediaSession { !isInBackground }
        // Create an Intent for the given activity and wrap it in a PendingIntent.
        val launchIntent = Intent(activity, activity.javaClass)
        // From API 31 (S), a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added
        // there. Older versions use FLAG_UPDATE_CURRENT alone.
        val pendingIntentFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else PendingIntent.FLAG_UPDATE_CURRENT
        // With request code 1 and FLAG_UPDATE_CURRENT, a matching existing PendingIntent is
        // updated rather than duplicated.
        val sessionActivityPendingIntent = PendingIntent.getActivity(
            activity, 1, launchIntent, pendingIntentFlag
        )
        mediaSessionCompat.setSessionActivity(sessionActivityPendingIntent)
    }

    fun onConfigurationChanged() {
        screenSizeController.updateScreenSize()
    }

    suspend fun onViewCreated(
        playerView: PlayerView,
        savedInstanceState: Bundle? = null,
        useController: Boolean? = null,
        activity: Activity?
    ): String {
        log("startPlayer with playerView=${playerView.hashCode()}")

        // A missing activity is reported but not fatal. initializePlayer then treats configuration
        // changes as not handled by the activity.
        if (activity == null) {
            errorReportingProvider.report(PlayerCoreGlueNoActivityContextFoundException())
        }

        // restore the saved state
        val lastPosition = savedInstanceState?.getLong(BUNDLE_LAST_POSITION)
        // On a non-null Bundle that lacks a key, these getters return 0 or false rather than null.
        // Only a null savedInstanceState yields nulls, which lets initializePlayer fall back to
        // its defaults.
        val lastMediaItemIndex = savedInstanceState?.getInt(BUNDLE_LAST_MEDIA_ITEM_INDEX)
        val savedIsContentStartEventFired =
            savedInstanceState?.getBoolean(BUNDLE_IS_CONTENT_START_EVENT_FIRED)
        val playWhenReady =
            savedInstanceState?.getBoolean(BUNDLE_IS_PLAY_WHEN_READY)
        val playerId = initializePlayer(
            playerView = playerView,
            lastPosition = lastPosition,
            lastMediaItemIndex = lastMediaItemIndex,
            savedIsContentStartEventFired = savedIsContentStartEventFired,
            playWhenReady = playWhenReady,
            activity = activity
        )
        lifecycleScope.launchWhenStarted {
            applyViewCreated(useController, playerView)
        }
        // sessionStartTS is set only if a player exists. Otherwise the missing player is reported
        // through requirePlayer.
        lifecycleScope.launchTryCatch(errorReportingProvider) {
            requirePlayer { sessionStartTS = System.currentTimeMillis() }
        }
        log("startPlayer ended")
        return playerId
    }

    fun onStart() {
        log("onStart")
        lifecycleScope.launchTryCatch(errorReportingProvider) {
            // A registration failure is passed to coreErrorListener as InvalidLifecycleStateError
            // instead of reaching launchTryCatch's reporting.
            try {
                receiversMutex.withLock {
                    receivers = registerReceiverUseCase(context, onTvHDMIUnplug)
                }
            } catch (exception: Exception) {
                coreErrorListener.onError(
                    PlayerCoreError.InvalidLifecycleStateError(exception)
                )
            }
        }
    }

    /**
     * Leaves background mode and resumes the player.
     */
    suspend fun resumePlayer() {
        log("resumePlayer")
        // The flag is cleared before the player check, so the media session sees foreground even
        // when no player exists.
        isInBackground = false
        requirePlayer {
            // The tick handler is started on mainDispatcher, and its new handle replaces
            // tickHandle.
            withContext(mainDispatcher) {
                startTickHandler(this@requirePlayer)
            }
            resumePlayer()
        }
    }

    suspend fun stopPlayer() {
        // With no player, the method returns before isInBackground is set.
        val player = player ?: return
        // video content is stopped in background, audio keeps playing
        log("stopPlayer")
        isInBackground = true
        try {
            // The player is stopped only when a video config exists and it is not audio. A null
            // config or audio content keeps playing in background.
            videoConfigProvider.getVideoConfig()?.let {
                if (!it.isAudio()) {
                    withContext(mainDispatcher) {
                        PlayerCoreGlueStopPlayer(player).invoke(this)
                    }
                }
            }
        } catch (exception: Exception) {
            Timber.e(exception)
            coreErrorListener.onError(
                PlayerCoreError.InvalidLifecycleStateError(exception)
            )
        }
        log("stopPlayer ended")
    }

    suspend fun unregisterReceivers() {
        receiversMutex.withLock {
            // Does nothing if onStart never stored a receiver list.
            receivers?.also { unRegisterReceiverUseCase(it, context) }
        }
    }

    fun toggleMediaSession(isActive: Boolean) {
        // Has no effect while the controller has no media session.
        playerController.mediaSession?.isActive = isActive
    }

    fun onDestroy() {
        log("onDestroy")
        try {
            // Stops the tick using the last handle stored by startTickHandler.
            tick.stopTickHandler(tickHandle)
            // release exoplayer
            playerCoroutineScope.launch(immediateMainDispatcher) {
                eventManager.fireEvent(AfterPlayerStopped).join()
                player?.let { it.releasePlayer() } ?: run {
                    log("onDestroy no player to destroy, called before player initialization completed.")
                }
            }
        } catch (exception: Exception) {
            Timber.e(exception)
            coreErrorListener.onError(
                PlayerCoreError.InvalidLifecycleStateError(exception)
            )
        }
        log("onDestroy ended")
    }

    fun onSaveInstanceState(outState: Bundle) {
        // Each value is written only when the matching player object exists. The position saved is
        // the content position, which is restored through BUNDLE_LAST_POSITION.
        player?.forwardingPlayer?.let {
            outState.putLong(BUNDLE_LAST_POSITION, it.contentPosition)
        }
        player?.forwardingPlayer?.let {
            outState.putInt(BUNDLE_LAST_MEDIA_ITEM_INDEX, it.currentMediaItemIndex)
        }
        player?.forwardingPlayer?.let {
            outState.putBoolean(BUNDLE_IS_PLAY_WHEN_READY, it.playWhenReady)
        }
        player?.let {
            outState.putBoolean(
                BUNDLE_IS_CONTENT_START_EVENT_FIRED,
                it.hasBeforeContentStartEventBeenFired
            )
        }
    }

    fun onClickSkipAd() {
        lifecycleScope.launchTryCatch(errorReportingProvider) {
            // The current player is passed to skipAd. With no player, the absence is reported
            // instead.
            requirePlayer { skipAd(this) }
        }
    }

    /**
     * Thrown by initializePlayer and reported by requirePlayer when player is unexpectedly null.
     */
    class PlayerCoreGlueMissingPlayerException : IllegalStateException(
        "player is null but excepted to be set. This should not happen."
    )
}
