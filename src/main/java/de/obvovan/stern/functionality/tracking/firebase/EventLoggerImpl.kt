/*
 * Records tracking events without blocking the caller: each saveTrackLog call starts a coroutine
 * on the IO dispatcher that passes the event and its data to SaveTrackingEventLogs.
 */
package de.obvovan.stern.functionality.tracking.firebase

import de.obvovan.stern.functionality.developerOptions.service.tracking.SaveTrackingEventLogs
import de.obvovan.stern.functionality.tracking.abstractions.EventLogger
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EventLoggerImpl @Inject constructor(
    private val saveTrackingEventLogs: SaveTrackingEventLogs
): EventLogger {

    /**
     * Launched saves are not joined here, so saveTrackLog returns before the save finishes.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    override fun saveTrackLog(event: String, data: Map<String, Any>?) {
        scope.launch {
            saveTrackingEventLogs.invoke(SaveTrackingEventLogs.Params(event, data))
        }
    }
}
