/*
 * Reified shortcut that passes V::class as the cache selector to ViewCache.getOrPut.
 */
package de.obvovan.stern.ui.common.viewcache

import android.view.View

inline fun <K: Any, reified V: View> ViewCache.getOrPut(key: K, noinline provider: () -> V): V {
    return getOrPut(V::class, key, provider)
}
