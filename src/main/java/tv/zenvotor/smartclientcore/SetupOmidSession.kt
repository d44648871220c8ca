/*
 * Sets up the Open Measurement session for an ad by passing the slot's facade base and the
 * verification script resources to the slot's OMSDK object. The public extension runs this inside
 * a coroutine scope and turns a failed Result into a thrown exception.
 */
package tv.zenvotor.smartclientcore

import android.util.Log
import com.iab.omid.library.smartcliptv.adsession.VerificationScriptResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

private suspend fun setupOmidSession(
    scope: CoroutineScope,
    api: AdSlotAPI,
    verificationScriptResources: List<VerificationScriptResource>,
    ad: PublicAd
): Result<Unit> {
    val level = LOG_LEVEL.JS
    if (coreDebug && level == LOG_LEVEL.JS) {
        Log.d("OMSDK", "setting up OMID Session")
    }
    // The Result is returned as is; notifyVerifications unwraps it.
    return api.omsdk.setupSession(api.facadeBase, verificationScriptResources, ad)
}

/**
 * Sets up the OMID session for [ad]; a failed setup is thrown.
 */
internal suspend fun AdSlotAPI.notifyVerifications(verificationScriptResources: List<VerificationScriptResource>, ad: PublicAd) =
    coroutineScope { setupOmidSession(this, this@notifyVerifications, verificationScriptResources, ad).getOrThrow() }
