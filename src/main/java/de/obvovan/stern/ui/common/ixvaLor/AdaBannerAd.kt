/*
 * Wraps a banner ad slot as an Android view that requests its ad once laid out, tracks whether the
 * ad filled, and reports status changes to the advertising log. Callers call load to show the slot
 * and start or resume it, and they receive the current AdLoadState through a callback. The slot's
 * listener methods move adLoadState, hide the view when nothing fills, and forward statuses
 * through reportAdStatus. The log entry's URI is only created when a load request starts, so
 * earlier statuses are not sent to the log. onRelease pauses the slot and drops the callback,
 * while destroy also tears down the view and removes it from its parent.
 */
package de.obvovan.stern.ui.common.ixvaLor

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import de.obvovan.implementation.OneLogger
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.elletec.companionapp.logging.logger.AdvertisingLogger
import de.elletec.companionapp.logging.logger.CompanionLogger
import io.ixvalor.androidads.AdaAds
import io.ixvalor.androidads.adslots.AdSlotListener
import io.ixvalor.androidads.adslots.banner.BannerAdSlot
import io.ixvalor.androidads.adslots.AdSizeGroup
import io.ixvalor.androidads.adslots.AdSlotConfig
import io.ixvalor.androidads.adslots.DeviceType
import io.ixvalor.androidads.exceptions.NotInitialisedException

@SuppressLint("ViewConstructor")
class AdaBannerAd(
    context: Context,
    val adTagContainer: ContentDataUiModel.AdsElement,
    windowType: WindowType
) : BannerAdSlot(context, adTagContainer.asAdSlotConfig(windowType)), AdSlotListener {
    /**
     * Assigning a callback calls it at once with the current state, so a caller that attaches
     * after the ad has already loaded or emptied still learns the outcome.
     */
    private var onAdLoadedCallback: ((AdLoadState) -> Unit)? = null
        set(value) {
            field = value
            value?.invoke(adLoadState)
        }

    init {
        // Registers this view as its own slot listener, so the on-methods below receive the load
        // results.
        addListener(this)
    }

    var adLoadState: AdLoadState = AdLoadState.NotLoaded
        /**
         * Each state change is pushed to the attached callback, if there is one.
         */
        private set(value) {
            field = value
            onAdLoadedCallback?.invoke(value)
        }
    var adLogUri: Uri? = null
    var lastAdStatus: AdvertisingLogger.AdStatus? = null

    /**
     * Sends a status only when it differs from the last one, so repeats are ignored. Canceled is
     * kept only while the last status is Loading or Reload; for example, Loaded followed by
     * Canceled is dropped and lastAdStatus stays Loaded. lastAdStatus is updated even while
     * adLogUri is still null.
     */
    fun reportAdStatus(adStatus: AdvertisingLogger.AdStatus, message: String?) {
        if (adStatus != lastAdStatus) {
            when (adStatus) {
                AdvertisingLogger.AdStatus.Canceled -> if (lastAdStatus != AdvertisingLogger.AdStatus.Loading && lastAdStatus != AdvertisingLogger.AdStatus.Reload) return
                else -> {}
            }
            lastAdStatus = adStatus
            adLogUri?.let {
                CompanionLogger.ads.updateAdStatus(it, adStatus, message)
            }
        }
    }

    /**
     * The listener is removed before the ad view is paused, destroyed and detached, and Canceled
     * is reported last.
     */
    fun destroy() {
        removeListener(this)
        adView.pause()
        adView.destroy()
        (parent as? ViewGroup)?.removeView(this)
        reportAdStatus(AdvertisingLogger.AdStatus.Canceled, null)
    }

    fun load(onAdLoadedCallback: ((AdLoadState) -> Unit)? = null) {
        visibility = View.VISIBLE
        this.onAdLoadedCallback = onAdLoadedCallback
        // If the view has not been laid out yet or a layout is pending, the request waits for the
        // next layout pass; the listener removes itself so that it runs only once.
        if (!isLaidOut || isLayoutRequested) {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    // Only a slot with no child views requests an ad; a slot that already has
                    // children is not loaded again.
                    if (childCount == 0) {
                        try {
                            AdaAds.adsInterface.loadAdSlot(this@AdaBannerAd)
                            // The URI returned here is what later reportAdStatus calls update.
                            adLogUri = CompanionLogger.ads.logAd(
                                adSlotConfig.position,
                                adSlotConfig.isIndexPage,
                                adSlotConfig.keywords,
                                adSlotConfig.adUnit,
                                adSlotConfig.targetings,
                                adTagContainer.exclude,
                                AdvertisingLogger.AdStatus.Loading
                            )
                        } catch (e: NotInitialisedException) {
                            OneLogger.logger?.d(null, "Ad Alliance NotInitialisedException loading ad", false)
                            // If no log entry exists yet, this Error only sets lastAdStatus.
                            reportAdStatus(AdvertisingLogger.AdStatus.Error, null)
                        }
                    }
                }
            })
        } else if (childCount == 0) {
            try {
                AdaAds.adsInterface.loadAdSlot(this)
                adLogUri = CompanionLogger.ads.logAd(
                    adSlotConfig.position,
                    adSlotConfig.isIndexPage,
                    adSlotConfig.keywords,
                    adSlotConfig.adUnit,
                    adSlotConfig.targetings,
                    adTagContainer.exclude,
                    AdvertisingLogger.AdStatus.Loading
                )
            } catch (e: NotInitialisedException) {
                OneLogger.logger?.d(null, "Ad Alliance NotInitialisedException loading ad", false)
                reportAdStatus(AdvertisingLogger.AdStatus.Error, null)
            }
        }
        // A slot that came back empty is reloaded on the next load call unless a request is
        // already running. Reporting Reload makes a later Canceled reportable.
        if (adLoadState == AdLoadState.Empty && !adView.isLoading) {
            try {
                AdaAds.adsInterface.reloadAdSlot(this)
                reportAdStatus(AdvertisingLogger.AdStatus.Reload, null)
            } catch (e: NotInitialisedException) {
                OneLogger.logger?.d(null, "Ad Alliance NotInitialisedException reloading ad", false)
            }
        }
        // Resumes the ad view, which onRelease and destroy pause.
        adView.resume()
    }

    override fun onAdClicked() {
    }

    override fun onAdClosed() {
    }

    override fun onAdEmpty() {
        adLoadState = AdLoadState.Empty
        // Empty and failed slots are hidden so they take no space; load makes the view visible
        // again.
        visibility = View.GONE
        reportAdStatus(AdvertisingLogger.AdStatus.Empty, null)
    }

    override fun onAdFailedToLoad(error: String) {
        adLoadState = AdLoadState.Empty
        visibility = View.GONE
        reportAdStatus(AdvertisingLogger.AdStatus.Failed, error)
    }

    override fun onAdLoaded() {
        adLoadState = AdLoadState.Loaded
        // Requests a layout pass now that the slot has an ad.
        requestLayout()
        reportAdStatus(AdvertisingLogger.AdStatus.Loaded, null)
    }

    override fun onAdOpened() {
    }

    /**
     * Unlike destroy, this keeps the listener and the view, so a later load can resume the same
     * slot.
     */
    fun onRelease() {
        adView.pause()
        onAdLoadedCallback = null
        reportAdStatus(AdvertisingLogger.AdStatus.Canceled, null)
    }
}

