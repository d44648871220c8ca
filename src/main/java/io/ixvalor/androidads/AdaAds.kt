package io.ixvalor.androidads

import io.ixvalor.androidads.adslots.AdSlotManager
import io.ixvalor.androidads.adslots.AdaAdsInterface

class AdaAds {
    companion object {
        @JvmStatic
        val adsInterface: AdaAdsInterface = AdSlotManager
    }
}
