/*
 * Pairs the standard event parameters with four nullable section levels.
 */
package de.selleza.analytics.data.remote

data class RemoteEventRessortsParameters(
    val standard: RemoteEventStandardParameters,
    val mainSection: String?,
    val subSection1: String?,
    val subSection2: String?,
    val subSection3: String?,
)
