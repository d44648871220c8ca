package tv.zenvotor.smartclientcore

import android.util.Log
import kotlinx.coroutines.CoroutineScope

private suspend fun startOmidSession(
    scope: CoroutineScope,
    api: AdSlotAPI,
    info: PublicAd,
    adBreakInfo: ParsedAdBreak
): Result<Result<Unit>> {
    val level = LOG_LEVEL.JS
    if (coreDebug && level == LOG_LEVEL.JS) {
        Log.d("OMSDK", "starting OMID Session")
    }
    // The nested Result is returned as is, without being flattened.
    return api.omsdk.startSession(api.facadeBase, info, adBreakInfo)
}
