/*
 * Replaces a null or empty string with the not_set marker.
 */
package de.selleza.analytics.comm

internal const val NOT_SET = "not_set"
internal fun String?.valueOrNotSet(): String {
    return if (this.isNullOrEmpty()) NOT_SET else this
}
