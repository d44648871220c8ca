/*
 * Runs a loop that reads a player's state about once a second and passes it to a callback, with at
 * most one active loop per instance. startTickHandler cancels any earlier job, launches a new one
 * in the caller's scope and returns the job's hashCode as a handle. stopTickHandler cancels only
 * when the handle matches the current job, so a caller holding an old handle cannot stop a newer
 * tick. Errors from reading state or from the callback are reported and the loop keeps going,
 * while cancellation ends it.
 */
package de.cyletra.vp2gen.core.player

import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.vp2gen.core.FoundationPlayer
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.model.meta.PlayerState

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import timber.log.Timber

class PlayerTick(
    private val errorReportingProvider: PlayerErrorReportingProvider,
) : PlayerCoreContextAwareKoinComponent {
    companion object {
        private const val TICK_INTERVAL = 1_000L
    }

    /**
     * The most recently started job, which stays referenced after it is cancelled.
     */
    private var tickHandler: Job? = null

    fun startTickHandler(
        player: FoundationPlayer,
        onTick: suspend (PlayerState) -> Unit,
        coroutineScope: CoroutineScope,
    ): Int {
        log("startTickHandler started player=${player.hashCode()}")
        val job = tickHandler
        if (job != null) {
            job.cancel("Recreate tickHandler.")
        }

        val newTickHandler = coroutineScope.launch {
            while (isActive) {
                try {
                    val adState = player.playerState

                    // Skips the callback when the job was cancelled between reading the state and
                    // delivering it.
                    if (!isActive) {
                        break
                    }
                    log("tick player=${player.hashCode()}")
                    onTick(adState)
                } catch (cancellationException: CancellationException) {
                    // Rethrown so that cancellation ends the loop instead of being reported as an
                    // error and retried.
                    throw cancellationException
                } catch (throwable: Throwable) {
                    errorReportingProvider.report(throwable)
                }
                // The pause follows every tick, including failed ones, so ticks are spaced one
                // second plus the tick's own run time.
                delay(TICK_INTERVAL)
            }
        }

        tickHandler = newTickHandler

        val handle = newTickHandler.hashCode()
        log("startTickHandler ended handle=$handle")
        return handle
    }

    fun stopTickHandler(handle: Int) {
        log("stopTickHandler handle=$handle")
        // A mismatch means another tick has replaced this one since the handle was issued, or no
        // tick was started.
        if (tickHandler?.hashCode() != handle) {
            Timber.w("PlayerTick::Tried to stop tick, but no tick with handle $handle present. Probably it has been stopped already because another tick has been started.")
            return
        }
        log("Cancel tickHandler with handle $handle")
        val job = tickHandler
        if (job != null) {
            job.cancel("Stop tick handler.")
        }
    }

    private fun log(message: String) {
        Timber.d("PlayerTick(${Integer.toHexString(hashCode())})::$message")
    }
}
