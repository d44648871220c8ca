/*
 * Cache key: the same URL with different subscription state caches separately.
 */
package de.obvovan.stern.functionality.content.data.api

data class DetailRequest(
    val url: String,
    val hasSubscription: Boolean,
)
