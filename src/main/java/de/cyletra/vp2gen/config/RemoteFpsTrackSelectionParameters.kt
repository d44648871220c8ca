/*
 * Gson-mapped remote tuning for selecting tracks by measured frame rate.
 */
package de.cyletra.vp2gen.config

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so the class can be built with no arguments; the Ms values are
 * milliseconds, for example 12000 is 12 seconds between drops.
 */
data class RemoteFpsTrackSelectionParameters(
    @SerializedName("enableFpsTrackSelection") val enableFpsTrackSelection: Boolean = true,
    @SerializedName("numOfFpsValues") val numOfFpsValues: Int = 10,
    @SerializedName("widthMinBound") val widthMinBound: Int = 1280,
    @SerializedName("heightMinBound") val heightMinBound: Int = 720,
    @SerializedName("timeBetweenDropMs") val timeBetweenDropMs: Long = 12000,
    @SerializedName("timeBetweenOldestFpsMs") val timeBetweenOldestFpsMs: Long = 20000,
    @SerializedName("fpsAverageMin") val fpsAverageMin: Int = 15,
)
