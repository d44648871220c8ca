/*
 * Builds, caches and tears down a single ExoPlayer, wrapped in CBCForwardingPlayer, and connects
 * it to an Android media session for notification buttons and media keys. provideExoPlayer runs
 * under a mutex and either returns the cached wrapper or builds a new one through
 * ExoPlayerBuilder, using seek increments, noisy-audio handling and decoder fallback taken from
 * player, video and remote config. Each build also creates a new PlayerMediaSourceFactory that
 * carries a Zenvotor ads loader. initMediaSession replaces any earlier session and adds custom
 * rewind and fast-forward actions plus a media-button handler gated by a callback. Releasing goes
 * through internalRelease, which clears the session, the cached player and, unless asked not to,
 * PlayerAudioService.
 */
package de.cyletra.vp2gen.core.player

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.KeyEvent
import androidx.annotation.DrawableRes
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ExoTimeoutException
import com.google.android.exoplayer2.ForwardingPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.TrackSelector
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.player.PlayerPreferences
import de.cyletra.player.core.internal.playerconfig.PlayerConfigProvider
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigController
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.R
import de.cyletra.vp2gen.audio.PlayerAudioService
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.core.dash.CBCDashManifestParser
import de.cyletra.vp2gen.core.player.error.CbcClock
import de.cyletra.vp2gen.core.player.usecase.PlayerReleaseTimeoutUseCase
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.inactivity.PlayerUserInactivityApi
import de.cyletra.vp2gen.zenvotor.ZenvotorAdsLoaderProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Implements PlayerProvider; the cached player, the released flag, the session, the connector and
 * the controls callback are shared mutable state that every method below reads or clears.
 */
