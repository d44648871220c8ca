/*
 * Builds one banner ad slot from an AdsElement and hosts it as the only child of a vertical
 * LinearLayout. The slot config is assembled from the element's position, page kind, window size,
 * keywords, ad unit and zone, custom targetings and exclusions, then handed to the AdaAds SDK to
 * create the slot. Load results reach the caller through onAdLoadedCallback and are mirrored in
 * isAdLoaded. If the SDK is not yet initialised, slot creation is deferred until the SDK reports
 * initialisation. Instances come from the assisted Factory, with the application context injected.
 */
package de.obvovan.stern.ui.common.components.webview

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.annotation.Keep

import java.lang.ref.WeakReference

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext

import de.obvovan.implementation.OneLogger
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel

import io.ixvalor.androidads.AdaAds
import io.ixvalor.androidads.AdaAdsListener
import io.ixvalor.androidads.adslots.AdSizeGroup
import io.ixvalor.androidads.adslots.AdSlotConfig
import io.ixvalor.androidads.adslots.AdSlotListener
import io.ixvalor.androidads.adslots.DeviceType
import io.ixvalor.androidads.consent.Purpose
import io.ixvalor.androidads.exceptions.NotInitialisedException

/**
 * LinearLayout hosting a single Ad Alliance banner slot.
 * It is created once and re-attached to the Composition on reuse.
 */
@Keep
class AdsViewImpl @AssistedInject constructor(
    @ApplicationContext private val context: Context,
    @Assisted("windowType") windowType: WindowType,
    @Assisted("adTagContainer") private val adTagContainer: ContentDataUiModel.AdsElement,
    @Assisted("onAdLoadedCallback") private val onAdLoadedCallback: (Boolean) -> Unit
)  : LinearLayout(context) {

    init {
        orientation = VERTICAL
        // Runs while the view is being constructed, so the slot is requested as soon as an
        // instance exists.
        setupBannerAd(adTagContainer, windowType)
    }

    private fun setupBannerAd(adTagContainer: ContentDataUiModel.AdsElement, windowType: WindowType) {
        val position = adTagContainer.position
        val indexPage = adTagContainer.isIndexPage
        // Only WindowType.Compact maps to PHONE; every other window type is treated as TABLET.
        val type = if (windowType == WindowType.Compact) DeviceType.PHONE else DeviceType.TABLET

        val adSlotConfig = AdSlotConfig(
            position = position,
            isIndexPage = indexPage,
            deviceType = type
        )

        adTagContainer.keywords.forEach {
            adSlotConfig.addKeywords(it)
        }

        // Ad unit and zone are joined with a slash; for example, unit "u" and zone "z" give "u/z".
        adSlotConfig.adUnit = "${adTagContainer.adUnit}/${adTagContainer.adZone}"

        // A null targeting map is replaced by an empty one, so the SDK always receives a map.
        val targetings = adTagContainer.customTargets ?: emptyMap()
        adSlotConfig.setCustomTargetings(targetings)

        // Unrecognized exclusion names are dropped by mapNotNull; for example, ["outstream",
        // "foo"] yields only OUTSTREAM.
        val adSizeGroups = adTagContainer.exclude
            ?.mapNotNull {
                when (it) {
                    "halfpaged" -> AdSizeGroup.MOBILE_HALFPAGEAD
                    "not_autonative" -> AdSizeGroup.NOT_AUTONATIVE
                    "premiumRectangle" -> AdSizeGroup.MOBILE_PREMIUM_RECTANGLE
                    "outstream" -> AdSizeGroup.OUTSTREAM
                    else -> null
                }
            }
            ?.toTypedArray()

        // Exclusions are applied only when the element has an exclude list; an empty list still
        // produces an empty array and the call is made.
        if (adSizeGroups != null) {
            adSlotConfig.excludeAdSizes(adSizeGroups)
        }

        setupBannerAdSlot(adSlotConfig, adTagContainer, onAdLoadedCallback)
    }

    private fun setupBannerAdSlot(
        adSlotConfig: AdSlotConfig,
        adTagContainer: ContentDataUiModel.AdsElement,
        onAdLoadedCallback: (Boolean) -> Unit
    ) {
        try {
            // Throws NotInitialisedException when the SDK is not ready, which switches to the
            // deferred path below.
            val bannerAdSlot = AdaAds.getAdsInterface().createBannerAdSlot(context, adSlotConfig)
            // Empty, failed and successful loads all update isAdLoaded before the caller is told
            // the same true or false value; clicks, opens and closes are ignored.
            bannerAdSlot.addListener(object: AdSlotListener {
                override fun onAdClicked() { }
                override fun onAdClosed() { }
                override fun onAdEmpty() {
                    isAdLoaded = false
                    onAdLoadedCallback(false)
                }

                override fun onAdFailedToLoad(error: String) {
                    isAdLoaded = false
                    onAdLoadedCallback(false)
                }

                override fun onAdLoaded() {
                    isAdLoaded = true
                    onAdLoadedCallback(true)
                }

                override fun onAdOpened() { }
            })
            // The content URL is set on the shared SDK interface rather than on this slot.
            AdaAds.getAdsInterface().setContentUrl(adTagContainer.contentUrl)
            this.addView(
                bannerAdSlot,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
        } catch (exception: NotInitialisedException) {
            // The config already built is captured, so the retry reuses it instead of rebuilding
            // it from the element.
            OneLogger.logger?.d(null, "Ad Alliance NotInitialisedException $exception", false)
            // When created the first time, we try to register as listener
            val viewRef = WeakReference(this)
            AdaAds.getAdsInterface().addListener(object : AdaAdsListener {

                override fun onConsentReceived(purposeMap: Map<Purpose, Boolean>) {}
                override fun onInitialised() {
                    viewRef.get()?.let { view ->
                        view.setupBannerAdSlot(adSlotConfig, view.adTagContainer, view.onAdLoadedCallback)
                    }
                }
            })
        }
    }

    // Whether the last ad request of this slot delivered an ad
    var isAdLoaded: Boolean = false
        private set

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    @AssistedFactory
    interface Factory {
        fun create(
            @Assisted("windowType") windowType: WindowType,
            @Assisted("adTagContainer") adTagContainer: ContentDataUiModel.AdsElement,
            @Assisted("onAdLoadedCallback") onAdLoadedCallback: (Boolean) -> Unit
        ): AdsViewImpl
    }
}
