package de.obvovan.stern.ui.common.ixvaLor

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import de.obvovan.implementation.OneLogger
import io.ixvalor.androidads.AdaAds
import io.ixvalor.androidads.adslots.autonative.AutonativeConfig
import io.ixvalor.androidads.adslots.autonative.AutonativeRatio
import io.ixvalor.androidads.adslots.interstitial.InterstitialConfig
import io.ixvalor.androidads.exceptions.NotInitialisedException
import io.ixvalor.androidads.util.AdaUtil

/**
 * Creates the interstitial and autonative ads of the app.
 */
object NativeAdManager {
    private const val INTERSTITIAL_AD_UNIT = "/6499/example/interstitial"
    private const val AUTONATIVE_AD_UNIT = "/6499/example/autonative"

    /**
     * Loads an interstitial and shows it once it is loaded. [context] must be an activity.
     */
    fun loadInterstitialAd(context: Context) {
        try {
            val config = InterstitialConfig(false).apply { adUnit = INTERSTITIAL_AD_UNIT }
            AdaAds.adsInterface.createInterstitialAdSlot(context, config, true)
        } catch (e: NotInitialisedException) {
            OneLogger.logger?.d(null, "Ad Alliance NotInitialisedException loading interstitial", false)
        }
    }

    /**
     * A teaser view with the tagged fields an autonative slot fills, holding the slot that loads
     * it; null before the Ad SDK is set up.
     */
    fun getNativeAdsView(context: Context): View? {
        val teaserView = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        listOf(
            "ems_auto_native_ad_label",
            "ems_auto_native_sub_headline",
            "ems_auto_native_headline",
            "ems_auto_native_teaser_text",
            "ems_auto_native_presenter"
        ).forEach { tag ->
            teaserView.addView(TextView(context).also { it.tag = tag })
        }
        teaserView.addView(ImageView(context).also { it.tag = "ems_auto_native_teaser" }, 1)
        (teaserView.getChildAt(0) as TextView).text = "Anzeige"
        val config = AutonativeConfig(1, false, AdaUtil.autonativeBaseUrl, AutonativeRatio.SixteenToNine, null)
        config.adUnit = AUTONATIVE_AD_UNIT
        return try {
            teaserView.addView(AdaAds.adsInterface.createAutonativeAdSlot(context, config, teaserView))
            teaserView
        } catch (e: NotInitialisedException) {
            OneLogger.logger?.d(null, "Ad Alliance NotInitialisedException loading autonative ad", false)
            null
        }
    }
}
