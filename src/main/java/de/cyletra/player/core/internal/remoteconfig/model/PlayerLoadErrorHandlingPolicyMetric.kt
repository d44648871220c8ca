/*
 * Remote load-error handling settings: an on switch and integer keys mapped to minimum loadable
 * retry counts.
 */
package de.cyletra.player.core.internal.remoteconfig.model

import com.google.gson.annotations.SerializedName

data class PlayerLoadErrorHandlingPolicyMetric(
    @SerializedName("enable")
    val enable: Boolean = true,
    @SerializedName("minimumLoadableRetryCount")
    val minimumLoadableRetryCount: Map<Int, Int> = hashMapOf(3 to 0),
)
