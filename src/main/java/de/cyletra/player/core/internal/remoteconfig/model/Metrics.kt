/*
 * Remote-config model for player tuning values, read by Gson through the SerializedName keys;
 * since every parameter has a default, keys missing from the JSON keep these values.
 */
package de.cyletra.player.core.internal.remoteconfig.model

import com.google.gson.annotations.SerializedName

data class Metrics(
  @SerializedName("releaseTimeout")
  val releaseTimeout: PlayerReleaseTimeoutMetric = PlayerReleaseTimeoutMetric(),
  @SerializedName("seekDelayAndroid13") val seekDelayAndroid13: Long? = null,
  @SerializedName("contentStateFlowUpdateIntervalMs")
  val contentStateFlowUpdateIntervalMs: Long = CONTENT_STATE_FLOW_UPDATE_INTERVAL_MS,
  @SerializedName("isPrefetchEnabled") val isPrefetchEnabled: Boolean = false,
  @SerializedName("silenceMediaSourceDurationUs")
  val silenceMediaSourceDurationUs: Long = 500_000,
  @SerializedName("loadErrorHandlingPolicy")
  val loadErrorHandlingPolicy: PlayerLoadErrorHandlingPolicyMetric =
    PlayerLoadErrorHandlingPolicyMetric(),
  @SerializedName("basicUISetActiveInstanceTimeoutMs")
  val basicUISetActiveInstanceTimeoutMs: Long? = null,
) {
  companion object {
    /**
     * Named constant, so the 1000 ms default is also reachable without building an instance.
     */
    const val CONTENT_STATE_FLOW_UPDATE_INTERVAL_MS = 1000L
  }
}
