/*
 * Serves as the result of a Compose DisposableEffect: dispose() logs the UI id, then launches
 * teardown in the player scope rather than doing it on the caller. The teardown clears player
 * state on the main thread, nulls the view state, then disposes the model and the glue, in that
 * order.
 */
package de.cyletra.player.basic.ui.components

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.ui.PlayerView
import de.cyletra.player.core.internal.coroutines.PlayerCoroutineScope
import de.cyletra.vp2gen.error.PlayerCoreError
import de.cyletra.vp2gen.interfaces.PlayerCoreErrorListener
import de.cyletra.vp2gen.ui.PlayerComposeVideoCoreGlue
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Releases the player model and the glue when the player UI leaves the composition;
 * failures are reported to the error listener.
 */
internal class PlayerUiDisposeEffect(
  private val scope: PlayerCoroutineScope,
  private val uuidState: MutableState<UUID?>,
  private val tag: String,
  private val state: MutableState<PlayerView?>,
  private val playerModel: PlayerBasicVideoPlayerModel,
  private val glue: PlayerComposeVideoCoreGlue,
  private val errorListener: PlayerCoreErrorListener
) : DisposableEffectResult {

    override fun dispose() {
        logDebug(tag, state, "onDispose playerUiUUID = ${uuidState.value} ")
        scope.launch {
            try {
                // clearPlayerStateOnMain runs on Dispatchers.Main before the view reference is
                // dropped, so it still receives the view.
                withContext(Dispatchers.Main) { clearPlayerStateOnMain(state) }
                state.value = null
                playerModel.onDispose()
                glue.onDispose()
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine stops normally instead of being
                // reported as a lifecycle error.
                throw e
            } catch (e: Throwable) {
                errorListener.onError(PlayerCoreError.InvalidLifecycleStateError(e))
            }
        }
    }
}
