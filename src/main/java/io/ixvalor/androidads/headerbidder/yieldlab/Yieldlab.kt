/*
 * Fetches Yieldlab bids for all configured ad positions in one HTTP request and hands them out as
 * custom targeting, one position at a time. init stores the position-key-to-id map, and request
 * builds the URL and runs executeRequest on an IO coroutine. executeRequest parses the JSON list,
 * derives ylpb and the position key for each entry, and adds them to the shared elements list
 * under its lock. appendToAdCall later takes the unused entries whose position index matches
 * currentAdPosition.
 */
package io.ixvalor.androidads.headerbidder.yieldlab

import android.annotation.SuppressLint
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.ixvalor.androidads.adslots.AdSizeConfig
import io.ixvalor.androidads.adslots.AdSlotManagerConfig
import io.ixvalor.androidads.consent.Purpose
import io.ixvalor.androidads.headerbidder.HeaderBidderWithConsent
import io.ixvalor.androidads.util.AdaUtil
import io.ixvalor.androidads.util.AndroidIdRetriever
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

object Yieldlab: HeaderBidderWithConsent() {

private var idList: HashMap<String,String>? = null // position key -> Yieldlab id

/**
 * Compared with the index that keyPosMap gives for an entry's position key, so it must hold the
 * slot's position before each ad call is built; for example, mca matches only 1.
 */
var currentAdPosition = 0
var netId: String = ""
private val keyPosMap: HashMap<String, Number> = hashMapOf(
    "moop" to 0,
    "mca" to 1,
    "btfmmr2" to 2,
    "btfmmr3" to 3,
    "btfmmr4" to 4,
    "btfmmr5" to 5,
    "btfmmr6" to 6,
    "btfmmr7" to 7,
    "btfmmr8" to 8,
    "btfmmr9" to 9,
    "btfmmr10" to 10
)

private var deviceType: Int = 0

private val elements = ArrayList<YieldlabResponse>()

private var consentString: String = ""

private var addedToAdCall = false

fun executeRequest(url: String) {
    try {
        val jsonString = URL(AdaUtil.serverUrl(url)).readText()

        val result: List<YieldlabResponse> = Gson().fromJson(jsonString, object : TypeToken<List<YieldlabResponse>?>() {}.type)
        result.forEach {
            // ylpb stays empty unless ylp is set and ylidc is 3 or 6. For ylp 1,2,3 it becomes 1,2
            // with ylidc 3 and 3 with ylidc 6. Too few comma parts throw, and the catch leaves it
            // empty.
            it.ylpb = try {
                if (it.ylp == "" || (it.ylidc != "3" && it.ylidc != "6")) "" else if (it.ylidc == "3") it.ylp.split(",")[0] + "," + it.ylp.split(",")[1] else it.ylp.split(",")[2]
            } catch (e: Exception) {
                Timber.e(e)
                ""
            }
            // Reverse lookup giving the config key whose id equals ylyp, or empty if there is
            // none.
            it.yieldlabPos = findMapByKeyId(it.ylyp)
        }

        synchronized(elements) { elements.addAll(result) }
    } catch (e: Exception) {
        Timber.e(e)
    } finally {
        // Runs even when the fetch or parsing fails, so slots waiting for bidders are released
        // without bids.
        answerReceived = true
        requestFinished()
    }
}

private fun findMapByKeyId(keyId: String): String {
    // Needs init to have stored idList first, otherwise the !! throws.
    return idList!!.entries.find { it.value == keyId }?.key ?: ""
}

@SuppressLint("HardwareIds")
private fun getRequestUrl(): String {

    var urlString = "https://ad.yieldlab.net/yp/" +
            idList?.values?.joinToString(",") +
            "?ts=" +
            AdaUtil.getCorrelator() +
            "&json=true" +
            "&pvid=true" +
            "&yl_rtb_ifa=${AndroidIdRetriever.androidId}" +
            "&yl_rtb_devicetype=$deviceType" +
            "&ylid=6" +
            "&yl_rtb_connectiontype=2" +
            "&gdpr_consent=$consentString"

    // With a netId set, adds ids=netid.de:<netId>, URL-encoded.
    if (netId != ""){
        val additionalOption = "netid.de:$netId"
        urlString += "&ids=" + URLEncoder.encode(additionalOption, Charsets.UTF_8.name())
    }

    return urlString
}

private fun yieldlabResponseToMap(yieldlabResponse: YieldlabResponse): Map<String,String> {
    val map = HashMap<String,String>()

    // Only entries with a position key yield targeting, and ylpv carries that key.
    if (yieldlabResponse.yieldlabPos != null) {
        map["ylyp"] = yieldlabResponse.ylyp
        map["ylidc"] = yieldlabResponse.ylidc
        map["ylpac"] = yieldlabResponse.ylpac
        map["ylpb"] = yieldlabResponse.ylpb
        map["yladc"] = yieldlabResponse.yladc
        map["ylsz"] = yieldlabResponse.ylsz
        map["ylpv"] = yieldlabResponse.yieldlabPos!!
    }

    return map
}

override fun appendToAdCall(
    builder: AdManagerAdRequest.Builder,
    adSizeConfigs: ArrayList<AdSizeConfig>
) {
    if (elements.size > 0) {
        // Each matching entry is marked used when its targeting is added, so a bid goes into at
        // most one ad call.
        synchronized(elements) { elements.forEach {
            val currentPosition = keyPosMap[it.yieldlabPos]
            if (!it.used) {
                if (currentPosition == currentAdPosition) {
                    it.used = true
                    for ((key, value) in yieldlabResponseToMap(it)) {
                        Timber.i("append to adcall. key: $key value: $value")
                        builder.addCustomTargeting(key,value)
                    }
                }
            }
        } }
        addedToAdCall = true
    } else {
        addedToAdCall = false
        Timber.i("Yieldlab elements list is empty - nothing to append")
    }
}

override val nameOfHeaderBidder = "Yieldlab"

override val requiredPurposes: List<Purpose> get() {
    return mutableListOf(Purpose.BASIC_ADS, Purpose.MEASURE_AD_PERFORMANCE, Purpose.CREATE_A_PERSONALISED_ADS_PROFILE, Purpose.SELECT_PERSONALISED_ADS)
}

override val requiredVendor: Int? = null

override fun init(config: AdSlotManagerConfig) {
    if (config.yieldlabKeyValues.size == 0) {
        active = false
        return
    }
    active = true
    idList = config.yieldlabKeyValues
    deviceType = 4
}

override fun onConsentStringReceived(consentString: String) {
    // Only stores the string, which getRequestUrl reads for the next request.
    consentString?.let {
        this@Yieldlab.consentString = consentString
    }
}

override fun request() {
    // The URL, with the current consent string and netId, is built before the coroutine starts.
    val urlString = getRequestUrl()
    CoroutineScope(Dispatchers.IO).launch {
        executeRequest(urlString)
    }
}


}
