/*
 * Launches a coroutine that runs a suspend block and passes any failure to a handler, which
 * reports to the error provider by default, while letting cancellation go through.
 */
package de.cyletra.vp2gen.extension

import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

fun CoroutineScope.launchTryCatch(
    errorReportingProvider: PlayerErrorReportingProvider,
    onError: (Throwable) -> Unit = { throwable -> errorReportingProvider.report(throwable) },
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    block: suspend () -> Unit,
): Job = this.launch(dispatcher) {
    try {
        block()
    } catch (ex: Throwable) {
        // Rethrowing cancellation keeps the coroutine cancellable instead of handing it to onError
        // as an error.
        if (ex is CancellationException) throw ex
        onError(ex)
    }
}
