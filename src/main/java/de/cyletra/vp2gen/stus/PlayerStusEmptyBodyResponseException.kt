/*
 * A STUS exception for a manifest response that has no body, a blank body or an empty list.
 */
package de.cyletra.vp2gen.stus

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class PlayerStusEmptyBodyResponseException(
    stusUrl: String,
) : PlayerStusException(
    message = "No manifest received from $stusUrl ! Empty body."
)
