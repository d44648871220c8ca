package de.cyletra.player.core.internal.coroutines

import de.cyletra.player.core.internal.di.PlayerCoreInternalKoinContext
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigController
import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import timber.log.Timber

/**
 * Library wide coroutine CoroutineScope.
 */
public class PlayerCoroutineScope(
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    /**
     * Coroutine exception handler used to handle all exceptions thrown in the library.
     */
    exceptionHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        // cancellations are only logged as warnings, everything else is reported unless disabled remotely
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable,
        ) {
            // Nothing thrown while handling may escape; a failed lookup or report falls through to
            // the logging below.
            try {
                // Cancellations return before any Koin lookup, so they never reach the error
                // reporter.
                if (exception is CancellationException) {
                    Timber.w(exception)
                    return
                }

                // Looked up on each exception, not when the scope is built.
                val remoteConfigController: PlayerRemoteConfigController = PlayerCoreInternalKoinContext.koin.get()
                val playerErrorReportingProvider: PlayerErrorReportingProvider = PlayerCoreInternalKoinContext.koin.get()

                // Only an explicit false disables reporting; a missing config or flag still
                // reports.
                if (remoteConfigController.currentRemoteConfig?.bugsnag?.enable == false) {
                    Timber.d(exception)
                } else {
                    playerErrorReportingProvider.report(exception)
                }
            } catch (e: Throwable) {
                try {
                    with(Timber) {
                        // shouldn't fail, but in case, just print these
                        e(exception)
                        e(e)
                    }
                } catch (loggingError: Throwable) {
                    // logging failed, fall back to printing the stack traces
                    exception.printStackTrace()
                    e.printStackTrace()
                }
            }
        }
    },
    /**
     * Internal CoroutineScope used to start coroutines in our library.
     */
    private val scope: CoroutineScope =
        CoroutineScope(
            SupervisorJob() + dispatcher + exceptionHandler,
        ),
) : CoroutineScope {
    // Every coroutine started here gets the supervisor job, dispatcher and handler, so one failing
    // child does not cancel its siblings.
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
