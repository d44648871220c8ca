/*
 * Bundles an AdManagerAdView with an info string and a WebView into one value.
 */
package io.ixvalor.androidads.events

import android.webkit.WebView

import com.google.android.gms.ads.admanager.AdManagerAdView

data class HandOverAdViewEvent (
    val adView: AdManagerAdView,
    val info: String,
    val webView: WebView,
)
