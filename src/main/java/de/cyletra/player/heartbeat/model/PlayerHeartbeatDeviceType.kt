package de.cyletra.player.heartbeat.model

/**
 * Categorization of supported devices.
 *
 * @property value The value of the device type.
 */
public enum class PlayerHeartbeatDeviceType(public val value: Int) {
    DEFAULT(0),
    SMARTPHONE(2),
    TABLET(3),
    SMART_TV(4),
    UNKNOWN(5),
    ;

    /**
     * Each constant is one shared instance, so setting subType affects every holder of it.
     */
    public var subType: PlayerHeartbeatDeviceSubType = PlayerHeartbeatDeviceSubType.MOBILE
}
