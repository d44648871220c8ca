/*
 * Runs audio playback as a bound and started foreground service. The first start command builds
 * the player in the background: startPlayer wraps the injected ExoPlayer in a CBCAudioPlayer,
 * optionally creates a media session, and starts a one-second metadata refresh for the
 * notification. It then completes playerCreationJob, which waitForPlayer and the wake-lock job
 * wait on. isCollectingMetaData acts as the shared "still alive" flag: onDestroy clears it, and
 * the background work checks it to stop the metadata loop, drop a player that was created too
 * late, and skip HDMI registration. isRunningFlow reports to other code whether a started player
 * is running.
 */
package de.cyletra.vp2gen.audio

import android.app.Notification
import android.content.Intent
import android.os.IBinder
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.gson.Gson
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.player.PlayerPreferences
import de.cyletra.player.core.internal.playerconfig.PlayerConfigProvider
import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.player.core.model.util.DeviceDetection
import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.config.PlayerTimeProvider
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.core.player.PlayerController
import de.cyletra.vp2gen.core.player.PlayerTick
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.di.PlayerCoreKoinContext
import de.cyletra.vp2gen.interfaces.PlayerCoreErrorListener
import de.cyletra.vp2gen.mediaSession.PlayerMediaSessionConfigProvider
import de.cyletra.vp2gen.receiver.PlayerHDMIAudioPlugReceiver
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.inject
import timber.log.Timber

@OptIn(KoinInternalApi::class)
class PlayerAudioService : LifecycleService(), PlayerCoreContextAwareKoinComponent {
    /**
     * Completed exactly once, by the first onStartCommand's creation coroutine. It is never reset,
     * so later joins return at once.
     */
    private var playerCreationJob = Job()
    private var metadataJob: Job? = null
    /**
     * Set on the first onStartCommand so that repeated start commands do not build a second
     * player.
     */
    private var isPlayerCreationStarted = false
    /**
     * Written on an IO coroutine and read in onDestroy, so writes must be visible across threads.
     */
    @Volatile
    private var isHdmiReceiverRegistered = false
    /**
     * Assigned by startPlayer on IO, and cleared by onDestroy or by the creation coroutine when
     * the service died during setup.
     */
    internal var player: CBCAudioPlayer? = null

    /**
     * Created lazily in onBind and reused for every later bind; onDestroy detaches it.
     */
    var binder: PlayerAudioBinder? = null

    /**
     * Cleared only in onDestroy. The metadata loop and the creation coroutine both read it from
     * background threads.
     */
    @Volatile
    private var isCollectingMetaData = true
    private var metadataLastError: Throwable? = null

    private val coroutineScope: CoroutineScope by inject()
    private val ioDispatcher = Dispatchers.IO
    internal val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
    internal val playerController: PlayerController by inject()

    /**
     * Contains all components required to build a player notification.
     */
    internal val playerNotificationManager: CBCPlayerNotificationManager by lazy {
        CBCPlayerNotificationManager()
    }

    /** An error listener forwarded to the player if the player is set up. */
    private val playerCoreErrorListener: PlayerCoreErrorListener by inject()

    /** Handle of the running player tick, -1 while none is running. */
    private var tickHandle: Int = -1

    /** Starts and stops the player tick handler. */
    private val playerTick: PlayerTick by inject()

    /** Provides the current [VideoConfig]. */
    private val videoConfigProvider: PlayerVideoConfigProvider by inject()

    /** A forwarder for various events. */
    internal val eventManager: PluginEventManager by inject()

    /**
     * Non-null only when media-style notifications are enabled and startPlayer succeeded.
     */
    internal var mediaSession: MediaSessionCompat? = null

    /** A [PlayerTimeProvider] used to fetch the current time. */
    internal val timeProvider: PlayerTimeProvider by inject()

    private val gson: Gson by inject()

    /**
     * Overwritten with the provider's current time on every start command.
     */
    internal var timeStartCommandReceived: Long? = null

    /** A provider to fetch the player configuration */
    private val playerConfigProvider: PlayerConfigProvider by inject()

    /** A provider to fetch the player preferences */
    private val playerPreferences: PlayerPreferences by inject()

