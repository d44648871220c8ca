/*
 * Embeds an Android web view in Compose at full width, clipped to its bounds, with the view tied
 * to a shared ViewCache under the given key. The factory is built from the cache, the key and the
 * size. The update object carries the URL, the options and the link handling.
 */
package de.obvovan.stern.ui.teasers

import android.view.ViewGroup
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.viewinterop.AndroidView
import de.obvovan.stern.ui.common.viewcache.ViewCache
import de.obvovan.stern.ui.helpers.isRtlPlusPlayer
import de.obvovan.stern.ui.helpers.trimmedOrNull

@Composable
@Suppress("MagicNumber")
fun WebViewElement(
    key: String,
    baseUrl: String,
    viewCache: ViewCache,
    onLinkClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    options: String? = null,
    width: Int? = null,
    height: Int? = null,
    extraOptions: String? = null,
    enableHTML: Boolean = false,
) {
    val trimmedOptions = trimmedOrNull(options)
    val rtlPlusPlayer = isRtlPlusPlayer(trimmedOptions)
    // The player check runs on the trimmed options, and only when it is true are size changes
    // animated with animateContentSize.
    val updatedModifier = modifier
        .fillMaxWidth()
        .graphicsLayer(clip = true)
        .run { if (rtlPlusPlayer) this.animateContentSize() else this }
    AndroidView(
        factory = remember(viewCache, key, width, height, enableHTML) {
            // A new factory is built only when the cache, key, size or HTML flag changes. The base
            // URL and the options go to the update object instead.
            WebViewFactory(
                viewCache = viewCache,
                key = key,
                rawWidth = width,
                rawHeight = height,
                canHandleTargetUrl = enableHTML,
            )
        },
        modifier = updatedModifier,
        // Cached views are detached so they can be attached again later
        onRelease = remember { { view -> (view.parent as? ViewGroup)?.removeView(view) } },
        update = remember(
            enableHTML,
            onLinkClick,
            rtlPlusPlayer,
            baseUrl,
            trimmedOptions,
            extraOptions,
        ) {
            WebViewUpdate(
                enableHTML,
                onLinkClick,
                rtlPlusPlayer,
                baseUrl,
                trimmedOptions,
                extraOptions,
            )
        },
    )
}
