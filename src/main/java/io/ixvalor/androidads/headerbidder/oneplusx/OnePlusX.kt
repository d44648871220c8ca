/*
 * Fetches segment and topic lists for the current content URL from a targeting service, then adds
 * them to Ad Manager requests as comma-joined custom targeting values. The content URL comes in
 * through setContentUrl and the consent string through onConsentStringReceived. request clears
 * isSubmitted and calls submitToServer, which launches sendRequest on an IO coroutine only when
 * both values are non-empty. sendRequest joins the JSON arrays "s" and "t" into clientSeg and
 * clientTc, then marks the bidder answered and not running. appendToAdCall always adds both keys,
 * with empty values until a request has succeeded.
 */
package io.ixvalor.androidads.headerbidder.oneplusx

import android.net.Uri

import com.google.android.gms.ads.admanager.AdManagerAdRequest

import io.ixvalor.androidads.adslots.AdSizeConfig
import io.ixvalor.androidads.adslots.AdSlotManagerConfig
import io.ixvalor.androidads.consent.Purpose
import io.ixvalor.androidads.headerbidder.HeaderBidderWithConsent
import io.ixvalor.androidads.util.AdaUtil
import io.ixvalor.androidads.util.ContentUrlReceiver

import java.net.URL

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject

import timber.log.Timber

object OnePlusX : HeaderBidderWithConsent(), ContentUrlReceiver {
    private var consentString: String = ""
    private var contentUrl: String = ""
    /**
     * These keep their last parsed values and are never cleared; if "s" parses but "t" is missing,
     * only clientSeg changes.
     */
    private var clientSeg: String = ""
    private var clientTc: String = ""

    private var consentAllowed = false
    /**
     * Blocks a second submission until request() clears it again.
     */
    private var isSubmitted = false

    override fun request() {
        isSubmitted = false
        submitToServer()
    }

    override fun setContentUrl(url: String) {
        this.contentUrl = url
    }

    /**
     * Activates the bidder
     */
    override fun init(config: AdSlotManagerConfig) {
        active = true
    }

    internal fun sendRequest() {
        try {
            // Uri.Builder percent-encodes the consent string and content URL as query parameters
            // before AdaUtil.serverUrl turns the result into the final address.
            val url = URL(AdaUtil.serverUrl(Uri.Builder().scheme("https")
                .authority("ixvalor.profiles.tagger.opecloud.com")
                .appendPath("v1")
                .appendPath("targeting")
                .appendQueryParameter("gdpr_applies", "1")
                .appendQueryParameter("consent_string", consentString)
                .appendQueryParameter("url", contentUrl)
                .build()
                .toString()))

            val bodyText = url.readText()

            val responseObj = JSONObject(bodyText)

            // getJSONArray throws if the key is missing or is not an array, and the catch below
            // handles that.
            val clientSegArray = responseObj.getJSONArray("s")
            clientSeg = jsonArrayToCommaSeperatedString(clientSegArray)
            val clientTcArray = responseObj.getJSONArray("t")
            clientTc = jsonArrayToCommaSeperatedString(clientTcArray)

            Timber.i(bodyText)
        } catch (exception: Exception) {
            Timber.e(exception)
        }

        // Reached after success or any caught Exception, so the bidder is marked answered whenever
        // sendRequest completes.
        answerReceived = true
        running = false
    }

    /**
     * Joins the elements with commas and no trailing comma, using each element's string form, so
     * ["a","b",3] gives "a,b,3" and an empty array gives "".
     */
    fun jsonArrayToCommaSeperatedString(jsonArray: JSONArray) : String {
        var output: String = ""
        for (i in 0 until jsonArray.length()) {
            output += jsonArray.get(i)
            if(i<jsonArray.length()-1) {
                output += ","
            }
        }
        return output
    }

    // Requests only once per request() and only when both content url and consent string are known
    private fun submitToServer() {
        // isSubmitted is set before the coroutine starts, so a second submitToServer call in the
        // same cycle does not send again.
        if(contentUrl != "" && consentString != "" && !isSubmitted) {
            isSubmitted = true
            CoroutineScope(Dispatchers.IO).launch {
                sendRequest()
            }
        } else {
            // Nothing is sent here, so the bidder is no longer running.
            running = false
        }
        // With no content URL the bidder counts as answered. A missing consent string alone leaves
        // answerReceived unchanged.
        if(contentUrl == "" ) {
            answerReceived = true
        }
    }

    /**
     * appends the received segments and topics as custom targeting to the ad call
     */
    override fun appendToAdCall(builder: AdManagerAdRequest.Builder, adSizeConfigs: ArrayList<AdSizeConfig>) {
        // Both keys are added even when their values are still empty.
        builder.addCustomTargeting("clientseg", clientSeg)
        Timber.i("append to adcall key: %s - value: %s", "clientseg" ,clientSeg)

        builder.addCustomTargeting("clienttc", clientTc)
        Timber.i("append to adcall key: %s - value: %s", "clienttc" ,clientTc)
    }

    override fun onConsentStringReceived(consentString: String) {
        if (consentString != null) {
            // This only stores the value. Unlike request(), it does not start a submission.
            this.consentString = consentString
        }
    }

    override val nameOfHeaderBidder = "OnePlusX"

    override val requiredPurposes: List<Purpose> get() {
        // No purposes and no vendor are required, so the list is empty and requiredVendor is null.
        return mutableListOf()
    }

    override val requiredVendor: Int? get() {
        return null
    }
}