    /** A provider to fetch the audio service configuration. */
    private val audioServiceConfigProvider: PlayerAudioServiceConfigProvider by inject()

    /** A provider to fetch configuration for [MediaSessionCompat] */
    private val mediaSessionProvider: PlayerMediaSessionConfigProvider by inject()

    /**
     * Gates all HDMI receiver handling to TV devices.
     */
    private val deviceDetection: DeviceDetection by inject()

    /** PlayerErrorReportingProvider from the root scope of the player core Koin context. */
    internal val errorReportingProvider: PlayerErrorReportingProvider
        get() {
            // Looked up again from the root scope on every access rather than cached.
            return PlayerCoreKoinContext.koin.scopeRegistry.rootScope.get<PlayerErrorReportingProvider>()
        }

    /**
     * Lazy, so the receiver is only built the first time it is registered or unregistered.
     */
    private val hdmiAudioPlugReceiver: PlayerHDMIAudioPlugReceiver by lazy {
        PlayerHDMIAudioPlugReceiver(
            videoConfigProvider,
            coroutineScope,
            deviceDetection,
            errorReportingProvider
        )
    }

    /**
     * Shared by all service instances in the process: set true after player setup, false in
     * onDestroy.
     */
    companion object {
        private val _isRunningFlow = MutableStateFlow(false)
        internal val isRunningFlow = _isRunningFlow as StateFlow<Boolean>
    }


    /**
     * Builds the session metadata on IO; only the duration lookup hops to the main dispatcher. The
     * title falls back from the media session config's contentTitle, to the video meta title, to
     * an empty string. Missing duration or icon simply leaves those keys out.
     */
    private suspend fun getMediaMetadataCompat(): MediaMetadataCompat {
        return withContext(ioDispatcher) {
            val videoConfig: VideoConfig? = videoConfigProvider.getVideoConfig()

            val metaData = videoConfig?.meta
            val title = videoConfig
                ?.let { mediaSessionProvider.getMediaSessionConfig(it) }
                ?.contentTitle
                ?: metaData?.title
                ?: ""
            val subtitle = videoConfig
                ?.let { mediaSessionProvider.getMediaSessionConfig(it) }
                ?.contentText
                ?: ""
            val icon = videoConfig
                ?.let { mediaSessionProvider.getMediaSessionConfig(it) }
                ?.icon
            val duration = withContext(mainDispatcher, PlayerAudioServiceDurationLambda(this@PlayerAudioService))

            MediaMetadataCompat.Builder().apply {
                putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
                putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, title)
                // Only the first genre entry is used, converted with toString.
                putString(MediaMetadataCompat.METADATA_KEY_GENRE, metaData?.genre?.firstOrNull()?.toString())
                putString(MediaMetadataCompat.METADATA_KEY_ALBUM, metaData?.format)
                duration?.let { putLong(MediaMetadataCompat.METADATA_KEY_DURATION, it) }

                icon?.let {
                    putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, it)
                    putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, it)
                    putBitmap(MediaMetadataCompat.METADATA_KEY_ART, it)
                }

