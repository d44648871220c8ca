/*
 * Amazon header bidding as a singleton. init copies the context, app id, slot id and test mode
 * from the config. load then registers with the ad SDK and marks the bidder active only when the
 * context and both ids are present. request loads one 300x250 bid on an IO coroutine. The SDK
 * answers through onSuccess or onFailure, which store or clear the response, post the ready event
 * through answerReceived and clear running. appendToAdCall later copies the stored bid into an Ad
 * Manager request.
 */
package io.ixvalor.androidads.headerbidder.amazon

import android.annotation.SuppressLint
import android.content.Context
import com.amazon.device.ads.AdError
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.amazon.device.ads.MRAIDPolicy
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import io.ixvalor.androidads.adslots.AdSizeConfig
import io.ixvalor.androidads.adslots.AdSlotManagerConfig
import io.ixvalor.androidads.headerbidder.HeaderBidder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

@SuppressLint("StaticFieldLeak")
object Amazon: HeaderBidder(), DTBAdCallback {
    override val nameOfHeaderBidder = "Amazon"

    private var initialized = false

    private var isTestMode = false
    private var appId = ""
    private var slotId = ""

    private var currentContext: Context? = null
    private var currentInstance: DTBAdRequest? = null
    private var currentResponse: DTBAdResponse? = null
    /**
     * Set once a response has been copied into an ad call, so the next request drops that response
     * and one bid is not sent twice. onSuccess resets it.
     */
    private var hasBeenAppended = false

    override fun init(config: AdSlotManagerConfig) {
        currentContext = config.context
        appId = config.amazonAppId
        slotId = config.amazonSlotId
        isTestMode = config.testMode
        load()
    }

    private fun load() {
        // Returning here leaves active and initialized false, so evaluateRequest never calls
        // request for this bidder.
        if (currentContext == null || appId=="" || slotId==""){
           return
        }

        active = true
        initialized = true;
        AdRegistration.getInstance(appId, currentContext!!)
        AdRegistration.setMRAIDSupportedVersions(arrayOf("1.0", "2.0", "3.0"))
        AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)
        AdRegistration.enableTesting(isTestMode)
        AdRegistration.setConsentStatus(AdRegistration.ConsentStatus.EXPLICIT_YES);
    }

    override fun request() {
        if(initialized) {
            // A response that has not yet been appended stays available until a new answer
            // replaces it.
            if(hasBeenAppended) currentResponse = null;
            CoroutineScope(Dispatchers.IO).launch {
                loadAmazon()
            }
        }
    }

    override fun onFailure(adError: AdError) {
        currentResponse = null
        answerReceived = true
        requestFinished()
    }

    override fun onSuccess(dtbAdResponse: DTBAdResponse) {
        hasBeenAppended = false
        currentResponse = dtbAdResponse
        answerReceived = true
        requestFinished()
    }

    private fun loadAmazon(){
        try {
            currentInstance = DTBAdRequest()
            currentInstance!!.setSizes(DTBAdSize(300,250,slotId))
            currentInstance!!.loadAd(this)
        } catch (e: Exception){
            Timber.e(e)
            answerReceived = true
            requestFinished()
        }
    }

    override fun appendToAdCall(
        builder: AdManagerAdRequest.Builder,
        adSizeConfigs: ArrayList<AdSizeConfig>
    ) {
        currentResponse?.let {
            hasBeenAppended = true
            // Only the first value of each parameter is sent as targeting.
            it.defaultDisplayAdsRequestCustomParams.forEach {(key,value)->
                Timber.i("append to adcall key: %s - value: %s", key.toString(), value[0].toString())
                builder.addCustomTargeting(key.toString(), value[0].toString())
            }
        }
    }
}
