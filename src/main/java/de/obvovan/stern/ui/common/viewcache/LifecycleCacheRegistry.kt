/*
 * Maps a value class to the single LifecycleCache that holds values of that class. Registering the
 * same class again replaces the earlier cache.
 */
package de.obvovan.stern.ui.common.viewcache

import javax.inject.Inject
import kotlin.reflect.KClass

class LifecycleCacheRegistry @Inject constructor() {
    private val caches = mutableMapOf<KClass<*>, LifecycleCache<*, *>>()

    fun <K : Any, V : Any> register(clazz: KClass<V>, factory: LifecycleCache<K, V>) {
        caches[clazz] = factory
    }

    fun <K : Any, V : Any> get(clazz: KClass<V>): LifecycleCache<K, V>? {
        // At runtime only the LifecycleCache type is checked, and K and V are assumed.
        @Suppress("UNCHECKED_CAST")
        return caches[clazz] as? LifecycleCache<K, V>
    }

    fun <K : Any, V : Any> forEach(action: (LifecycleCache<K, V>) -> Unit) {
        caches.values.forEach {
            @Suppress("UNCHECKED_CAST")
            action(it as LifecycleCache<K, V>)
        }
    }
}
