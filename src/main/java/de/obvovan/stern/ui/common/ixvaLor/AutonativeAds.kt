/*
 * Embeds a native ad view in Compose, drawn on a white rounded-rectangle background with a black
 * shadow. If NativeAdManager has no ad view, an empty plain View is shown instead.
 */
package de.obvovan.stern.ui.common.ixvaLor

import android.graphics.Color
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun AutonativeAds() {
    AndroidView(
        factory = {
            NativeAdManager.getNativeAdsView(it)?.let { nativeAdView ->
                val nativeAdDrawable = RoundRectangleDrawable().apply {
                    strokeWidth = 1.px
                    strokeColorGetter = { Color.WHITE }
                    cornerRadius = 15.px
                    fillColorGetter = { Color.WHITE }
                    padding = 24.px
                    shadowColorGetter = {
                        Color.BLACK
                    }
                    shadowRadius = 2.px
                    attachToView(nativeAdView)
                }
                nativeAdView.background = nativeAdDrawable
                nativeAdView
            }

                ?:

            View(it)
        }
    )
}
