/*
 * Tells the OM SDK about a click when its media events are initialized, with any error from that
 * step swallowed. It then waits for the slot's ad and returns the first non-linear creative's
 * click-through URL as a string, or null otherwise.
 */
package tv.zenvotor.smartclientcore

import android.util.Log
import com.iab.omid.library.smartcliptv.adsession.media.InteractionType

internal class ClickThroughUrlFetcher(private val api: AdSlotAPI) {

    suspend operator fun invoke(): String? {
        try {
            api.omsdk?.let { omSdk ->
                if (omSdk.isMediaEventsInitialized()) {
                    omSdk.mediaEvents.adUserInteraction(InteractionType.CLICK)
                }
            }
        } catch (t: Throwable) {
            // Library-level messages are only written when the JS level is selected
            val level = LOG_LEVEL.LIBRARY
            if (coreDebug && level == LOG_LEVEL.JS) {
                Log.d("OMSDK", "adUserInteraction error: $t")
            }
        }
        return when (val ad = api.ad.await()) {
            is PublicAd -> {
                // Linear ads give null, and for non-linear ads an empty list or a missing URL also
                // gives null.
                if (!ad.isLinear) {
                    ad.nonLinear.firstOrNull()?.clickThroughURL?.toString()
                } else {
                    null
                }
            }
            else -> null
        }
    }
}
