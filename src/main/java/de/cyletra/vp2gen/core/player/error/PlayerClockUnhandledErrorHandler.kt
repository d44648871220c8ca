/*
 * Serialises handling of uncaught player clock errors: each call launches a coroutine that, under
 * one mutex, skips a throwable already seen among the recent ones and records it. It then passes
 * the throwable to every registered handler or, when none is registered, reports it directly.
 */
package de.cyletra.vp2gen.core.player.error

import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.vp2gen.core.player.PlayerUncaughtExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PlayerClockUnhandledErrorHandler(
    private val errorReportingProvider: PlayerErrorReportingProvider,
    private val coroutineScope: CoroutineScope,
    private val maxSize: Int = 10
) {
    private val lastErrors = mutableListOf<Throwable>()
    private val exceptionHandlers = mutableListOf<PlayerUncaughtExceptionHandler>()
    private val errorMutex = Mutex()

    /**
     * The newest error goes first, and past maxSize the oldest is dropped. For example, with
     * maxSize 10 an eleventh error evicts the first one, which would then be handled again if it
     * recurred.
     */
    private fun addToErrors(throwable: Throwable) {
        lastErrors.add(0, throwable)

        if (lastErrors.size > maxSize) {
            lastErrors.removeAt(lastErrors.lastIndex)
        }
    }

    fun handleUnhandledError(throwable: Throwable) {
        coroutineScope.launch {
            // Holding the lock makes the duplicate check and the insert one step across
            // concurrently launched coroutines.
            errorMutex.withLock {
                // The same throwable instance is only handled once
                if (lastErrors.any { it === throwable }) return@launch
                addToErrors(throwable)
                // This only leaves a breadcrumb; every handler still receives the throwable.
                if(exceptionHandlers.size >= 2) {
                    errorReportingProvider.leaveBreadcrumb("CbcClock: Warning ${exceptionHandlers.size} exceptionHandler registered in CBCClock.")
                }
                if (exceptionHandlers.isEmpty()) {
                    errorReportingProvider.leaveBreadcrumb("CbcClock: no registered CbcUncaughtExceptionHandlers.")
                    errorReportingProvider.report(throwable)
                } else {
                    exceptionHandlers.forEach { exceptionHandler ->
                        exceptionHandler.handleUncaught(throwable)
                    }
                }
            }
        }
    }

    /**
     * Duplicates are not filtered, so a handler added twice is called twice for each error.
     */
    fun registerExceptionHandler(handler: PlayerUncaughtExceptionHandler) {
        exceptionHandlers.add(handler)
    }

    fun unRegisterExceptionHandler(handler: PlayerUncaughtExceptionHandler) {
        exceptionHandlers.remove(handler)
    }
}
