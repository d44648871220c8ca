/*
 * Forwards each key-and-view callback to a lifecycle cache and ignores the key.
 */
package de.obvovan.stern.ui.common.viewcache

import android.view.View

private class LifecycleViewCallback(private val lifecycleCache: LifecycleCache<ViewCacheKey, View>, val mode: Int) :
    Function2<ViewCacheKey, View, Unit> {
    override fun invoke(key: ViewCacheKey, view: View) {
        // Mode 0 pauses the view; any other mode resumes it, but only while the view still has a
        // parent.
        when (mode) {
            0 -> lifecycleCache.onPause(view)
            else -> view.takeIf { it.parent != null }?.let { lifecycleCache.onResume(it) }
        }
    }
}
