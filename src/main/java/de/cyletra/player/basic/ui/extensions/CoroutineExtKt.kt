/*
 * Launches a block on a dispatcher, IO by default, and passes any failure to a callback.
 */
package de.cyletra.player.basic.ui.extensions

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * onError defaults to a no-op, so failures are dropped unless a handler is given.
 */
fun CoroutineScope.launchTryCatch(
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    onError: ((Throwable) -> Unit) = {},
    block: suspend CoroutineScope.() -> Unit,
): Job = launch(dispatcher) {
    return@launch try {
        block()
    } catch (e: CancellationException) {
        // Rethrowing lets cancellation propagate normally instead of reaching onError.
        throw e // Do NOT catch CancellationExceptions
    } catch (th: Throwable) {
        onError(th)
    }
}
