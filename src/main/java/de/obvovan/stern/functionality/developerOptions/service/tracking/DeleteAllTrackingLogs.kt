/*
 * Asks the injected tracking repository to clean all its logs, suspending the caller until that
 * repository call returns.
 */
package de.obvovan.stern.functionality.developerOptions.service.tracking

import de.obvovan.stern.functionality.abstractions.tracking.LogTrackingEventsRepository
import javax.inject.Inject

class DeleteAllTrackingLogs @Inject constructor(private val trackingEventsRepository: LogTrackingEventsRepository) {

    suspend operator fun invoke() {
        trackingEventsRepository.cleanAllLogs()
    }
}
