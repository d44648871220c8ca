package io.ixvalor.androidads.adslots

/**
 * Listener for the events of an ad slot.
 */
interface AdSlotListener {
    fun onAdClicked()
    fun onAdClosed()

    /**
     * The ad server delivered no ad (a 1x1 ad or a sitedefault app event).
     */
    fun onAdEmpty()
    fun onAdFailedToLoad(error: String)
    fun onAdLoaded()
    fun onAdOpened()
}
