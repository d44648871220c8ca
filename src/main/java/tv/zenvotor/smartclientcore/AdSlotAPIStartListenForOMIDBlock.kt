/*
 * Reads the current ad from the web view as JSON, parses it with Gson (registering a `Uri` adapter
 * that uses `Uri.parse`), keeps the verification resources of vendors the config allows, and
 * passes them with the ad to `notifyVerifications` on the main thread. It then sets up OMSDK
 * listeners, reads and parses the ad break and passes it to `notifyAdBreak`, also on the main
 * thread. Both steps run only if at least one verification is accepted.
 */
package tv.zenvotor.smartclientcore

import android.net.Uri
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonDeserializer
import com.iab.omid.library.smartcliptv.adsession.VerificationScriptResource
import java.lang.reflect.Modifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AdSlotAPI.startListenForOMIDBlock(
        scope: CoroutineScope
) {
    // An empty reply means there is no current ad: `currentAd` becomes null and nothing after the
    // debug log runs.
    val adJson = webView.call("getAd", emptyArray()).toString()
    val currentAd: PublicAd? = if (adJson.isNotEmpty()) {
        val parsed = runCatching {
            Gson().newBuilder()
                .excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT, Modifier.VOLATILE)
                .registerTypeAdapter(Uri::class.java, JsonDeserializer<Uri> { json, _, _ -> Uri.parse(json.asString) })
                .create()
                .fromJson(adJson, PublicAd::class.java)
        }
        // A parse failure is rethrown with the raw JSON and is not caught in this function, so it
        // reaches the caller.
        if (parsed.exceptionOrNull() != null) {
            throw RuntimeException("Failed to parse JSON: $adJson")
        }
        parsed.getOrNull() as PublicAd
    } else {
        null
    }
    // Any error while filtering or building resources, such as a `MalformedURLException` from
    // `AdVerification`, is logged and turns the list into null, which skips both OMSDK steps.
    val verifications: List<VerificationScriptResource>? = try {
        currentAd?.verifications?.filter {
            // A missing or empty whitelist accepts every vendor
            val vendorWhitelist = config.adVerificationConfig.vendorWhitelist
            // For example, a whitelist of ["a"] keeps only entries whose vendor is exactly "a".
            vendorWhitelist == null || vendorWhitelist.isEmpty() || vendorWhitelist.contains(it.vendor)
        }?.map {
            it.verificationScriptResource
        }
    } catch (ex: Throwable) {
        // A throwable with a null message is swallowed without a log line.
        ex.message?.also { msg -> Log.e(scope.javaClass.simpleName, msg) }
        null
    }

    if (coreDebug) {
        Log.d("OMSDK", "currentAd Type detected: ${currentAd?.type}, verifications present: $verifications")
    }
    if (verifications != null && verifications.isNotEmpty() && currentAd != null) {
        val level = LOG_LEVEL.LIBRARY
        if (coreDebug && level == LOG_LEVEL.JS) {
            Log.d(scope.javaClass.simpleName, "verifications were not empty $verifications")
        }

        try {
            // `Main.immediate` runs the block in place when already on the main thread instead of
            // redispatching it.
            withContext(Dispatchers.Main.immediate) {
                notifyVerifications(verificationScriptResources = verifications, ad = currentAd)
            }
        } catch (ex : IllegalStateException){
            if (coreDebug) {
                Log.d("OMSDK", "OMSDK::setupSession error: $ex")
            }
        }

        // Separate from the verification try, so an `IllegalStateException` above still lets
        // listener setup and the ad-break step run.
        try {
            omsdk.setupListeners(this, this.facadeBase, currentAd)
            val adBreakJson = webView.call("getAdBreak", emptyArray()).toString()
            val adBreak: ParsedAdBreak? = if (adBreakJson.isNotEmpty()) {
                val parsed = runCatching {
                    Gson().newBuilder()
                        .excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT, Modifier.VOLATILE)
                        .registerTypeAdapter(Uri::class.java, JsonDeserializer<Uri> { json, _, _ -> Uri.parse(json.asString) })
                        .create()
                        .fromJson(adBreakJson, ParsedAdBreak::class.java)
                }
                // This `RuntimeException` is not an `IllegalStateException`, so it escapes the
                // catch below.
                if (parsed.exceptionOrNull() != null) {
                    throw RuntimeException("Failed to parse JSON: $adBreakJson")
                }
                parsed.getOrNull() as ParsedAdBreak
            } else {
                null
            }
            withContext(Dispatchers.Main.immediate) {
                notifyAdBreak(currentAd, adBreak)
            }
        } catch (ex : IllegalStateException){
            if (coreDebug) {
                Log.d("OMSDK", "OMSDK::startSession error: $ex")
            }
        }

    }
}
