/*
 * Hosts a banner ad slot in Compose. createBannerAdView receives the ad unit path, a contentUrl
 * pair set to that same path, sizes derived from the current window size, and a listener.
 */
package de.obvovan.stern.ui.common.ixvaLor

import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidView
import de.obvovan.stern.ui.common.window.getAppWindowSize
import io.ixvalor.androidads.adslots.AdSlotListener

@Composable
fun BannerAdSlot(adUnitPath: String = "/6499/example/banner") {
    // The window size is read during composition but used only inside the factory, which runs
    // once. A later change in window size does not rebuild the banner with new sizes.
    val windowSize =  getAppWindowSize()
    AndroidView(
        factory = {
            createBannerAdView(
                it,
                adUnitPath,
                "contentUrl" to adUnitPath,
                AppAdsBannerSizes(windowSize), // Banner ad sizes
                // Callbacks for Ads from IxvaLor
                object : AdSlotListener {
                    override fun onAdClicked() {
                    }

                    override fun onAdClosed() {
                    }

                    override fun onAdEmpty() {
                    }

                    override fun onAdFailedToLoad(error: String) {
                    }

                    override fun onAdLoaded() {
                    }

                    override fun onAdOpened() {
                    }
                },
                "" // To identify
            )
        }
    )
}
