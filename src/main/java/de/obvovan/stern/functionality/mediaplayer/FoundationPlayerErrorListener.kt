/*
 * Turns a player core error into a user-facing message and stops all media, unless the current
 * player is video or the error is one of four handled kinds. The FoundationPlayer supplies the
 * state, the application used to load strings, the coroutine scope and the message handler.
 */
package de.obvovan.stern.functionality.mediaplayer

import de.cyletra.vp2gen.error.PlayerCoreError
import de.cyletra.vp2gen.interfaces.PlayerCoreErrorListener
import de.obvovan.stern.functionality.common.MessageInfo
import de.obvovan.stern.functionality.mediaplayer.entities.PlayerType
import de.obvovan.stern.ui.common.R
import kotlinx.coroutines.launch

internal class FoundationPlayerErrorListener(
    private val player: FoundationPlayer
) : PlayerCoreErrorListener {

    override fun onError(error: PlayerCoreError) {
        // A null state does not return here, so errors with no state still produce a message.
        if (player.playerState.value?.playerType == PlayerType.VIDEO) return
        if (error is PlayerCoreError.HandledDecodeInitializationError
           ) return
        if (error is PlayerCoreError.HandledSecurityLevelError) return
        if (error is PlayerCoreError.HandledBehindLiveWindowError) return
        if (error is PlayerCoreError.HandledPropagationError) return
        val errorCode = error.coreErrorCode.errorCode
        // The first matching range wins, so the overlaps resolve in order: 30000 gives the content
        // message, 31500 the network one, 35000 and 40000 the try-again one, and 45000 the
        // temporarily-unavailable one.
        val message = when (errorCode) {
            in 10000..30000 -> player.application.getString(
                R.string.player_error_content,
                errorCode.toString()
            )

            in 31000..32000 -> player.application.getString(
                R.string.player_error_network,
                errorCode.toString()
            )

            in 30000..40000 -> player.application.getString(
                R.string.player_error_content_try_again,
                errorCode.toString()
            )

            in 40000..50000 -> player.application.getString(
                R.string.player_error_temporary_unavailable,
                errorCode.toString()
            )

            else -> player.application.getString(
                R.string.player_error_unavailable,
                errorCode.toString()
            )
        }
        // The stop is launched in the player's scope, so the message below is posted without
        // waiting for it.
        player.coroutineScope.launch {
            player.stopAllMediaOnPlayerError()
        }
        player.appMessageHandler.postMessage(
            MessageInfo(
                messageText = message
            )
        )
    }
}