/**
 * Builds the slot config from the element. As a side effect it sets the content URL on the shared
 * ads interface before the slot exists.
 */
private fun ContentDataUiModel.AdsElement.asAdSlotConfig(windowType: WindowType): AdSlotConfig {
    AdaAds.adsInterface.setContentUrl(contentUrl)
    // Compact windows are treated as phones and every other window type as a tablet.
    val config = AdSlotConfig(position, isIndexPage, true, if (windowType == WindowType.Compact) DeviceType.PHONE else DeviceType.TABLET)
    config.addKeywords(keywords)
    // Joins the unit and the zone with a slash; for example, unit a and zone b give a/b.
    config.adUnit = "$adUnit/$adZone"
    config.setCustomTargetings(customTargets ?: mapOf())
    // Maps the excluded names to size groups and drops unknown names; for example, [outstream,
    // foo] excludes only OUTSTREAM. A null list excludes nothing.
    exclude?.let { excluded ->
        config.excludeAdSizes(excluded.mapNotNull { element ->
            when (element) {
                "outstream" -> AdSizeGroup.OUTSTREAM
                "halfpaged" -> AdSizeGroup.MOBILE_HALFPAGEAD
                "not_autonative" -> AdSizeGroup.NOT_AUTONATIVE
                "premiumRectangle" -> AdSizeGroup.MOBILE_PREMIUM_RECTANGLE
                else -> null
            }
        }.toTypedArray())
    }
    return config
}
