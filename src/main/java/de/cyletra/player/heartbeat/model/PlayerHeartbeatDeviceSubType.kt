/*
 * Lists device subcategories; PlayerHeartbeatDeviceType's mutable subType defaults to MOBILE.
 */
package de.cyletra.player.heartbeat.model

/** Sub-categorization of supported devices. */
public enum class PlayerHeartbeatDeviceSubType {
    FIRE_TV,
    ANDROID_TV,
    MAGENTA_TV_STICK,
    MAGENTA_TV_BOX,
    MOBILE,
}
