/*
 * Describes DRM settings read from remote configuration JSON through Gson field names. The
 * defaults name device models that get forced L3 or PlayReady handling, plus a nested custom DASH
 * parser setting and a device header flag.
 */
package de.cyletra.player.core.internal.remoteconfig.model

import com.google.gson.annotations.SerializedName

/**
 * A list given in the JSON replaces the whole default list, so entries are never merged with these
 * defaults.
 */
data class Drm(
    @SerializedName("forcedL3Devices")
    val forcedL3Devices: List<String> = listOf(
        "Pixel C",
        "SM-A405FN",
        "SM-T595",
        "Lenovo YT3-X90F",
        "Lenovo YT3-X90L",
        "Lenovo TB-X605F",
        "AGS2-L09",
        "AGS2-W09",
        "BAH2-W19",
        "SM-A207F",
        "SM-A025G",
        "SM-A520F",
        "BAH-W09",
        "BAH-W09",
        "Lenovo TB-X505F",
        "SM-A605FM",
        "SM-T580",
        "SM-J415FN",
        "VOG-L29",
        "BAH2-L09",
        "SM-T290",
        "SM-G980F",
        "SM-J610FN",
        "AGS-W09",
        "Nexus 5",
        "Nexus 5X",
        "Nexus 7",
    ),
    @SerializedName("forcedPlayReadyDevices")
    val forcedPlayReadyDevices: List<String> = arrayListOf(
        "AFTM",
    ),
    @SerializedName("customDashParser")
    val customDashParser: PlayerCustomDashParserConfig = PlayerCustomDashParserConfig(),
    @SerializedName("appendDeviceHeaders")
    val appendDeviceHeaders: Boolean = false,
)
