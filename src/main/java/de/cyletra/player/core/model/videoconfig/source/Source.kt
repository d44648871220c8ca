package de.cyletra.player.core.model.videoconfig.source

import com.google.gson.annotations.SerializedName

/**
 * One playable address of a manifest. JSON may name the address "url" or "address".
 */
data class Source(
    @SerializedName(value = "url", alternate = ["address"])
    val url: String,
    @SerializedName("isVelnodex")
    val isVelnodex: Boolean = false,
    @SerializedName("priority")
    val priority: SourcePriority = SourcePriority.MAIN,
    @SerializedName("npawProfileName")
    val npawProfileName: String? = null,
    /** True once a Velnodex session has replaced [url] with its session url. */
    val isVelnodexReplacedUrl: Boolean = false
) {
    /** Used by reflective JSON reading so that omitted fields keep their defaults. */
    private constructor() : this("")
}
