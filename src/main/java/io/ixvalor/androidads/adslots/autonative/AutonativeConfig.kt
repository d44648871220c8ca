/*
 * Holds autonative slot settings: the constructor fixes ratio, browser and baseUrl and marks the
 * config autonative, while teaserId and targetUrl are later filled from the app event.
 */
package io.ixvalor.androidads.adslots.autonative

import io.ixvalor.androidads.adslots.AdSlotConfig
import io.ixvalor.androidads.adslots.DeviceType

class AutonativeConfig(position: Int, isIndexPage: Boolean, baseUrl: String, val ratio: AutonativeRatio, val customBrowser: AutonativeBrowser?, deviceType: DeviceType = DeviceType.PHONE) :
    AdSlotConfig(position, isIndexPage, false, deviceType) {
    var teaserId: Int = 0
    var baseUrl: String = ""
    var targetUrl: String = ""

    init {
        isAutonative = true
        this.baseUrl = baseUrl
    }
}
