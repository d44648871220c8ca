package de.cyletra.vp2gen.config.model

import com.google.gson.annotations.SerializedName

/**
 * All fields have defaults, so missing keys leave query-param replacement off and use a default
 * Velnodex config.
 */
data class RemoteConfigSSAI(
    @SerializedName("enableQueryParamsReplacement")
    val enableQueryParamsReplacement: Boolean = false,
    @SerializedName("velnodex")
    val velnoDex: PlayerRemoteVelnodexConfig = PlayerRemoteVelnodexConfig(),
)
