/*
 * Contract for appending tracking-event logs, reading them back as models, and deleting them all.
 */
package de.obvovan.stern.functionality.abstractions.tracking

import de.obvovan.stern.functionality.developer.options.entities.TrackingEventsLogModel

interface LogTrackingEventsRepository {
    fun saveTrackLog(eventName: String, data: Map<String, Any>?)
    fun getTrackLogs(): List<TrackingEventsLogModel>
    suspend fun cleanAllLogs()
}
