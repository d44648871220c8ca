/*
 * Gson model of a fetched manifest, holding its type name, sources, licenses and optional
 * thumbnails; toManifest maps it to the player model.
 */
package de.cyletra.vp2gen.stus.model

import com.google.gson.annotations.SerializedName

data class StusManifest(
    @SerializedName("name") val name: String = "",
    @SerializedName("sources") val sources: List<StusSource> = listOf(),
    @SerializedName("licenses") val licenses: List<StusLicense> = listOf(),
    @SerializedName("thumbnails") val thumbnails: String? = null
)
