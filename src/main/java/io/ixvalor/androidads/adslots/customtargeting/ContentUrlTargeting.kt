package io.ixvalor.androidads.adslots.customtargeting

import com.google.android.gms.ads.admanager.AdManagerAdRequest
import io.ixvalor.androidads.adslots.AdSlotManager

/**
 * Content url targeting: the url of the content the ad is shown with.
 */
class ContentUrlTargeting : CustomTargeting {
    override fun addCustomTargeting(builder: AdManagerAdRequest.Builder) {
        if (AdSlotManager.contentUrl != "") {
            builder.setContentUrl(AdSlotManager.contentUrl)
        }
    }
}
