/*
 * Holds one parsed log line; fields are raw text from the file.
 */
package de.obvovan.stern.functionality.developer.options.entities

data class TrackingEventsLogModel(
    val eventName: String,
    val data: String?,
    val timestamp: String?,
)