@Suppress("LongParameterList")
class PlayerController(
    internal val context: Context,
    private val playerConfigProvider: PlayerConfigProvider,
    internal val videoConfigProvider: PlayerVideoConfigProvider,
    private val eventManager: PluginEventManager,
    private val cbcClock: CbcClock,
    private val errorReportingProvider: PlayerErrorReportingProvider,
    private val loadErrorHandlingPolicy: PlayerLoadErrorHandlingPolicy,
    internal val coroutineScope: CoroutineScope,
    private val playerPreferences: PlayerPreferences,
    private val sessionManagerProvider: DrmSessionManagerProvider,
    private val playerMediaSourceFactoryProvider: PlayerMediaSourceFactoryController,
    private val dashManifestParserFactory: CBCDashManifestParser.Factory,
    private val exoPlayerBuilder: ExoPlayerBuilder = ExoPlayerBuilder(),
    private val trackSelectorFactory: TrackSelectorFactory = PlayerTrackSelectorFactory(),
    private val remoteConfigProvider: PlayerRemoteConfigController,
    internal val userInactivityApi: PlayerUserInactivityApi,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) : PlayerProvider {

    /**
     * Set only by provideExoPlayer and cleared only by internalRelease, and only when the player
     * being released is this cached instance.
     */
    private var exoPlayer: CBCForwardingPlayer? = null
    private val mediaSessionTag = "ExoPlayerTVNOW"
    override var mediaSession: MediaSessionCompat? = null
    private var mediaSessionConnector: MediaSessionConnector? = null
    /**
     * Becomes true when the cached player starts being released and false again once a new one is
     * built; provideExoPlayer hands out a cached player marked released only when provideReleased
     * is true.
     */
    internal var isPlayerReleased: Boolean = false
        private set

    /**
     * Read on every media button event; releaseMediaSession sets it to null, and a null callback
     * does not match the false check in the handler, so events then pass through.
     */
    private var isMediaSessionControlAllowedCallback: (() -> Boolean)? = null

    /**
     * Makes the check-then-build in provideExoPlayer and the release path run one at a time, so
     * two callers cannot both build a player or release one while it is being replaced.
     */
    private val mutex = Mutex()

    /**
     * Gets its renderers factory and release timeout use case from Koin; the seek increments are
     * stored on the instance, so they carry over to every later build until they are set again.
     */
    class ExoPlayerBuilder : PlayerCoreContextAwareKoinComponent {

        private var seekBackIncrementMs: Long? = null
        private var seekForwardIncrementMs: Long? = null
        private val rendererFactory: PlayerRenderersFactory by inject()
        private val releaseTimeoutUseCase: PlayerReleaseTimeoutUseCase by inject()

        fun withSeekBackIncrementMs(seekBackIncrementMs: Long?) = apply {
            this.seekBackIncrementMs = seekBackIncrementMs
        }

        fun withSeekForwardIncrementMs(seekForwardIncrementMs: Long?) = apply {
            this.seekForwardIncrementMs = seekForwardIncrementMs
        }

        // Assembles an ExoPlayer from the given factories and clock; passing true with the audio
        // attributes lets ExoPlayer manage audio focus itself.
        @SuppressLint("VisibleForTests")
        @Suppress("LongParameterList")
        internal suspend fun build(
            context: Context,
            mediaSourceFactory: MediaSource.Factory,
            trackSelector: TrackSelector,
            cbcClock: CbcClock,
            isAudio: Boolean = false,
            handleAudioBecomingNoisy: Boolean = false,
            isDecoderFallbackEnabled: Boolean = false,
        ): ExoPlayer {
            // Audio streams are tagged as music and everything else as movie content, which
            // affects how the system treats focus and routing.
            val audioAttributes: AudioAttributes = AudioAttributes.Builder()
                .setUsage(C.USAGE_MEDIA)
                .setContentType(if (isAudio) C.AUDIO_CONTENT_TYPE_MUSIC else C.AUDIO_CONTENT_TYPE_MOVIE)
                .build()

            // This is read again on each build, so a changed timeout applies to the next player
            // created.
            val releaseTimeout = releaseTimeoutUseCase.getReleaseTimeoutMs()

            Timber.i("Enabling decoderFallback: $isDecoderFallbackEnabled")

            // The same injected renderers factory is changed in place on every build, so each
            // build overwrites the decoder fallback flag left by the previous one.
            val builder = ExoPlayer.Builder(
                context,
                rendererFactory
                    .setEnableDecoderFallback(isDecoderFallbackEnabled)
                    .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON),
            )

            // Null increments are skipped, which leaves ExoPlayer's own defaults in place.
            seekForwardIncrementMs?.let { builder.setSeekForwardIncrementMs(it) }
            seekBackIncrementMs?.let { builder.setSeekBackIncrementMs(it) }

            return builder
                .setUsePlatformDiagnostics(false)
                .setMediaSourceFactory(mediaSourceFactory)
                .setTrackSelector(trackSelector)
                .setAudioAttributes(audioAttributes, true)
                .setClock(cbcClock)
                .setAnalyticsCollector(DefaultAnalyticsCollector(cbcClock))
                .setHandleAudioBecomingNoisy(handleAudioBecomingNoisy)
                .setReleaseTimeoutMs(releaseTimeout)
                .build()
        }
    }

    /**
     * Creates a fresh session, drops the old one, then attaches the current player if there is
     * one; when no player exists yet, the connector receives one only through
     * bindPlayerToMediaSession.
     */
    fun initMediaSession(
        notificationConfig: PlayerPlaybackStateNotificationConfig? = null,
        isMediaControlsAllowed: () -> Boolean,
    ): MediaSessionCompat {
        val mediaSession = MediaSessionCompat(context, mediaSessionTag)

        // This must come before handleMediaSessionButtonEvents, because releaseMediaSession clears
        // the controls callback that is then set again.
        releaseMediaSession()
        this.mediaSession = mediaSession
        this.mediaSession?.isActive = true

        val mediaSessionConnector = MediaSessionConnector(mediaSession)
        mediaSessionConnector.configureNotificationAppearance(notificationConfig, mediaSession)

        exoPlayer?.let(mediaSessionConnector::setPlayer)
        mediaSessionConnector.handleMediaSessionButtonEvents(isMediaControlsAllowed)

        this.mediaSessionConnector = mediaSessionConnector
        return mediaSession
    }

    /**
     * Deactivates and releases the session, detaches the connector from its player and forgets the
     * controls callback; calling it with no session does nothing harmful, since every step is
     * null-guarded.
     */
    internal fun releaseMediaSession() {
        mediaSession?.apply {
            isActive = false
            release()
        }
        mediaSession = null
        mediaSessionConnector?.setPlayer(null)
        mediaSessionConnector = null
        isMediaSessionControlAllowedCallback = null
    }

    fun bindPlayerToMediaSession(
        forwardingPlayer: ForwardingPlayer?,
    ) {
        mediaSessionConnector?.setPlayer(forwardingPlayer)
    }

    override val playerOrNull: ForwardingPlayer?
        get() = exoPlayer

    override fun hasPlayer(): Boolean {
        return exoPlayer != null
    }

    /**
     * Example: with forceNewInstance false, a cached player and isPlayerReleased false, the cached
     * wrapper is returned at once; with forceNewInstance true, the old player is released first
     * and a new one is always built.
     */
    override suspend fun provideExoPlayer(
        provideReleased: Boolean,
        forceNewInstance: Boolean,
        keepAudioServiceAlive: Boolean,
    ): CBCForwardingPlayer {
        mutex.withLock {
            if (forceNewInstance) {
                exoPlayer?.let {
                    try {
                        internalRelease(it, keepAudioServiceAlive)
                    } catch (timeout: ExoTimeoutException) {
                        errorReportingProvider.report(timeout)
                    }
                }
            }
            val currentPlayer = exoPlayer
            // Reuse needs a cached player, no forced rebuild and, for a player marked released,
            // the caller's permission.
            if (currentPlayer != null && (provideReleased || !isPlayerReleased) && !forceNewInstance) {
                return currentPlayer
            }

            val playerConfig = playerConfigProvider.getPlayerConfig()
            val enableDecoderFallback = remoteConfigProvider.getRemoteConfig()
                .decoderFallbackConfig
                .enable

            // A missing video config counts as not audio, so the player is set up for movie
            // content.
            val isAudio = videoConfigProvider.getVideoConfig()?.isAudio() == true

            // One factory instance is shared by the built ExoPlayer, the wrapper and the ads
            // loader, so ad insertion components set on it reach the player.
            val mediaSourceFactory = PlayerMediaSourceFactory(
                sessionManagerProvider,
                playerMediaSourceFactoryProvider,
                dashManifestParserFactory,
                loadErrorHandlingPolicy,
                errorReportingProvider,
            )

            val exoPlayerInstance = exoPlayerBuilder
                .withSeekBackIncrementMs(playerConfig.seekBackIncrementMs)
                .withSeekForwardIncrementMs(playerConfig.seekForwardIncrementMs)
                .build(
                    context = context,
                    mediaSourceFactory = mediaSourceFactory,
                    trackSelector = trackSelectorFactory.create(context),
                    isAudio = isAudio,
                    cbcClock = cbcClock,
                    handleAudioBecomingNoisy = playerConfig.handleAudioBecomingNoisy,
                    isDecoderFallbackEnabled = enableDecoderFallback,
                )

            val cbcForwardingPlayer = CBCForwardingPlayer(
                exoPlayer = exoPlayerInstance,
                eventManager = eventManager,
                mediaSourceFactory = mediaSourceFactory,
                coroutineScope = coroutineScope,
            )
            // Ad components are attached before the wrapper is stored and returned, so callers
            // never see a player without them.
            initializeAndSetAdsLoader(mediaSourceFactory, cbcForwardingPlayer)

            this.exoPlayer = cbcForwardingPlayer
            isPlayerReleased = false
            return cbcForwardingPlayer
        }
    }

    private fun initializeAndSetAdsLoader(
        playerMediaSourceFactory: PlayerMediaSourceFactory,
        player: CBCForwardingPlayer,
    ) {
        // The ad view group lambda reads the exoPlayer field when it is called rather than
        // capturing it now, so it follows whichever player is cached then and yields null if none
        // is.
        playerMediaSourceFactory.setLocalAdInsertionComponents(
            ZenvotorAdsLoaderProvider(
                coroutineScope = coroutineScope,
                errorReportingProvider = errorReportingProvider,
                playerPreferences = playerPreferences,
                player = player,
            ),
        ) { exoPlayer?.cbcVideoPlayer?.exoPlayerView?.adViewGroup }
    }

    private fun MediaSessionConnector.configureNotificationAppearance(
        notificationConfig: PlayerPlaybackStateNotificationConfig?,
        mediaSession: MediaSessionCompat,
    ) {
        // With no notification config, the connector keeps its default buttons.
        notificationConfig?.let {
            configureNextPreviousButtons(it, mediaSession)
            configureFastForwardRewindButtons(it)
        }
    }

    private fun MediaSessionConnector.configureNextPreviousButtons(
        notificationConfig: PlayerPlaybackStateNotificationConfig,
        mediaSession: MediaSessionCompat,
    ) {
        if (notificationConfig.hasNextAndPreviousActions) {
            // A timeline queue navigator is what makes the connector offer skip to next and
            // previous; every item gets the same empty description.
            this.setQueueNavigator(object : TimelineQueueNavigator(mediaSession) {
                override fun getMediaDescription(player: Player, windowIndex: Int): MediaDescriptionCompat =
                    // getMediaDescription is abstract, so an empty description is returned
                    MediaDescriptionCompat.Builder().build()
            })
        }
    }

    private fun MediaSessionConnector.configureFastForwardRewindButtons(
        notificationConfig: PlayerPlaybackStateNotificationConfig,
    ) {
        // Both the flag and an icon are needed; without an icon the action is left out even when
        // the flag is set.
        val rewindActionProvider = if (notificationConfig.hasRewindAction && notificationConfig.notificationRewindActionIconId != null) {
            createCustomActionProvider(
                "de.cyletra.vp2gen.core.ACTION_REWIND",
                context.resources.getString(R.string.notificationButtonRewind),
                notificationConfig.notificationRewindActionIconId!!,
                { it.seekBack() },
            )
        } else {
            null
        }

        val fastForwardActionProvider = if (notificationConfig.hasFastForwardAction && notificationConfig.notificationFastForwardIconId != null) {
            createCustomActionProvider(
                "de.cyletra.vp2gen.core.ACTION_FASTFORWARD",
                context.resources.getString(R.string.notificationButtonFastForward),
                notificationConfig.notificationFastForwardIconId!!,
                { it.seekForward() },
            )
        } else {
            null
        }

        // Custom providers are set only when at least one exists, so an empty array is never
        // passed.
        listOfNotNull(
            rewindActionProvider,
            fastForwardActionProvider,
        )
            .toTypedArray()
            .takeIf { it.isNotEmpty() }
            ?.let { setCustomActionProviders(*it) }
    }

    /**
     * The action string both builds the notification action and is matched in onCustomAction, so
     * only the button created here triggers playerAction.
     */
    private fun createCustomActionProvider(
        actionType: String,
        displayName: String,
        @DrawableRes icon: Int,
        playerAction: (Player) -> Unit,
    ): MediaSessionConnector.CustomActionProvider {
        return object : MediaSessionConnector.CustomActionProvider {
            override fun getCustomAction(player: Player): PlaybackStateCompat.CustomAction {
                return PlaybackStateCompat.CustomAction.Builder(actionType, displayName, icon).build()
            }

            override fun onCustomAction(player: Player, action: String, extras: Bundle?) {
                if (action == actionType) {
                    // The player call runs on Main while the inactivity notice uses the scope's
                    // own dispatcher; the two launches are not ordered relative to each other.
                    coroutineScope.launch(Dispatchers.Main) {
                        playerAction(player)
                    }
                    coroutineScope.launch {
                        userInactivityApi.onUserInteraction()
                    }
                }
            }
        }
    }

    private fun MediaSessionConnector.handleMediaSessionButtonEvents(
        isMediaControlsAllowed: () -> Boolean,
    ) {
        isMediaSessionControlAllowedCallback = isMediaControlsAllowed
        // Returning true marks the event as handled; returning false lets the connector go on with
        // its usual play, pause and skip handling.
        setMediaButtonEventHandler { _, mediaButtonEvent ->
            // While media controls are not allowed, button events are consumed without action
            if (isMediaSessionControlAllowedCallback?.invoke() == false) {
                return@setMediaButtonEventHandler true
            }

            // From API 33 on, the typed overload of getParcelableExtra is used; older versions use
            // the untyped one.
            val event =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT, KeyEvent::class.java)
                } else {
                    mediaButtonEvent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
                }
            // Only the key-up of MEDIA_PLAY is inspected, so the key-down and other keys reach the
            // connector unchanged.
            if (event != null && event.action == KeyEvent.ACTION_UP) {
                when (event.keyCode) {
                    KeyEvent.KEYCODE_MEDIA_PLAY -> coroutineScope.launch {
                        videoConfigProvider.getVideoConfig()?.let {
                            // For livestreams a play press also seeks to position 0 through
                            // PlayerApi.controls; since the handler still returns false, the
                            // connector's own play handling runs as well.
                            if (it.isLivestream) {
                                PlayerApi.controls.seekTo(0)
                            }
                        }
                    }
                }
            }
            return@setMediaButtonEventHandler false
        }
    }

    /**
     * Returns true only when the given player is the cached one, in which case the session, the
     * cached reference and possibly the audio service are also cleared; any other player is just
     * released.
     */
    private suspend fun internalRelease(
        exoPlayer: ForwardingPlayer,
        keepAudioServiceAlive: Boolean = false,
    ): Boolean {
        return if (this.exoPlayer == exoPlayer) {
            isPlayerReleased = true
            // The session and player are released on the main dispatcher, since both are tied to
            // the main thread.
            withContext(mainDispatcher) {
                releaseMediaSession()
                exoPlayer.release()

                if (!keepAudioServiceAlive) {
                    context.stopService(Intent(context, PlayerAudioService::class.java))
                }
            }
            // The cached reference is cleared only after release succeeds; if release throws, the
            // field still points to the old wrapper.
            this.exoPlayer = null
            true
        } else {
            withContext(mainDispatcher) {
                exoPlayer.release()
            }
            false
        }
    }

    /**
     * Public entry that takes the lock; it uses the default keepAudioServiceAlive of false, so
     * releasing the cached player also stops PlayerAudioService.
     */
    internal suspend fun release(exoPlayer: ForwardingPlayer): Boolean {
        mutex.withLock {
            return this.internalRelease(exoPlayer)
        }
    }
}