                subtitle.toString()?.let {
                    putString(MediaMetadataCompat.METADATA_KEY_ARTIST, it)
                    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, it)
                }
            }.build()
        }
    }

    /**
     * Cancels any previous loop, so at most one metadata refresher runs.
     */
    private fun launchNotificationMetadataJob() {
        metadataJob?.also {
            it.cancel()
            Timber.v("Relaunching PlayerAudioService::metadataJob.", it)
        }
        metadataJob = coroutineScope.launch {
            try {
                // Refreshes once per 1000 ms. It stops when cancelled or when onDestroy clears
                // isCollectingMetaData; the flag is only checked between iterations.
                while (isActive && isCollectingMetaData) {
                    getMediaMetadataCompat().also {
                        withContext(mainDispatcher, NotificationMetadataLambda(this@PlayerAudioService, it))
                    }
                    delay(1000)
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine ends as cancelled instead of being
                // reported as an error.
                throw e
            } catch (t: Throwable) {
                // Any other failure is reported and ends the loop for good, because the catch sits
                // outside the while.
                errorReportingProvider.report(t)
                val lastError = metadataLastError
                if (lastError != null && lastError.javaClass != t.javaClass) {
                    metadataLastError = t
                }
            }
        }
    }

    /**
     * Waits for player creation to complete before setting wake mode, because player is still null
     * while startPlayer runs.
     */
    private fun launchWakeLockJob() {
        coroutineScope.launch {
            playerCreationJob.join()
            player?.setWakeMode()
        }
    }

    /**
     * Runs on IO; the media session block runs on main. Failures never propagate except
     * cancellation, so the creation coroutine continues even when setup failed.
     */
    private suspend fun startPlayer() {
        withContext(ioDispatcher) {
            try {
                errorReportingProvider.leaveBreadcrumb("PlayerAudioService::startPlayer.")
                val forwardingPlayer = playerController.provideExoPlayer()
                // When media-style notifications are disabled, no session is created and no token
                // reaches the notification manager.
                mediaSession = if (mediaSessionProvider.isMediaStyleNotificationEnabled()) {
                    val audioConfig = audioServiceConfigProvider.getAudioServiceConfig()
                    withContext(mainDispatcher) {
                        startPlayerBlock(this@PlayerAudioService, audioConfig)
                    }
                } else {
                    null
                }
                player = CBCAudioPlayer(
                    forwardingPlayer,
                    playerConfigProvider,
                    videoConfigProvider,
                    playerCoreErrorListener,
                    errorReportingProvider,
                    playerPreferences,
                    coroutineScope,
                    gson,
                    timeProvider
                ).apply {
                    initialize()
                }

                // The notification was created earlier with a null token on first start, so the
                // token is handed over here once the session exists.
                mediaSession?.sessionToken?.also { token ->
                    playerNotificationManager.setMediaSessionToken(token)
                }
                mediaSession?.isActive = true
                launchNotificationMetadataJob()
                // Launched before playerCreationJob completes. It therefore suspends until the
                // creation coroutine finishes.
                launchWakeLockJob()

                errorReportingProvider.leaveBreadcrumb("PlayerAudioService::startPlayer complete.")
            } catch (cancellation: CancellationException) {
                // On cancellation the service stops itself before rethrowing. A failing stopSelf
                // is only logged so the cancellation still propagates.
                try {
                    stopSelf()
                } catch (t: Throwable) {
                    Timber.e(t)
                }
                throw cancellation
            } catch (t: Throwable) {
                errorReportingProvider.report(t)
                stopSelf()
            }
        }
    }

    /**
     * Returns the same binder for every bind while the service lives.
     */
    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)

        val localBinder = binder ?: PlayerAudioBinder(this).also {
            binder = it
        }
        errorReportingProvider.leaveBreadcrumb("PlayerAudioService::onBind.")
        return localBinder
    }

    override fun onDestroy() {
        errorReportingProvider.leaveBreadcrumb("PlayerAudioService::onDestroy.")

        playerNotificationManager.onDestroy()

        // Clearing this first stops the metadata loop and tells a still-running creation coroutine
        // to discard its player.
        isCollectingMetaData = false
        mediaSession?.isActive = false
        playerTick.stopTickHandler(tickHandle)
        // The player is captured before nulling the field, so the launched stop still receives it.
        val localPlayer = player
        coroutineScope.launch {
            stopServicePlayer(localPlayer, this@PlayerAudioService)
        }
        player = null


        // Clients that kept the binder no longer reach this destroyed service.
        binder?.service = null
        binder = null
        _isRunningFlow.value = false
        // The flag check means unregisterReceiver is only called for a receiver that was actually
        // registered; Android throws on unregistering an unknown receiver.
        if (deviceDetection.isTV() && isHdmiReceiverRegistered) {
            isHdmiReceiverRegistered = false
            unregisterReceiver(hdmiAudioPlugReceiver)
        }

        errorReportingProvider.leaveBreadcrumb("PlayerAudioService::onDestroy complete.")
        super.onDestroy()
    }

    /**
     * Called for every start request. Each call recreates the notification and reattaches the
     * ExoPlayer, but only the first builds the CBCAudioPlayer.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        errorReportingProvider.leaveBreadcrumb("PlayerAudioService::onStartCommand $flags $startId")
        coroutineScope.launch(ioDispatcher) {
            timeStartCommandReceived = timeProvider.currentTimeInMs
        }

        playerNotificationManager.create(
            this,
            object : PlayerNotificationManager.NotificationListener {
                // Each posted notification promotes the service to the foreground on the coroutine
                // scope and runs the start-timing step on IO.
                override fun onNotificationPosted(notificationId: Int, notification: Notification, ongoing: Boolean) {
                    errorReportingProvider.leaveBreadcrumb(
                        "PlayerAudioService startForeground $notificationId, $notification"
                    )
                    coroutineScope.launch {
                        postForegroundNotification(notificationId, notification)
                    }

                    coroutineScope.launch(ioDispatcher) {
                        StartCommandTimingLambda(this@PlayerAudioService).invoke(this)
                    }
                }

                // Dismissing or cancelling the notification ends the service.
                override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
                    stopSelf()
                }
            },
            mediaSession?.sessionToken
        )

        // Captured before the flag is set, so only the very first call sees true.
        val isFirstStart = !isPlayerCreationStarted
        isPlayerCreationStarted = true
        // Creates the player, hands it to the notification manager and then starts the audio player.
        coroutineScope.launch(ioDispatcher) {
            // Attached to the notification before startPlayer runs.
            playerController.provideExoPlayer().apply {
                // Attach the player to the notification.
                playerNotificationManager.setPlayer(this, playerId)
            }
            // Repeat starts stop here, after reattaching the notification player.
            if (!isFirstStart) return@launch

            startPlayer()

            // The service may have been destroyed while the player was being created.
            if (!isCollectingMetaData) {
                // onDestroy captured player before startPlayer assigned it, so this late player
                // would otherwise never be stopped.
                val stalePlayer = player
                player = null
                coroutineScope.launch {
                    stopServicePlayer(stalePlayer, this@PlayerAudioService)
                }
            }

            player?.let {
                // The handle is kept so onDestroy can stop this tick. It stays -1 when no player
                // exists.
                tickHandle = playerTick.startTickHandler(it, PlayerStateTickLambda(it), lifecycleScope)
            } ?: run {
                errorReportingProvider.leaveBreadcrumb("Failed to start player tick.")
            }

            errorReportingProvider.leaveBreadcrumb("PlayerAudioService::playerCreationJob complete.")
            // Completed even when startPlayer failed, because startPlayer swallows
            // non-cancellation errors; waiters of waitForPlayer then resume with player possibly
            // null. Later onStartCommand calls do not reach this point.
            playerCreationJob.complete()

            // Registered only on TV; onDestroy unregisters it once registered.
            if (deviceDetection.isTV() && isCollectingMetaData) {
                // Skipped if onDestroy already ran, which keeps the receiver from being registered
                // on a dead service.
                hdmiAudioPlugReceiver.register(this@PlayerAudioService)
                isHdmiReceiverRegistered = true
            }
            _isRunningFlow.emit(true)
        }

        errorReportingProvider.leaveBreadcrumb("PlayerAudioService::onStartCommand complete.")
        // START_STICKY asks Android to recreate the service after the process is killed. That
        // delivers a new onStartCommand, possibly with a null intent.
        return START_STICKY
    }

    /**
     * Runs when the app's task is removed from recents. Playback does not outlive the task.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        errorReportingProvider.leaveBreadcrumb("PlayerAudioService::onTaskRemoved.")
        super.onTaskRemoved(rootIntent)

        // This removes the notification from the notification bar.
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()

        errorReportingProvider.leaveBreadcrumb("PlayerAudioService::onTaskRemoved complete.")
    }

    override fun onUnbind(intent: Intent?): Boolean {
        errorReportingProvider.leaveBreadcrumb("PlayerAudioService::onUnbind.")
        // The superclass result decides whether onRebind is called on a later bind.
        return super.onUnbind(intent)
    }

    /**
     * Suspends until the player has been created.
     */
    suspend fun waitForPlayer() {
        // Returns immediately on any call after the first player creation finished, whether it
        // succeeded or not.
        playerCreationJob.join()
    }
}
