/*
 * Contract for recording a named tracking event with optional, possibly null, key-value data.
 */
package de.obvovan.stern.functionality.tracking.abstractions

interface EventLogger {
    fun saveTrackLog(event: String, data: Map<String, Any>?)
}
