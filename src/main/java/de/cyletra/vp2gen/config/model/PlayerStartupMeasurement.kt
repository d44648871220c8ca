/*
 * Holds one named startup timing with a start time and an optional end time.
 */
package de.cyletra.vp2gen.config.model

data class PlayerStartupMeasurement(
    val name: String,
    val start: Long,
    val end: Long?,
)
