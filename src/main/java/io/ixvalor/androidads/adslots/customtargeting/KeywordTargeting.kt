/*
 * Adds the keyword list to an ad request as one comma-joined custom targeting value under the key
 * "kw".
 */
package io.ixvalor.androidads.adslots.customtargeting

import com.google.android.gms.ads.admanager.AdManagerAdRequest

/**
 * Keyword targeting
 *
 */
class KeywordTargeting(private val keywords:List<String> ) : CustomTargeting {
    override fun addCustomTargeting(builder: AdManagerAdRequest.Builder) {
        builder.addCustomTargeting("kw", keywords.joinToString(","))
    }
}
