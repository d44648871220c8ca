/*
 * Carries remote-config tuning values for FPS-based track selection, which is enabled by default,
 * with each value falling back to a default when its key is absent.
 */
package de.cyletra.player.core.internal.remoteconfig.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor, and Gson keeps these
 * defaults for missing keys.
 */
data class RemoteFpsTrackSelectionParameters(
    @SerializedName("enableFpsTrackSelection")
    val enableFpsTrackSelection: Boolean = true,

    @SerializedName("numOfFpsValues")
    val numOfFpsValues: Int = 10,

    @SerializedName("widthMinBound")
    val widthMinBound: Int = 1280,

    @SerializedName("heightMinBound")
    val heightMinBound: Int = 720,

    @SerializedName("timeBetweenDropMs")
    val timeBetweenDropMs: Long = 12000L,

    @SerializedName("timeBetweenOldestFpsMs")
    val timeBetweenOldestFpsMs: Long = 20000L,

    @SerializedName("fpsAverageMin")
    val fpsAverageMin: Int = 15,
)
