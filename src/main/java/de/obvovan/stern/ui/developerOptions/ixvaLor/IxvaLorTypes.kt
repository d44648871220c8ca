/*
 * Names five ad kinds and pairs each with a fixed lowercase string id.
 */
package de.obvovan.stern.ui.developerOptions.ixvaLor

enum class IxvaLorTypes(val id: String) {
    BannerAdSlot("banner"),
    BannerOttoAdSlot("banner_otto"),
    InterstitialAds("interstitial"),
    AutonativeAds("autonative"),
    WebViewAds("webview"),
}
