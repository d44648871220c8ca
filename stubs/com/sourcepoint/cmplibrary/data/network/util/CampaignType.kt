// Stand-in for Sourcepoint's cmplibrary (com.sourcepoint.cmplibrary.data.network.util.CampaignType), which no registry serves.
package com.sourcepoint.cmplibrary.data.network.util

enum class CampaignType {
    GDPR,
}
