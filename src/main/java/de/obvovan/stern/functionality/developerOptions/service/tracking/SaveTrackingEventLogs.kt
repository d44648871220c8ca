/*
 * Records a tracking event in the local log unless the app runs in the production environment.
 */
package de.obvovan.stern.functionality.developerOptions.service.tracking

import de.obvovan.stern.functionality.abstractions.tracking.LogTrackingEventsRepository
import de.obvovan.stern.functionality.buildinfo.entities.EnvironmentTypes
import de.obvovan.stern.functionality.developerOptions.service.environment.GetEnvironmentUseCase
import javax.inject.Inject

class SaveTrackingEventLogs @Inject constructor(
    private val trackingEventsRepository: LogTrackingEventsRepository,
    private val getEnvironmentUseCase: GetEnvironmentUseCase,
) {
    data class Params(
        val eventName: String,
        val data: Map<String, Any>?,
    )

    operator fun invoke(params: Params) {
        /**
         * The environment is queried on every call; in production the event is dropped without any
         * signal to the caller.
         */
        if (getEnvironmentUseCase() == EnvironmentTypes.Production) return
        trackingEventsRepository.saveTrackLog(params.eventName, params.data)
    }
}
