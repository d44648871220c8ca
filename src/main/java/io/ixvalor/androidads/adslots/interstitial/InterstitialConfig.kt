package io.ixvalor.androidads.adslots.interstitial

import io.ixvalor.androidads.adslots.AdSlotConfig
import io.ixvalor.androidads.adslots.DeviceType

/**
 * Config of an interstitial ad slot; an interstitial has no position on its page.
 */
class InterstitialConfig(
    isIndexPage: Boolean,
    waitForHeaderBidder: Boolean = false,
    deviceType: DeviceType = DeviceType.PHONE
) : AdSlotConfig(0, isIndexPage, waitForHeaderBidder, deviceType)
