/*
 * Ways playback can start, each with an integer code; CAST has no tracking name.
 */
package de.cyletra.player.core.model.videoconfig

enum class StartType(val value: Int, val trackingName: String? = null) {
    USER(0, "user"),
    AUTO(1, "autostart"),
    PLAYLIST(2, "playlist"),
    RESUME(3, "resume"),
    CAST(4)
}
