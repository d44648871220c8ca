package io.ixvalor.androidads.adslots.customtargeting

import com.google.android.gms.ads.admanager.AdManagerAdRequest
import io.ixvalor.androidads.adslots.AdSlotManager

/**
 * Non-personalised ads targeting, set from the consent state and the child status.
 */
class NPATargeting : CustomTargeting {
    override fun addCustomTargeting(builder: AdManagerAdRequest.Builder) {
        with(AdSlotManager) {
            builder.addCustomTargeting("npa", if (nonPersonalizedAds) "1" else "0")
            if (getIsChildStatus()) {
                builder.addCustomTargeting("child", "1")
            }
        }
    }
}
