package de.cyletra.player.heartbeat.extension

import de.cyletra.player.core.model.util.DeviceDetection
import de.cyletra.player.heartbeat.model.PlayerHeartbeatDeviceSubType
import de.cyletra.player.heartbeat.model.PlayerHeartbeatDeviceType

/**
 * The device type this device counts as, based on [DeviceDetection], with its sub type set
 * accordingly (e.g. a Magenta TV stick, see [DeviceDetection.isMagentaTvStick]).
 */
internal val DeviceDetection.heartbeatDeviceType: PlayerHeartbeatDeviceType
    get() = when {
        // Magenta is checked before isTV, so a Magenta device gets a Magenta sub type rather than
        // FIRE_TV or ANDROID_TV. subType is written onto the shared enum constant, so every holder
        // sees the most recent value.
        this.isMagenta() -> PlayerHeartbeatDeviceType.SMART_TV.apply {
            subType = if (isMagentaTvStick()) PlayerHeartbeatDeviceSubType.MAGENTA_TV_STICK else PlayerHeartbeatDeviceSubType.MAGENTA_TV_BOX
        }
        this.isTV() -> PlayerHeartbeatDeviceType.SMART_TV.apply {
            subType = if (isFireTV()) PlayerHeartbeatDeviceSubType.FIRE_TV else PlayerHeartbeatDeviceSubType.ANDROID_TV
        }
        this.isTablet() -> PlayerHeartbeatDeviceType.TABLET.apply { subType = PlayerHeartbeatDeviceSubType.MOBILE }
        else -> PlayerHeartbeatDeviceType.SMARTPHONE.apply { subType = PlayerHeartbeatDeviceSubType.MOBILE }
    }
