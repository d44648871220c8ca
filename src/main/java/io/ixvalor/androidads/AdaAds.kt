/*
 * Gives static access, from Kotlin and Java alike, to the single AdSlotManager object as the ads
 * interface.
 */
package io.ixvalor.androidads

import io.ixvalor.androidads.adslots.AdSlotManager
import io.ixvalor.androidads.adslots.AdaAdsInterface

class AdaAds {
    companion object {
        @JvmStatic
        @get:JvmName("adsInterface")
        val adsInterface: AdaAdsInterface = AdSlotManager

        /**
         * Returns the same object as the property above.
         */
        @JvmStatic
        fun getAdsInterface(): AdaAdsInterface = adsInterface
    }
}
