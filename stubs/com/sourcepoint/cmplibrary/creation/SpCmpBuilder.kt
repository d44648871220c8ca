// Stand-in for Sourcepoint's cmplibrary (com.sourcepoint.cmplibrary.creation.SpCmpBuilder), which no registry serves.
package com.sourcepoint.cmplibrary.creation

import android.app.Activity
import com.sourcepoint.cmplibrary.SpClient
import com.sourcepoint.cmplibrary.data.network.util.CampaignType
import com.sourcepoint.cmplibrary.model.MessageLanguage

/** Collects what the library is built from. */
class SpCmpBuilder {
    var activity: Activity? = null
    var spClient: SpClient? = null
    internal val configData = SpConfigDataBuilder()

    fun config(block: SpConfigDataBuilder.() -> Unit) {
        configData.block()
    }
}

class SpConfigDataBuilder {
    var dismissMessageOnBackPress: Boolean = true
    var accountId: Int = 0
    var propertyId: Int = 0
    var propertyName: String = ""
    var messLanguage: MessageLanguage = MessageLanguage.GERMAN
    internal val campaigns = mutableListOf<CampaignType>()

    operator fun CampaignType.unaryPlus() {
        campaigns += this
    }
}
