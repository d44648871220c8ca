/*
 * Decides what happens when playback reaches the end of a playlist item: if the remote config
 * enables the next-video countdown, it asks the caller-supplied suspend callback for follow-up
 * videos and swaps them into the current player's playlist, otherwise it fires ContentFinished.
 * Its collaborators are injected lazily through Koin. Nothing runs until register() schedules the
 * plugin with the plugin API for RequestNewPlaylistItemWindow events, as a durable plugin by
 * default.
 */
package de.cyletra.vp2gen.plugin

import com.google.android.exoplayer2.ForwardingPlayer
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider
import de.cyletra.player.core.internal.remoteconfig.RemoteConfig
import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.vp2gen.ContentFinished
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerEvent
import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.RequestNewPlaylistItemWindow
import de.cyletra.vp2gen.core.player.PlayerProvider
import de.cyletra.vp2gen.core.player.usecase.PlayerExchangePlaylistUseCase
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.exception.NoPlayerException
import de.cyletra.vp2gen.plugin.base.SynchronousPlugin
import org.koin.core.component.inject

class PlayerNextVideoCountdownPlugin(
    private val nextVideoCountdownCallback: suspend () -> List<VideoConfig>,
    private val pluginApi: PlayerPluginApi = PlayerApi.plugin,
) : SynchronousPlugin(), PlayerCoreContextAwareKoinComponent {

    override val name = "PlayerNextVideoCountdownPlugin"

    private val playerProvider: PlayerProvider by inject()

    private val eventManager: PluginEventManager by inject()

    private val exchangePlaylistUseCase: PlayerExchangePlaylistUseCase by inject()

    private val remoteConfigProvider: PlayerRemoteConfigProvider by inject()

    override suspend fun onExecute(event: PlayerEvent, reasons: List<Any>) {
        // The remote config is read on every execution, so a changed enable flag applies from the
        // next event onward.
        val remoteConfig: RemoteConfig = remoteConfigProvider.getRemoteConfig()

        when {
            // Any event other than RequestNewPlaylistItemWindow, or a disabled countdown, ends the
            // content right away without calling the callback.
            event !is RequestNewPlaylistItemWindow || !remoteConfig.nextVideoCountdown.enable -> {
                eventManager.fireEvent(ContentFinished)
            }

            else -> {
                val videoConfigs: List<VideoConfig> = nextVideoCountdownCallback()

                // An empty callback result is treated like a disabled countdown, so the playlist
                // is never exchanged for an empty list.
                if (videoConfigs.isNotEmpty()) {
                    exchangePlaylistUseCase.invoke(videoConfigs, getPlayer())
                } else {
                    eventManager.fireEvent(ContentFinished)
                }
            }
        }
    }

    /**
     * Throws NoPlayerException when no player exists, and the exception propagates out of
     * onExecute.
     */
    private suspend fun getPlayer(): ForwardingPlayer {
        if (playerProvider.hasPlayer()) {
            return playerProvider.provideExoPlayer(true)
        } else {
            throw NoPlayerException()
        }
    }

    fun register() {
        pluginApi.schedule(
            plugin = this,
            events = setOf(RequestNewPlaylistItemWindow::class)
        )
    }
}
