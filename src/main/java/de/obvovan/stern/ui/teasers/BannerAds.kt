/*
 * Shows one ad slot as a banner: it takes an ad view from the view cache, or builds one and starts
 * its load, and hosts it in the layout through AndroidView. The shared adLoadState is the switch.
 * It starts as NotLoaded, so the box has no padding and no label. The ad listener, or a view whose
 * ad had already loaded, sets it to Loaded, which adds padding sized by window type and the ad
 * label above the view. AdShown is sent once when the banner enters composition.
 */
package de.obvovan.stern.ui.teasers

import android.content.Context
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView

import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.ixvaLor.AdLoadState
import de.obvovan.stern.ui.common.components.text.AdLabel
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.viewcache.ViewCache
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.shared.ContentCommand

@Composable
fun BannerAds(
    adTagContainer: ContentDataUiModel.AdsElement,
    viewCache: ViewCache,
    windowType: WindowType,
    onCommand: (ContentCommand) -> Unit,
    modifier: Modifier = Modifier
) {
    // rememberUpdatedState lets the one-time effect below call the latest onCommand even if the
    // caller passes a new lambda on recomposition.
    val currentOnCommand by rememberUpdatedState(onCommand)
    // Keyed on Unit, this runs once each time the banner enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        currentOnCommand.invoke(ContentCommand.AdShown)
    }
    // The ad listener, or a reused view that already holds a loaded ad, sets this to Loaded.
    // Nothing shown here sets it back.
    val adLoadState = remember { mutableStateOf(value = AdLoadState.NotLoaded) }
    val dimensions = AppTheme.dimensions
    val isAdLoaded = adLoadState.value == AdLoadState.Loaded

    // With an ad loaded on a Compact window this gives space50 at the sides, space15 on top and
    // space30 below. Before loading, the padding is zero, so an empty slot adds no spacing.
    val padding = remember(isAdLoaded, windowType) {
        when (isAdLoaded) {
            true -> {
                val top = when (windowType) {
                    WindowType.Compact -> dimensions.space15
                    WindowType.Medium -> dimensions.space25
                    WindowType.Expanded -> dimensions.space30
                }
                val bottom = when (windowType) {
                    WindowType.Compact -> dimensions.space30
                    WindowType.Medium -> dimensions.space50
                    WindowType.Expanded -> dimensions.space60
                }
                PaddingValues(
                    start = dimensions.space50,
                    top = top,
                    end = dimensions.space50,
                    bottom = bottom
                )
            }

            else -> PaddingValues()
        }
    }

    // animateContentSize animates the change in height when the ad and its padding appear.
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .background(AppTheme.sternColorsPalette.bgApp)
            .padding(padding)
            .animateContentSize()
    ) {
        // The factory asks viewCache.getOrCreate for a view by slot id and window type. It is
        // rebuilt only when the ad element, cache or window type changes.
        val adHolder = remember(adTagContainer, viewCache, windowType) {
            { context: Context ->
                viewCache.getOrCreate(adTagContainer.slotId, windowType) {
                    // A new view gets its sizes and unit id before loadAd, because the request
                    // uses both.
                    AdManagerAdView(context).apply {
                        setAdSizes(*adTagContainer.adSize.toAdSizes(context))
                        setAdUnitId(adTagContainer.slotId)
                        loadAd(AdManagerAdRequest.Builder().build())
                    }
                }.apply {
                    // A cached view may still sit in an earlier parent, and Android refuses to add
                    // a view that already has one.
                    removeFromParent()
                }
            }
        }

        Column(horizontalAlignment = Alignment.Start) {
            // The label and spacer appear only once the ad has loaded.
            when (isAdLoaded) {
                true -> {
                    AdLabel(
                        text = stringResource(id = R.string.ad_label)
                    )

                    Spacer(Modifier.height(dimensions.space05))
                }

                else -> {}
            }

            AndroidView(
                factory = adHolder,
                onRelease = {},
                update = { view ->
                    (view as? AdManagerAdView)?.adListener = object : AdListener() {
                        override fun onAdLoaded() {
                            adLoadState.value = AdLoadState.Loaded
                        }
                    }
                    if ((view as? AdManagerAdView)?.responseInfo != null) {
                        adLoadState.value = AdLoadState.Loaded
                    }
                }
            )
        }
    }
}
