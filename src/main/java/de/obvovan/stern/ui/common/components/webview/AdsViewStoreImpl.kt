/*
 * Keeps up to MAX_TOTAL_ADS ad layouts in memory, keyed as "origin:key". A layout is built at most
 * once per key while its entry stays in the map, and it is detached from any old parent before it
 * is handed out again. Every public method is synchronized on the instance, so lookups, creation
 * and removal never interleave.
 */
package de.obvovan.stern.ui.common.components.webview

import android.content.Context
import android.widget.LinearLayout

import dagger.hilt.android.qualifiers.ApplicationContext

import de.obvovan.implementation.OneLogger
import de.obvovan.stern.functionality.common.ActiveActivityProvider

import javax.inject.Inject

class AdsViewStoreImpl @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val activeActivityProvider: ActiveActivityProvider,
) : AdsViewStore {

    private val tag = "AdsViewStore"

    /**
     * With the default insertion order, an insert that pushes the size past 25 evicts the oldest
     * entry; getOrPut on an existing key does not refresh its position.
     */
    private val cache = object : LinkedHashMap<String, LinearLayout>(MAX_TOTAL_ADS) {
        override fun removeEldestEntry(
            eldest: MutableMap.MutableEntry<String, LinearLayout>?
        ): Boolean = size > MAX_TOTAL_ADS
    }

    init {
        OneLogger.logger?.d(tag, "new: ${this.hashCode()}", false)
    }

    /**
     * Returns an existing or creates a new LinearLayout with the given key.
     * For reuse, it is removed from its previous parent before.
     */
    @Synchronized
    override fun getReusableAdView(
        origin: String,
        key: String,
        create: (Context) -> LinearLayout
    ): LinearLayout {
        val modKey = "$origin:$key"
        val view = cache.getOrPut(modKey) {
            OneLogger.logger?.d(tag, "Created AdsView with key $modKey", false)

            // An activity context is preferred when one is active; otherwise the application
            // context is used.
            val context = activeActivityProvider.currentActivity() ?: context

            create(context)
        }
        view.removeFromParent()
        return view
    }

    @Synchronized
    override fun remove(origin: String) {
        // This is a prefix match on the stored key, so every "origin:..." entry goes, along with
        // any key that merely starts with the same text.
        cache.keys.removeIf { it.startsWith(origin) }
        OneLogger.logger?.d(tag, "cleared - Map: ${cache.size}", false)
    }

    @Synchronized
    override fun removeExact(
        origin: String,
        key: String
    ) {
        val modKey = "$origin:$key"
        cache.remove(modKey)
        OneLogger.logger?.d(tag, "removeExact($modKey) — Map size=${cache.size}", false)
    }

    @Synchronized
    override fun clearAll() {
        cache.clear()
        OneLogger.logger?.d(tag, "cleared - Map: ${cache.size}", false)
    }

    @Synchronized
    override operator fun contains(key: String): Boolean {
        // The key is checked exactly as given, with no origin prefix added.
        return cache.containsKey(key)
    }
}
