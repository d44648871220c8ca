/*
 * Starts the Open Measurement session for an ad and its optional ad break through the slot's OMSDK
 * object. The result is nested, so the extension's getOrThrow throws only an outer failure and
 * returns the inner Result to its caller.
 */
package tv.zenvotor.smartclientcore

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

private suspend fun startOmidSession(
    scope: CoroutineScope,
    api: AdSlotAPI,
    ad: PublicAd,
    adBreak: ParsedAdBreak?
): Result<Result<Unit>> {
    val level = LOG_LEVEL.JS
    if (coreDebug && level == LOG_LEVEL.JS) {
        Log.d("OMSDK", "starting OMID Session")
    }
    return api.omsdk.startSession(api.facadeBase, ad, adBreak)
}

/**
 * Starts the OMID session for [ad] in [adBreak]; a failed start is thrown.
 */
internal suspend fun AdSlotAPI.notifyAdBreak(ad: PublicAd, adBreak: ParsedAdBreak?) =
    coroutineScope { startOmidSession(this, this@notifyAdBreak, ad, adBreak).getOrThrow() }
