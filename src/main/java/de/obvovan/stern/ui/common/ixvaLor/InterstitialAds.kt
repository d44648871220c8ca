/*
 * Shows an empty View whose creation makes NativeAdManager load an interstitial ad.
 */
package de.obvovan.stern.ui.common.ixvaLor

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun InterstitialAds() {
    AndroidView(
        factory = {
            NativeAdManager.loadInterstitialAd(it)
            View(it)
        }
    )
}
