package de.obvovan.stern.functionality.mediaplayer

import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.exception.NoPlayerException
import de.obvovan.stern.functionality.mediaplayer.entities.PlayerType
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive

/**
 * Every 500 milliseconds, the [FoundationPlayer]'s player state will be updated with the actual result whether the
 * current player is actively playing or not.
 *
 * @param [scope] whose [kotlinx.coroutines.isActive] ends the loop
 */
internal suspend fun FoundationPlayer.observePlayerStateLoop(scope: CoroutineScope) {
    // Checked once per pass, so the loop can end up to 500 ms after the scope is cancelled.
    while (scope.isActive) {
        // only compare if there is any active player set
        if (playerState.value?.playerType != PlayerType.NONE) {
            // A null state stays null, and copy replaces only the playing flag.
            mutableState.update { oldState ->
                oldState?.copy(
                    isPlaying = try {
                        // Having no player, or a cancelled query, counts as not playing.
                        PlayerApi.controls.isPlaying()
                    } catch (e: NoPlayerException) {
                        false
                    } catch (e: CancellationException) {
                        false
                    },
                )
            }
        }
        // delay is cancellable, so cancelling the calling coroutine also ends the loop here.
        delay(500.milliseconds)
    }
}
