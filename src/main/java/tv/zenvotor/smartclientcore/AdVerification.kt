/*
 * Holds one ad verification entry and converts it on demand into an OMSDK
 * `VerificationScriptResource`, building a new resource on every read of the property.
 */
package tv.zenvotor.smartclientcore

import android.util.Log
import com.iab.omid.library.smartcliptv.adsession.VerificationScriptResource
import java.net.URL
import tv.zenvotor.smartclientcore.bridge.JSONConvertible

data class AdVerification(
    val vendor: String,
    val verificationParameters: String,
    val javascriptResource: JavascriptResource,
    val tracking : Map<String, Array<Tracker>>
) : JSONConvertible {
    /**
     * A non-empty `verificationParameters` gives a resource with vendor key and parameters. An
     * empty string uses only the script URL, dropping the vendor. The URL is rebuilt from the
     * string form of `javascriptResource.url`, so a string `java.net.URL` cannot parse throws
     * `MalformedURLException`, which `startListenForOMIDBlock` catches and logs.
     */
    internal val verificationScriptResource: VerificationScriptResource
        get() {
            val level = LOG_LEVEL.LIBRARY
            if (coreDebug && level == LOG_LEVEL.JS) {
                Log.d("OMSDK", "verificationScriptResource for $vendor and params: $verificationParameters")
            }
            return if (verificationParameters.isNotEmpty()) {
                if (coreDebug && level == LOG_LEVEL.JS) {
                    Log.d("OMSDK", "creating with params: $verificationParameters")
                }
                VerificationScriptResource
                        .createVerificationScriptResourceWithParameters(
                            vendor,
                            URL(javascriptResource.url.toString()),
                            verificationParameters)
            } else {
                if (coreDebug && level == LOG_LEVEL.JS) {
                    Log.d("OMSDK", "creating without params")
                }
                VerificationScriptResource
                        .createVerificationScriptResourceWithoutParameters(
                            URL(javascriptResource.url.toString())
                        )
            }
        }
}
