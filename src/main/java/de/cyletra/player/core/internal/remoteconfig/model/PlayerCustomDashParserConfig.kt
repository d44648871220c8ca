/*
 * Holds remote switches for a custom DASH manifest parser, read by Gson from the annotated keys;
 * because every constructor parameter has a default, any absent key keeps its value here.
 */
package de.cyletra.player.core.internal.remoteconfig.model

import com.google.gson.annotations.SerializedName

import de.cyletra.player.core.model.videoconfig.source.StreamType

data class PlayerCustomDashParserConfig(
    @SerializedName("isEnabled")
    val isEnabled: Boolean = true,
    @SerializedName("disabledStreamTypes")
    val disabledStreamTypes: List<StreamType> = emptyList(),
    @SerializedName("isAdaptationSetModificationEnabled")
    val isAdaptationSetModificationEnabled: Boolean = true,
    @SerializedName("isCustomPresentationDescriptionEnabled")
    val isCustomPresentationDescriptionEnabled: Boolean = true,
)
