/*
 * Launches work in viewModelScope, so it ends when the ViewModel is cleared, and reports other
 * failures instead of letting them crash the app.
 */
package de.cyletra.player.basic.ui.extensions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.cyletra.player.basic.ui.di.PlayerBasicUIKoinContext
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The default provider is fetched from the library's Koin on each call that omits it, so Koin must
 * be set up first.
 */
fun ViewModel.launchLogError(
    errorReportingProvider: PlayerErrorReportingProvider = PlayerBasicUIKoinContext
        .koin
        .get<PlayerErrorReportingProvider>(),
    block: suspend CoroutineScope.() -> Unit,
): Job = viewModelScope.launch {
    return@launch try {
        block()
    } catch (e: CancellationException) {
        // Cancellation passes through, so it is never reported as an error.
        throw e // Do NOT catch CancellationExceptions
    } catch (th: Throwable) {
        errorReportingProvider.report(th)
    }
}
