/*
 * Loads a full-screen Ad Manager interstitial for the configured ad unit and reports its lifecycle
 * to adSlotListeners. loadAd appends custom targetings and starts an asynchronous load. On success
 * the callback stores the ad, attaches the full-screen callbacks and, when showInterstitial is
 * true, shows the ad at once. Otherwise showAd must be called later with an Activity context, and
 * the showed flag lets each load be shown at most once until reloadAd clears it.
 */
package io.ixvalor.androidads.adslots.interstitial

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import io.ixvalor.androidads.adslots.BaseAdSlot
import io.ixvalor.androidads.adslots.customtargeting.CustomTargeting
import timber.log.Timber

@SuppressLint("ViewConstructor")
class InterstitialAdSlot(context: Context, adSlotConfig: InterstitialConfig, val showInterstitial: Boolean) : BaseAdSlot(context, adSlotConfig) {
    /**
     * The first showAd call sets this even when no ad is ready yet, so later calls do nothing
     * until reloadAd resets it.
     */
    private var showed = false
    private var adManagerInterstitialAd: AdManagerInterstitialAd? = null

    override val adSlotSpecificTargetings: List<CustomTargeting>
        get() = listOf()

    override fun loadAd() {
        appendCustomTargetings()
        AdManagerInterstitialAd.load(context, adSlotConfig.adUnit, adRequest.build(), object : AdManagerInterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
                Timber.i("InterstitialAd was loaded.")
                // This is kept so that showAd can display it later. It is null before loading,
                // after a failed load and once the ad has been shown.
                adManagerInterstitialAd = interstitialAd
                adManagerInterstitialAd?.apply {
                    fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            Timber.d("Ad was dismissed.")
                            adSlotListeners.forEach { it.onAdClosed() }
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            // Called when fullscreen content failed to show.
                            Timber.d("Ad failed to show.")
                            // A show failure reaches listeners through onAdFailedToLoad, the same
                            // way a load error does.
                            adSlotListeners.forEach { it.onAdFailedToLoad("$adError") }
                        }

                        override fun onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            Timber.d("Ad showed fullscreen content.")
                            // The ad is dropped once shown, so the same instance cannot be shown
                            // again.
                            adManagerInterstitialAd = null
                            adSlotListeners.forEach { it.onAdOpened() }
                        }
                    }
                }

                // Listeners get onAdLoaded before any automatic show, so onAdOpened always comes
                // after it.
                adSlotListeners.forEach { it.onAdLoaded() }
                if (showInterstitial) {
                    showAd()
                }
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                // Handle the error
                Timber.e(adError.message)
                adSlotListeners.forEach { it.onAdFailedToLoad("$adError") }
                adManagerInterstitialAd = null
            }
        })
    }

    override fun reloadAd() {
        showed = false
        loadAd()
    }

    fun showAd(){
        if(!showed) {
            showed = true
            if (adManagerInterstitialAd != null) {
                adManagerInterstitialAd?.show(context as Activity)
            } else {
                Timber.d("The interstitial ad wasn't ready yet.")
            }
        }
    }
}
