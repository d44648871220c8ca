/*
 * Gson settings for streaming errors. The JSON key baseUrl fills endpoint, and missing keys leave
 * both flags off.
 */
package de.cyletra.vp2gen.config.model

import com.google.gson.annotations.SerializedName

data class StreamingError(
    @SerializedName("cancelNoise")
    val cancelNoise: Boolean = false,
    @SerializedName("baseUrl")
    val endpoint: String = "https://streamingerror.example/streamingerror.php",
    @SerializedName("delegateAllErrors")
    val delegateAllErrors: Boolean = false,
)
