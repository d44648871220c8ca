/*
 * Fetches a profile for this device from a remote API and adds its non-empty fields as custom
 * targeting to an Ad Manager request. init stores the app's package name. onConsentStringReceived
 * stores the consent string and calls evaluateRequest only once consent is given. request runs
 * execute on an IO coroutine. execute builds the URL, reads the body and parses it with Gson into
 * response. appendToAdCall reads that shared response later, so it adds nothing until a parse has
 * stored one.
 */
package io.ixvalor.androidads.headerbidder.metatron

import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.gson.Gson

import io.ixvalor.androidads.adslots.AdSizeConfig
import io.ixvalor.androidads.adslots.AdSlotManagerConfig
import io.ixvalor.androidads.consent.Purpose
import io.ixvalor.androidads.headerbidder.HeaderBidderWithConsent
import io.ixvalor.androidads.util.AdaUtil
import io.ixvalor.androidads.util.AndroidIdRetriever

import java.net.URL

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

object Metatron : HeaderBidderWithConsent() {
    /**
     * Set by onConsentStringReceived and concatenated as is into the request URL as the
     * gdpr_consent value; it stays empty until a consent string arrives.
     */
    private var consentString = ""
    private var packageName = ""
    /**
     * Written on the IO coroutine in execute and read by appendToAdCall; a thrown exception leaves
     * the previous value in place.
     */
    var response: MetatronResponse? = null

    /**
     * Activates the bidder and remembers the app's package name for the request
     */
    override fun init(config: AdSlotManagerConfig) {
        active = true
        packageName = config.context.packageName
    }

    override fun request() {
        // execute does blocking network I/O, so it runs off the caller's thread; the scope is not
        // kept, so nothing here cancels the job.
        CoroutineScope(Dispatchers.IO).launch {
            execute()
        }
    }

    internal fun execute() {
        try {
            // With no Android ID no request is sent, but the finally block still marks the bidder
            // as answered.
            if(AndroidIdRetriever.androidId != "") {
                val url = URL(AdaUtil.serverUrl(getRequestUrl()))
                // Blocking GET that reads the whole response body into a string.
                val bodyText = url.readText()

                response = Gson().fromJson(bodyText, MetatronResponse::class.java)

                Timber.i(bodyText)
            } else {
                Timber.i("No Android ID - dont request metatron")
            }
        } catch (exception: Exception) {
            Timber.e(exception)
        } finally {
            // Runs after success, after a skipped request and after any caught exception, so each
            // execute ends in exactly one requestFinished call.
            answerReceived = true
            requestFinished()
        }
    }

    private fun getRequestUrl(): String {
        // The package name is sent twice, as both the url and the app_id parameter.
        return "https://te.technical-service.net/api?pa=29&gdpr=1&os=android&gdpr_consent=" +
                consentString + "&device_id=" +
                AndroidIdRetriever.androidId + "&url=" +
                packageName +"&app_id=" +
                packageName
    }

    /**
     * appends the non-empty values of the Metatron response as custom targeting to the ad call
     */
    override fun appendToAdCall(builder: AdManagerAdRequest.Builder, adSizeConfigs: ArrayList<AdSizeConfig>) {
        if(response != null) {
            // In seg, j4 and j5 every ':' becomes ',', so a value "a:b" is sent as "a,b"; the
            // other fields are sent unchanged.
            if(response!!.seg != "")
                builder.addCustomTargeting("ipte", response!!.seg.replace(':', ','))
            if(response!!.tthc != "")
                builder.addCustomTargeting("ipteid", response!!.tthc)
            if(response!!.j4 != "")
                builder.addCustomTargeting("j4", response!!.j4.replace(':', ','))
            if(response!!.j5 != "")
                builder.addCustomTargeting("j5", response!!.j5.replace(':', ','))
            if(response!!.dp4 != "")
                builder.addCustomTargeting("dp4", response!!.dp4)
            if(response!!.dp5a != "")
                builder.addCustomTargeting("dp5a", response!!.dp5a)
            if(response!!.dp5b != "")
                builder.addCustomTargeting("dp5b", response!!.dp5b)
            if(response!!.dp5c != "")
                builder.addCustomTargeting("dp5c", response!!.dp5c)
            if(response!!.dp5d != "")
                builder.addCustomTargeting("dp5d", response!!.dp5d)
        }
    }

    override fun onConsentStringReceived(consentString: String) {
        Metatron.consentString = consentString
        // The string is stored on every call, but evaluateRequest only runs if consentGiven is
        // already true.
        if(consentGiven) {
            evaluateRequest()
        }
    }

    override val nameOfHeaderBidder = "Metatron"

    override val requiredPurposes: List<Purpose> get() {
        // A new list is built on each read, and all four purposes are required.
        return mutableListOf(Purpose.BASIC_ADS,
            Purpose.MEASURE_AD_PERFORMANCE,
            Purpose.CREATE_A_PERSONALISED_ADS_PROFILE,
            Purpose.SELECT_PERSONALISED_ADS)
    }

    override val requiredVendor: Int? get() {
        return null
    }
}
