/*
 * Mirrors player ticks into the media session and ignores every other event. On each Tick it reads
 * the player duration on the main dispatcher. On the IO dispatcher it then builds metadata from
 * the video config's meta and decides whether the session should be active. It writes both back to
 * the session on the main dispatcher. register schedules the plugin for Tick events, and
 * unregister removes it.
 */
package de.cyletra.vp2gen.plugin

import android.support.v4.media.MediaMetadataCompat
import de.cyletra.player.core.model.videoconfig.Meta
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerEvent
import de.cyletra.vp2gen.Tick
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.core.player.PlayerProvider
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.model.meta.PlayerState
import de.cyletra.vp2gen.plugin.base.Plugin
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.inject
import timber.log.Timber
import kotlin.reflect.KClass

class MediaSessionPlugin(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) : Plugin(),
    PlayerCoreContextAwareKoinComponent {

    override val name: String
        get() = "MediaSessionPlugin"

    override val allowedEvents: Set<KClass<out PlayerEvent>> = setOf(Tick::class)

    private val videoConfigProvider by inject<PlayerVideoConfigProvider>()
    private val playerProvider: PlayerProvider by inject()

    /**
     * When false, a livestream in an active state still leaves the session inactive; when true,
     * livestreams follow the same state rule as other videos.
     */
    var isEnabledForLiveStreams: Boolean = false

    override suspend fun onExecute(event: PlayerEvent, reasons: List<Any>) {
        val tick: Tick = event as? Tick ?: return
        val playerState: PlayerState = tick.playerState
        // With no player the duration falls back to 0, and that 0 is written into the metadata
        // duration.
        val duration = withContext(mainDispatcher) {
            playerProvider.playerOrNull?.duration ?: 0L
        }

        withContext(ioDispatcher) {
            val videoConfig = videoConfigProvider.getVideoConfig()
            // Without a config or meta the metadata is null, and setMetadata receives that null.
            val mediaMetadata: MediaMetadataCompat? = videoConfig?.meta?.let {
                buildMediaMetadataCompat(
                    it,
                    duration
                )
            }
            // Livestreams keep the session inactive unless explicitly enabled
            val isActive = playerState.let {
                // Order matters, because an ad makes the session inactive even while PLAYING. A
                // PAUSED livestream with the flag off gives false, while the same state on a
                // non-live video gives true. A config without an isLivestream value counts as
                // non-live.
                when {
                    it.isAdPlaying -> false
                    it.state in activePlayerStates && !isEnabledForLiveStreams -> {
                        videoConfigProvider.getVideoConfig()?.isLivestream != true
                    }

                    else -> it.state in activePlayerStates
                }
            }
            withContext(mainDispatcher) {
                playerProvider.mediaSession?.apply {
                    setMetadata(mediaMetadata)
                    this.isActive = isActive
                }
            }
        }
    }

    fun buildMediaMetadataCompat(
        videoEntryMeta: Meta,
        playerDuration: Long
    ): MediaMetadataCompat {
        return with(videoEntryMeta) {
            MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
                .putString(MediaMetadataCompat.METADATA_KEY_GENRE, genre?.firstOrNull()?.toString())
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, format)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, playerDuration)
                .build()
        }
    }

    fun register() {
        Timber.d("Register %s::%s", name, ::hashCode)
        PlayerApi.plugin.schedule(this, setOf(Tick::class))
    }

    suspend fun unregister() {
        Timber.d("Unregister %s::%s", name, ::hashCode)
        PlayerApi.plugin.remove(this)
    }

    companion object {
        /**
         * States in which the session may be active; any other state makes it inactive.
         */
        private val activePlayerStates: Set<PlayerState.State> =
            setOf(
                PlayerState.State.PLAYING,
                PlayerState.State.PAUSED,
                PlayerState.State.BUFFERING
            )
    }
}
