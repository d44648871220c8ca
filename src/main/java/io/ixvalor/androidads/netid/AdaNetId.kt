/*
 * Sends a single POST to a tracking endpoint that carries the consent string, the domain and the
 * device id in the query and the interaction details as a JSON body; the response and any error
 * are only logged. The submitted flag makes every later call return at once. The url is passed
 * through AdaUtil.serverUrl and queued on AdaNetworkClient, so AdaNetworkClient.setUp must have
 * run first. The device id is read from AndroidIdRetriever when the call is made, so it is empty
 * if that fetch has not finished.
 */
package io.ixvalor.androidads.netid

import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import io.ixvalor.androidads.consent.ConsentManager
import io.ixvalor.androidads.util.AdaNetworkClient
import io.ixvalor.androidads.util.AdaUtil
import io.ixvalor.androidads.util.AndroidIdRetriever
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import java.nio.charset.Charset

object AdaNetId {
    var submitted = false

    @JvmStatic
    private fun logNetIdError(e: VolleyError) {
        Timber.e("NetId Error", "error => $e")
    }

    @JvmStatic
    private fun logNetIdResponse(response: String) {
        Timber.i("netid response: " + response.toString())
    }

    fun request(domain: String, interaction: String, appId: String, netId: String, url: String) {
        // NetId is only resolved once per application lifecycle
        if (submitted) return
        // The flag is set before any work, so a request that fails or errors is never retried.
        submitted = true
        val gdprConsent = ConsentManager.consentString
        // The device_id comes from AndroidIdRetriever.androidId, which is an empty string until a
        // fetch succeeds.
        val requestUrl =
            "https://tracker.example/netid?" +
                    "gdpr_consent=$gdprConsent" +
                    "&gdpr=1" +
                    "&domain=$domain" +
                    "&" +
                    "device_id=${AndroidIdRetriever.androidId}"

        val jsonBody = JSONObject()
        try {
            jsonBody.put("message", "ACCEPT")
            jsonBody.put("interaction", interaction)
            jsonBody.put("appid", appId)
            jsonBody.put("tpid", netId)
            jsonBody.put("url", url)
        } catch (e: JSONException) {
            // After a JSONException the request is still sent, with only the keys put before the
            // failure.
            e.printStackTrace()
        }

        // The body is built once and returned by getBody, so the POST carries this JSON as raw
        // bytes in UTF-8.
        val requestBody = jsonBody.toString()

        val stringReq: StringRequest =
            object : StringRequest(
                Method.POST,
                AdaUtil.serverUrl(requestUrl),
                ::logNetIdResponse,
                ::logNetIdError
            ) {
                override fun getBody(): ByteArray {
                    return requestBody.toByteArray(Charset.forName("UTF-8"))
                }
            }

        // Throws if AdaNetworkClient.setUp has not been called yet.
        AdaNetworkClient.doStringRequest(stringReq)
    }
}
