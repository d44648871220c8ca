package de.cyletra.vp2gen.audio

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.support.v4.media.session.MediaSessionCompat

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.ui.PlayerNotificationManager.BitmapCallback
import com.google.android.exoplayer2.ui.PlayerNotificationManager.MediaDescriptionAdapter

import de.cyletra.player.core.model.audio.AudioServiceConfig
import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.vp2gen.config.PlayerVideoConfigController
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.mediaSession.PlayerMediaSessionConfigProvider

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import org.koin.core.component.inject

/**
 * Manages a [PlayerNotificationManager]. And provides a convenient access to the [Player].
 */
internal class CBCPlayerNotificationManager(
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) : PlayerCoreContextAwareKoinComponent {
    private val videoConfigController: PlayerVideoConfigController by inject()
    private val audioServiceConfigProvider: PlayerAudioServiceConfigProvider by inject()
    private val mediaSessionProvider: PlayerMediaSessionConfigProvider by inject()

    private var playerNotificationManager: PlayerNotificationManager? = null

    private var playerId: String? = null

    /**
     * Creates a [PlayerNotificationManager], with a given set of resources and strings.
     *
     * @param context application context used by the [PlayerNotificationManager].
     * @param listener callback that listens to [PlayerNotificationManager.NotificationListener] events.
     * @param mediaSessionToken an optional [MediaSessionCompat.Token] for controlling the media
     *  session.
     */
    fun create(
        context: Context,
        listener: PlayerNotificationManager.NotificationListener,
        mediaSessionToken: MediaSessionCompat.Token? = null
    ) {
        // create is not suspending, so this blocks the calling thread until the config arrives,
        // because the builder needs the channel id.
        val config: AudioServiceConfig = runBlocking {
            audioServiceConfigProvider.getAudioServiceConfig()
        }
        val builder = PlayerNotificationManager.Builder(
            /* context= */
            context,
            /* notificationId= */
            PLAYBACK_NOTIFICATION_ID,
            /* channelId= */
            config.notificationChannelId,
        )
        builder.setNotificationListener(listener)

        // A null icon id keeps the library's default icon for that action.
        config.notificationPauseIconId?.let { builder.setPauseActionIconResourceId(it) }
        config.notificationPlayIconId?.let { builder.setPlayActionIconResourceId(it) }
        config.notificationSmallIconId?.let { builder.setSmallIconResourceId(it) }
        config.notificationSkipBackwardIconId?.let { builder.setPreviousActionIconResourceId(it) }
        config.notificationSkipForwardIconId?.let { builder.setNextActionIconResourceId(it) }
        config.notificationStopIconId?.let { builder.setStopActionIconResourceId(it) }
        config.notificationFastForwardIconId?.let { builder.setFastForwardActionIconResourceId(it) }
        config.notificationRewindActionIconId?.let { builder.setRewindActionIconResourceId(it) }

        builder.setMediaDescriptionAdapter(object : MediaDescriptionAdapter {
            override fun createCurrentContentIntent(player: Player): PendingIntent? {
                // Each callback reads the current video config when it is invoked, so a config
                // change shows up on the next notification update. With no config, every field is
                // empty. The cached config is read without the controller's lock: these run on the
                // main thread, and a coroutine holding that lock may need the main thread to go on.
                val config: VideoConfig? = videoConfigController.getCurrentVideoConfig()
                return if (config != null) {
                    mediaSessionProvider.getMediaSessionConfig(videoConfig = config).contentIntent
                } else {
                    null
                }
            }

            override fun getCurrentContentText(player: Player): CharSequence? {
                val config: VideoConfig? = videoConfigController.getCurrentVideoConfig()
                return if (config != null) {
                    mediaSessionProvider.getMediaSessionConfig(videoConfig = config).contentText
                } else {
                    null
                }
            }

            override fun getCurrentContentTitle(player: Player): CharSequence {
                val config: VideoConfig? = videoConfigController.getCurrentVideoConfig()
                return if (config != null) {
                    // The title must be non-null. It falls back to the content's meta title, or to
                    // an empty string when there is no config.
                    mediaSessionProvider.getMediaSessionConfig(videoConfig = config).contentTitle
                        ?: config.meta.title
                } else {
                    ""
                }
            }

            override fun getCurrentLargeIcon(player: Player, callback: BitmapCallback): Bitmap? {
                val config: VideoConfig? = videoConfigController.getCurrentVideoConfig()
                return if (config != null) {
                    mediaSessionProvider.getMediaSessionConfig(videoConfig = config).icon
                } else {
                    null
                }
            }
        })

        val notificationManager: PlayerNotificationManager = builder.build()
        playerNotificationManager = notificationManager
        notificationManager.setUseStopAction(config.hasStopAction)
        notificationManager.setUseRewindAction(config.hasRewindAction)
        notificationManager.setUseFastForwardAction(config.hasFastForwardAction)
        notificationManager.setUseNextActionInCompactView(config.hasNextActionInCompactView)
        notificationManager.setUsePreviousActionInCompactView(config.hasPreviousActionInCompactView)
        // The token is optional here and can be supplied later through setMediaSessionToken.
        mediaSessionToken?.let { notificationManager.setMediaSessionToken(it) }
    }

    /** Cancels any pending updates and removes notifications. */
    fun onDestroy() {
        // Detaches the player before dropping the reference so the notification is removed. Until
        // create runs again, the other methods do nothing.
        playerNotificationManager?.setPlayer(null)
        playerNotificationManager = null
    }

    /**
     * Unregister a released [Player] instance from this notification manager.
     *
     * @param releasedPlayerId the id of the [Player] instance to be unregistered.
     */
    suspend fun releasePlayer(releasedPlayerId: String?) = withContext(mainDispatcher) {
        // Clears the player only if the released id matches the id passed to the last setPlayer
        // call. Two nulls also match, so a null release detaches a player that was set without an
        // id.
        if (releasedPlayerId == this@CBCPlayerNotificationManager.playerId) {
            playerNotificationManager?.setPlayer(null)
        }
    }

    /**
     * Sets [MediaSessionCompat.Token].
     *
     * @param token The [MediaSessionCompat.Token].
     */
    fun setMediaSessionToken(token: MediaSessionCompat.Token) {
        // Does nothing before create or after onDestroy.
        playerNotificationManager?.setMediaSessionToken(token)
    }

    /**
     * Associated the [Player] instance with this manager.
     *
     * @param player The [Player] instance.
     */
    suspend fun setPlayer(player: Player?, playerId: String?) = withContext(mainDispatcher) {
        // Stores the id before attaching the player so that releasePlayer can later compare
        // against it. It is overwritten on every call, so only the most recent id is matched.
        this@CBCPlayerNotificationManager.playerId = playerId
        playerNotificationManager?.setPlayer(player)
    }

    companion object {
        /**
         * Every instance uses this fixed id, so their notifications replace one another.
         */
        private const val PLAYBACK_NOTIFICATION_ID = 1338
    }
}
