package de.qualatra.newsapp.common

/**
 * broadcast this to the app, that you would like to show an interstitial ad or not.
 */
data class InterstitialAdPermission(

    /**
     * should the app display an ad
     */
    val allowed: Boolean

) : JavascriptInterfaceEvent()
