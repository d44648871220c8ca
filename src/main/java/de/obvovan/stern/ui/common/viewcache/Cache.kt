/*
 * Contract for keyed caches: storing, lookup, removal by predicate and iteration over entries.
 */
package de.obvovan.stern.ui.common.viewcache

interface Cache<K : Any, V : Any> {
    fun put(key: K, value: V)
    fun get(key: K): V?
    fun getOrPut(key: K, provider: () -> V): V
    fun clear(predicate: (K, V) -> Boolean)
    fun forEach(action: (K, V) -> Unit)
}
