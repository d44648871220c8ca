package de.obvovan.stern.ui.common.ixvaLor

import android.content.Context
import android.view.View
import de.obvovan.implementation.OneLogger
import io.ixvalor.androidads.AdaAds
import io.ixvalor.androidads.adslots.AdSlotConfig
import io.ixvalor.androidads.adslots.AdSlotListener
import io.ixvalor.androidads.exceptions.NotInitialisedException

/**
 * Creates and loads a banner slot for the ad unit, with the given targeting and listener; the view
 * is tagged with [identifier]. Before the Ad SDK is set up an empty view is returned.
 */
fun createBannerAdView(
    context: Context,
    adUnitPath: String,
    targeting: Pair<String, String>,
    bannerSizes: AppAdsBannerSizes,
    listener: AdSlotListener,
    identifier: String
): View {
    val config = AdSlotConfig(1, false, false, bannerSizes.deviceType)
    config.adUnit = adUnitPath
    config.setCustomTargetings(mapOf(targeting))
    return try {
        AdaAds.adsInterface.createBannerAdSlot(context, config).apply {
            addListener(listener)
            tag = identifier
        }
    } catch (e: NotInitialisedException) {
        OneLogger.logger?.d(null, "Ad Alliance NotInitialisedException creating banner", false)
        View(context)
    }
}
