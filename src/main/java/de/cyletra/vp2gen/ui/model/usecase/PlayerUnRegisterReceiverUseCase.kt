/*
 * Unregisters each receiver in the list from the context, reporting any exception and moving on,
 * so a receiver that was never registered or already removed does not block the rest.
 */
package de.cyletra.vp2gen.ui.model.usecase

import android.content.BroadcastReceiver
import android.content.Context

import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider

class PlayerUnRegisterReceiverUseCase(
    private val errorReportingProvider: PlayerErrorReportingProvider,
) {

    operator fun invoke(
        receivers: List<BroadcastReceiver>,
        context: Context
    ) {
        receivers.forEach {
            try {
                context.unregisterReceiver(it)
            } catch (t: Throwable) {
                errorReportingProvider.report(t)
            }
        }
    }
}
