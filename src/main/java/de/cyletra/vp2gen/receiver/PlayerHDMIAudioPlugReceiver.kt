package de.cyletra.vp2gen.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.model.util.DeviceDetection
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerControlsApi
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Broadcast receiver that listens for HDMI audio plug state changes.
 */
class PlayerHDMIAudioPlugReceiver(
    private val videoConfigProvider: PlayerVideoConfigProvider,
    private val coroutineScope: CoroutineScope,
    private val deviceDetection: DeviceDetection,
    private val errorReportingProvider: PlayerErrorReportingProvider,
    private val controlsApi: PlayerControlsApi = PlayerApi.controls,
) : BroadcastReceiver() {

    /**
     * Does nothing until register supplies a callback.
     */
    private var playerStop: () -> Unit = {}

    override fun onReceive(context: Context?, intent: Intent?) {
        // On devices that are not TVs the broadcast is ignored entirely, with no breadcrumb and no
        // player action.
        if (deviceDetection.isTV()) {
            // Bundle.getInt returns 0 when the key is absent, which equals UNPLUGGED, so a
            // broadcast without the extra is handled like an unplug.
            val currentState = intent?.extras?.getInt(AudioManager.EXTRA_AUDIO_PLUG_STATE)
            errorReportingProvider.leaveBreadcrumb("PlayerHDMIAudioPlugReceiver::onReceive state=$currentState")
            coroutineScope.launch {
                val extras = intent?.extras
                if (extras != null &&
                    extras.getInt(AudioManager.EXTRA_AUDIO_PLUG_STATE) == UNPLUGGED
                ) {
                    videoConfigProvider.getVideoConfig().let { config ->
                        when {
                            // VOD and audio content is paused, while a livestream goes through the
                            // playerStop callback. A null config leads to no action.
                            config?.isVOD() == true || config?.isAudio() == true -> controlsApi.pause()
                            config?.isLivestream == true -> playerStop()
                        }
                    }
                }
                // Resume a running ad once the audio output is plugged in again
                if (extras != null &&
                    extras.getInt(AudioManager.EXTRA_AUDIO_PLUG_STATE) == PLUGGED &&
                    controlsApi.isPlayingAd()
                ) {
                    controlsApi.play()
                }
            }
        }
    }

    /**
     * Registers for the action android.media.action.HDMI_AUDIO_PLUG and sets up a playerStop lambda callback.
     *
     * @param context The context to perform the registry in.
     * @param playerStop The lambda to be called within a livestream environment.
     */
    fun register(context: Context, playerStop: () -> Unit = {}) {
        // Set before registering, so any broadcast delivered right after registration already uses
        // this callback.
        this.playerStop = playerStop

        context.registerReceiver(
            this,
            IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG),
        )
    }

    companion object {
        /**
         * An unplugged state.
         */
        const val UNPLUGGED = 0

        /**
         * A plugged state.
         */
        const val PLUGGED = 1
    }
}
