/*
 * Acts as a consent-gated header bidder that holds the ad unit id and consent string. When asked
 * for a request, it rebuilds its segment parameter from the Metatron response and then reports
 * itself finished on an IO coroutine. init must run first to activate it and set the ad unit id. A
 * consent string that arrives while consent is given triggers evaluateRequest in the base class.
 */
package io.ixvalor.androidads.headerbidder.theadex

import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.gson.Gson
import io.ixvalor.androidads.adslots.AdSizeConfig
import io.ixvalor.androidads.adslots.AdSlotManagerConfig
import io.ixvalor.androidads.consent.Purpose
import io.ixvalor.androidads.headerbidder.HeaderBidderWithConsent
import io.ixvalor.androidads.headerbidder.metatron.Metatron
import io.ixvalor.androidads.util.AndroidIdRetriever
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object TheAdex : HeaderBidderWithConsent() {

private var consentString: String = ""

private var adUnitId: String = ""
private var metatronSegments: String = ""

fun executeRequest() {
    // Nothing is sent, so the bidder answers at once and slots waiting for the bidders need not wait for it.
    answerReceived = true
    requestFinished()
}

private fun getRequestUrl(): String{
    val builder = "{\"adz\":\"$adUnitId\",\"tes\":\"$metatronSegments\"}"
    val encodedCorrelator = URLEncoder.encode(builder, "utf-8")
    return "https://api.theadex.com/collector/v1/ifa/c/1990/t/7879/request?gdpr_consent=$consentString" +
            "&ifa=${AndroidIdRetriever.androidId}" +
            "&ifa_type=aaid" +
            "&kv=$encodedCorrelator"
}

/**
 * Strips the /6032/ or /6499/ prefix and turns the remaining slashes into underscores, so
 * /6032/news/home becomes news_home.
 */
private fun modifyAdUnitId() {
    adUnitId = adUnitId
        .replace("/6032/", "")
        .replace("/6499/", "")
        .replace("/", "_")
}

/**
 * Splits the Metatron segment string on colons and stores it URL-encoded as a JSON object with
 * each segment mapped to 1, so a:b becomes {"a":1,"b":1}. Duplicate segments collapse into one
 * key. With no response or an empty segment string it returns early and keeps the previous value.
 */
private fun setKvQueryParam() {
    val segmentArray: MutableList<String> = Metatron.response?.let {
        if (it.seg != "")
            it.seg.split(':')
        else null

    }?.toMutableList() ?: return

    val segMap = segmentArray.associateWith { 1 }

    metatronSegments = URLEncoder.encode(Gson().toJson(segMap), StandardCharsets.UTF_8.toString())
}

override fun appendToAdCall(
    builder: AdManagerAdRequest.Builder,
    adSizeConfigs: ArrayList<AdSizeConfig>
) {

}

override val nameOfHeaderBidder = "TheAdex"

override val requiredPurposes: List<Purpose> get() {
    return mutableListOf(Purpose.BASIC_ADS, Purpose.MEASURE_AD_PERFORMANCE, Purpose.CREATE_A_PERSONALISED_ADS_PROFILE, Purpose.SELECT_PERSONALISED_ADS)
}

override val requiredVendor: Int? = null

override fun init(config: AdSlotManagerConfig) {
    active = true
    adUnitId = config.adUnitId
    modifyAdUnitId()
}

override fun onConsentStringReceived(consentString: String) {
    this@TheAdex.consentString = consentString

    if (consentGiven){
        evaluateRequest()
    }
}

override fun request() {
    // Segments are refreshed on the calling thread before the coroutine starts.
    setKvQueryParam()
    CoroutineScope(Dispatchers.IO).launch {
        executeRequest()
    }
}


}
