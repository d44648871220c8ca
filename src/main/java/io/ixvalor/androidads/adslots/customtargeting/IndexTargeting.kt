package io.ixvalor.androidads.adslots.customtargeting

import com.google.android.gms.ads.admanager.AdManagerAdRequest

/**
 * Index targeting: whether the slot is on an index (overview) page.
 */
data class IndexTargeting(private val isIndexPage: Boolean) : CustomTargeting {
    override fun addCustomTargeting(builder: AdManagerAdRequest.Builder) {
        builder.addCustomTargeting("ind", if (isIndexPage) "yes" else "no")
    }
}
