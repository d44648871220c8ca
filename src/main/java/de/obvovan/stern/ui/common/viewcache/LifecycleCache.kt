/*
 * Adds pause and resume callbacks to a delegated cache. clearAll passes a predicate that matches
 * every entry.
 */
package de.obvovan.stern.ui.common.viewcache

class LifecycleCache<K: Any, V: Any>(
    private val cache: Cache<K, V>,
    val onPause: (V) -> Unit,
    val onResume: (V) -> Unit,
): Cache<K, V> by cache {
    fun clearAll() {
        clear { _, _ -> true }
    }
}
