/*
 * Records analytics events through a content provider, away from the caller's thread. Each log
 * call launches on the shared scope and does nothing when the provider lambda returns null.
 * Otherwise it builds one insert for the event row plus one per detail entry, and applies them
 * together as one batch.
 */
package de.elletec.companionapp.logging.logger

import android.content.ContentProviderOperation
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AnalyticsLogger internal constructor(
    private val provider: () -> CompanionLogger.Resolver?,
    private val scope: CoroutineScope
) {

    /**
     * Logs an [eventName]
     *
     * @param source The source of the log.
     * @param eventName The log to be logged.
     * @param tag A tag associated with the log.
     * @param details A map of details for the log.
     */
    fun log(
        source: String,
        eventName: String,
        tag: String,
        details: Map<String, Any?>?,
    ) {
        scope.launch {
            provider()?.let { resolver ->
                with(resolver) {
                    val operations = ArrayList<ContentProviderOperation>()
                    operations.add(
                        ContentProviderOperation.newInsert(Uri.parse("content://$authority/analytics"))
                            .withValue("source", source)
                            .withValue("event", eventName)
                            .withValue("timestamp", System.currentTimeMillis())
                            .withValue("tag", tag)
                            .build()
                    )

                    // Each detail row takes its analytics_id from the result of operation 0, the
                    // event insert, so details point at the event created in the same batch; a
                    // null value is stored as the text "null" through toString.
                    details?.forEach { (key, value) ->
                        operations.add(
                            ContentProviderOperation.newInsert(Uri.parse("content://$authority/analyticsKeyValue"))
                                .withValueBackReference("analytics_id", 0)
                                .withValue("key", key)
                                .withValue("value", value.toString())
                                .build()
                        )
                    }

                    // Any failure of the batch is caught and dropped, so the event is simply not
                    // recorded.
                    try {
                        contentResolver.applyBatch(authority, operations)
                    } catch (_: Exception) {
                    }
                }
            }
        }
    }
}
