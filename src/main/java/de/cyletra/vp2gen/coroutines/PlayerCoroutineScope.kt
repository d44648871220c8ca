/*
 * Coroutine scope for player work. It runs on IO by default, and its SupervisorJob keeps one
 * failed child from cancelling the others. Uncaught failures go to
 * PlayerCoroutineScopeExceptionHandler.
 */
package de.cyletra.vp2gen.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class PlayerCoroutineScope(
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    exceptionHandler: CoroutineExceptionHandler = PlayerCoroutineScopeExceptionHandler(CoroutineExceptionHandler.Key),
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + dispatcher + exceptionHandler)
) : CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
