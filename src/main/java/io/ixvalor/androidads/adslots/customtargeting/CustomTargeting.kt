package io.ixvalor.androidads.adslots.customtargeting

import com.google.android.gms.ads.admanager.AdManagerAdRequest

/**
 * A targeting that adds its key-values to an ad request.
 */
interface CustomTargeting {
    fun addCustomTargeting(builder: AdManagerAdRequest.Builder)
}
