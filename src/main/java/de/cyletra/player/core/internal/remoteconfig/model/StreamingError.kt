package de.cyletra.player.core.internal.remoteconfig.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "baseUrl" maps to endpoint; both flags stay false unless the remote config sets
 * them, including when a key is absent.
 */
data class StreamingError(
    @SerializedName("cancelNoise")
    val cancelNoise: Boolean = false,
    @SerializedName("baseUrl")
    val endpoint: String = "https://streamingerror.example/streamingerror.php",
    @SerializedName("delegateAllErrors")
    val delegateAllErrors: Boolean = false,
)
