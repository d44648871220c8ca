// Stand-in for Sourcepoint's cmplibrary (com.sourcepoint.cmplibrary.model.ConsentAction), which no registry serves.
package com.sourcepoint.cmplibrary.model

import com.sourcepoint.cmplibrary.data.network.util.CampaignType
import com.sourcepoint.cmplibrary.model.exposed.ActionType

/** The choice the user made in a message; the client may return it changed from onAction. */
interface ConsentAction {
    val actionType: ActionType
    val campaignType: CampaignType
}
