/*
 * Gson model of one manifest license entry: its nested URI and an encryption type name.
 */
package de.cyletra.vp2gen.stus.model

import com.google.gson.annotations.SerializedName

data class StusLicense(
    @SerializedName("uri") val uri: StusUri,
    @SerializedName("type") val type: String
)
