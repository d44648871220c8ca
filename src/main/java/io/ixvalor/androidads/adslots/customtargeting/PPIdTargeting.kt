/*
 * Sets the publisher provided ID of an ad request from AdSlotManager.hem and leaves the request
 * unchanged when hem is an empty string.
 */
package io.ixvalor.androidads.adslots.customtargeting

import com.google.android.gms.ads.admanager.AdManagerAdRequest
import io.ixvalor.androidads.adslots.AdSlotManager

/**
 * PPID targeting
 *
 */
class PPIdTargeting : CustomTargeting {
    override fun addCustomTargeting(builder: AdManagerAdRequest.Builder) {
        with(AdSlotManager) {
            if(hem != "") {
                builder.setPublisherProvidedId(hem)
            }
        }

    }
}
