package de.obvovan.stern.functionality.mediaplayer

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import de.cyletra.vp2gen.audio.PlayerAudioService

/** A [ServiceConnection] that starts the [PlayerAudioService] */
internal class AudioPlayerServiceConnection(
    private val audioPlayer: FoundationPlayer.AudioPlayer,
    private val player: FoundationPlayer,
) : ServiceConnection {

    /**
     * Starting is gated on the audio API's own running check, so a repeated connection does not
     * issue a second start.
     */
    override fun onServiceConnected(className: ComponentName, service: IBinder) {
        // only start the [PlayerAudioService] if it is not already running
        if (!audioPlayer.audioApi.isAudioServiceRunning) {
            // The platform expects a service started this way to promote itself with
            // startForeground soon afterwards.
            player.application.startForegroundService(Intent(player.application, PlayerAudioService::class.java))
        }
    }

    override fun onServiceDisconnected(name: ComponentName) {
        // do nothing
    }
}
