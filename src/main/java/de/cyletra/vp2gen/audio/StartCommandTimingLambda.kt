/*
 * Logs how long the service took to start as a breadcrumb, but only when a start time has been
 * recorded.
 */
package de.cyletra.vp2gen.audio

import kotlinx.coroutines.CoroutineScope

class StartCommandTimingLambda(private val service: PlayerAudioService) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        service.timeStartCommandReceived?.also { timeStarted ->
            val timeLapsed = service.timeProvider.currentTimeInMs - timeStarted
            // Clearing the start time makes later calls log nothing until a new start time is
            // stored.
            service.timeStartCommandReceived = null
            service.errorReportingProvider.leaveBreadcrumb("PlayerAudioService starting service took ${timeLapsed}ms")
        }
    }
}
