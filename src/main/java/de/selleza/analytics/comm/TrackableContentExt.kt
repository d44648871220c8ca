/*
 * Derives analytics labels for a TrackableContent. It reports whether the user's categories unlock
 * the item's paid category, and whether that category contains plus. It also reports the screen
 * name and the path sections taken from the canonical URL.
 */
package de.selleza.analytics.comm

import de.selleza.analytics.data.TrackableContent
import de.selleza.analytics.internal.UserData

internal const val FULL = "full"
internal const val PARTIAL = "partial"
internal const val PAID = "paid"
internal const val FREE = "free"
internal const val TRUE = "true"

internal fun TrackableContent.contentMode(userinfo: UserData): String {
    val paidUser = if (paidCategory.isNullOrEmpty()) {
        false
    } else {
        // The match ignores case, and null user categories count as not paid.
        userinfo.categories?.any { category ->
            category.equals(paidCategory, true)
        } ?: false
    }
    return if (paidUser) FULL else PARTIAL
}

internal val TrackableContent.contentStatus: String
    get() = if (paidCategory?.contains("plus") == true) {
        PAID
    } else {
        FREE
    }

/**
 * A null URL or a null path yields not_set.
 */
internal val TrackableContent.screenName: String
    get() = canonicalUrl?.let { UriComponents(it).path }.valueOrNotSet()

// Returns ["/"] for the root path, otherwise the path split at slashes,
// or null when there is no path
internal val TrackableContent.sections: List<String>?
    get() = canonicalUrl?.let { UriComponents(it).path }.let { path ->
        when (path) {
            "/" -> listOf("/")
            else -> path?.split("/")?.filter { it.isNotEmpty() && !it.endsWith("html") }
        }
    }
