package io.ixvalor.androidads.adslots.banner

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import timber.log.Timber

/**
 * Forwards the ad events of a [BannerAdSlot] to its listeners.
 */
class BannerAdSlotListener(var adSlot: BannerAdSlot) : AdListener(){

    override fun onAdClicked() {
        adSlot.adSlotListeners.forEach { it.onAdClicked() }
    }

    override fun onAdClosed() {
        adSlot.adSlotListeners.forEach { it.onAdClosed() }
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        Timber.e("BannerAdSlot failed to load: %s", adError)
        // Listeners receive the error as its string form.
        adSlot.adSlotListeners.forEach { it.onAdFailedToLoad("$adError") }
    }

    override fun onAdLoaded() {
        Timber.i("BannerAdSlot loaded")

        // This checks the size of the loaded creative in dp, not the view's pixel size. Any other size
        // counts as a successful load.
        val loadedSize = adSlot.adView.adSize
        if (loadedSize != null && loadedSize.width == 1 && loadedSize.height == 1) {
            //A 1x1 ad counts as empty
            adSlot.adSlotListeners.forEach { it.onAdEmpty() }
        } else {
            //Successful ad received
            adSlot.adSlotListeners.forEach { it.onAdLoaded() }
        }
    }

    override fun onAdOpened() {
        adSlot.adSlotListeners.forEach { it.onAdOpened() }
    }
}
