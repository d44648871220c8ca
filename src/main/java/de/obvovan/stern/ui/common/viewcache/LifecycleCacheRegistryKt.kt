/*
 * Reified shortcuts that use the value type's V::class as the registry key.
 */
package de.obvovan.stern.ui.common.viewcache

inline fun <K : Any, reified V : Any> LifecycleCacheRegistry.register(factory: LifecycleCache<K, V>) {
    register(V::class, factory)
}

inline fun <K : Any, reified V : Any> LifecycleCacheRegistry.get(): LifecycleCache<K, V>? {
    return this.get(V::class)
}
