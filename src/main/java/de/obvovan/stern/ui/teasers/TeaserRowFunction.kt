/*
 * Bundles three untyped values and a selector into a one-argument function whose meaning depends
 * on the selector. With 0 it treats the input as a LazyListScope and adds one indexed app-menu
 * item per menu entry. With any other value it treats the input as a Context and returns a banner
 * ad from the view cache.
 */
package de.obvovan.stern.ui.teasers

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import de.obvovan.stern.ui.common.ixvaLor.AdaBannerAd
import de.obvovan.stern.ui.common.theme.model.AppDimensions
import de.obvovan.stern.ui.common.viewcache.ViewCache
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import kotlin.jvm.functions.Function2

class TeaserRowFunction(
    val target: Any,
    val payload: Any,
    val extra: Any,
    val selector: Int,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? = when (selector) {
        0 -> {
            // Each cast throws ClassCastException if the fields do not hold the types this
            // selector expects.
            val builder = input as LazyListScope
            val appMenu = target as ContentDataUiModel.AppMenuTopNavigation
            val items = appMenu.items
            builder.itemsIndexed(items) { index, item ->
                AppMenuLinkItem(
                    index,
                    item,
                    appMenu,
                    payload as AppDimensions,
                    extra as Function2<String?, String?, Unit>,
                )
            }
        }

        else -> {
            val context = input as Context
            val element = payload as ContentDataUiModel.AdsElement
            val windowType = extra as WindowType
            val cache = target as ViewCache
            // The element key, together with the AdaBannerAd class, addresses the cache entry.
            val key = element.key
            cache.getOrPut(
                clazz = AdaBannerAd::class,
                key = key,
            ) {
                createAdaBannerAd(context, element, windowType)
            }
        }
    }
}
