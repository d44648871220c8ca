/*
 * Pairs a screen id with a caller key, so equal keys stay separate for each screen.
 */
package de.obvovan.stern.ui.common.viewcache

data class ViewCacheKey(val id: String, val key: Any)
