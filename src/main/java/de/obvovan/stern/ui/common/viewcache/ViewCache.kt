/*
 * Gives one screen, identified by id, its own slice of the shared registry caches. Every key is
 * wrapped with id in a ViewCacheKey, so equal keys from different screens get separate entries.
 */
package de.obvovan.stern.ui.common.viewcache

import android.view.View
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Stable
import de.obvovan.stern.ui.common.components.webview.OBWebView
import de.obvovan.stern.ui.common.extensions.removeFromParent
import kotlin.reflect.KClass

@Stable
class ViewCache(
    private val factory: LifecycleCacheRegistry,
    val id: String,
) {
    fun <K: Any, V: View> getOrPut(clazz: KClass<V>, key: K, provider: () -> V): V {
        val cacheKey = ViewCacheKey(
            id = id,
            key = key,
        )
        // The view class selects the cache, so a cache for that class must be registered before
        // the first call.
        val cache = factory.get<ViewCacheKey, V>(clazz)
            ?: throw IllegalStateException("No factory registered for type: $clazz")
        return cache.getOrPut(cacheKey, provider).also {
            // Detaches the view, whether cached or newly made, from any old parent so the caller
            // can attach it.
            it.removeFromParent()
        }
    }

    fun clear() {
        // Only the entries created for this cache's id are dropped
        factory.forEach<ViewCacheKey, View> { it.clear(){ key, value ->
            if (key.id == id) {
                // The view is detached before its entry leaves the cache.
                value.removeFromParent()
                true
            } else {
                false
            }
        } }
    }

    fun onScrolled(
        listState: LazyListState,
    ) {
        factory.get<ViewCacheKey, OBWebView>()?.forEach { key, value ->
            // Redraw this screen's cached web views while its list scrolls
            if (key.id == id && listState.isScrollInProgress) {
                value.invalidate()
            }
        }
    }
}
