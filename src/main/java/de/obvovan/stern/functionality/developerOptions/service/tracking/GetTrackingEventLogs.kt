package de.obvovan.stern.functionality.developerOptions.service.tracking

import de.obvovan.stern.functionality.abstractions.tracking.LogTrackingEventsRepository
import de.obvovan.stern.functionality.developer.options.entities.TrackingEventsLogModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetTrackingEventLogs @Inject constructor(private val trackingEventsRepository: LogTrackingEventsRepository) {

    /**
     * This does not suspend: the returned Flow reads the repository's whole list of log entries
     * each time it is collected.
     */
    operator fun invoke(): Flow<List<TrackingEventsLogModel>> {
        return flow { emit(trackingEventsRepository.getTrackLogs()) }
    }
}
