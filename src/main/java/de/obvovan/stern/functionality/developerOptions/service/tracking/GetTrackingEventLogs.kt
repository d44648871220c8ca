package de.obvovan.stern.functionality.developerOptions.service.tracking

import de.obvovan.stern.functionality.abstractions.tracking.LogTrackingEventsRepository
import de.obvovan.stern.functionality.developer.options.entities.TrackingEventsLogModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetTrackingEventLogs @Inject constructor(private val trackingEventsRepository: LogTrackingEventsRepository) {

    /**
     * This does not suspend: it returns the repository's Flow unchanged, and each emission is a
     * whole list of log entries.
     */
    operator fun invoke(): Flow<List<TrackingEventsLogModel>> {
        return trackingEventsRepository.getTrackLogs()
    }
}
