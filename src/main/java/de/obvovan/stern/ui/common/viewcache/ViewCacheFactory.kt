/*
 * Ties the shared caches to a lifecycle owner. On resume and pause, every cached value goes to its
 * own cache's onResume or onPause. Destroy and trim only detach cached views from their parents
 * and leave the entries in place. create makes one ViewCache per back stack entry, keyed by that
 * entry's id.
 */
package de.obvovan.stern.ui.common.viewcache

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import de.obvovan.stern.ui.common.extensions.removeFromParent

class ViewCacheFactory(
    private val factory: LifecycleCacheRegistry,
): DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        factory.forEach<Any, Any> { cache -> cache.forEach { _, value -> cache.onResume(value) } }
    }

    override fun onPause(owner: LifecycleOwner) {
        factory.forEach<Any, Any> { cache -> cache.forEach { _, value -> cache.onPause(value) } }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        factory.forEach<Any, View> { it.forEach { _, value ->  value.removeFromParent() } }
    }

    fun trim() {
        factory.forEach<Any, View> { it.forEach { _, value ->  value.removeFromParent() } }
    }

    fun create(backStackEntry: NavBackStackEntry) : ViewCache {
        return ViewCache(
            factory = factory,
            id = backStackEntry.id,
        )
    }
}
