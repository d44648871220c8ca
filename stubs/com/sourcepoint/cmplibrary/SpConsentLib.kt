// Stand-in for Sourcepoint's cmplibrary (com.sourcepoint.cmplibrary.SpConsentLib), which no registry serves.
package com.sourcepoint.cmplibrary

import android.view.View
import com.sourcepoint.cmplibrary.data.network.util.CampaignType
import com.sourcepoint.cmplibrary.model.PMTab

/** The consent library: shows the consent message and the privacy manager. */
interface SpConsentLib {
    fun loadMessage()
    fun loadPrivacyManager(pmId: String, pmTab: PMTab, campaignType: CampaignType)
    fun showView(view: View)
    fun removeView(view: View)
}
