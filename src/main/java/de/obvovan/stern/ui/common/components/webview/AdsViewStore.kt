/*
 * Contract for a keyed cache of ad layouts, grouped by origin, that hands out reusable views and
 * drops them per origin, per key or all together.
 */
package de.obvovan.stern.ui.common.components.webview

import android.content.Context
import android.widget.LinearLayout

interface AdsViewStore {
    fun remove(origin: String)
    fun removeExact(origin: String, key: String)
    fun clearAll()
    operator fun contains(key: String): Boolean
    fun getReusableAdView(
        origin: String,
        key: String,
        create: (Context) -> LinearLayout
    ): LinearLayout
}
