/*
 * Pairs a license server URL with a device id.
 */
package de.cyletra.vp2gen.offline.model

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class LicenseParameters(
    val licenseUrl: String,
    val deviceId: String,
)
