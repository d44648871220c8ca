/*
 * Holds nullable content fields for an event; only contentBrand is reassignable.
 */
package de.selleza.analytics.data.remote

data class RemoteEventStandardParameters(
    val socialMediaChannel: String?,
    val contentId: String?,
    var contentBrand: String?,
    val contentType: String?,
    val contentHeadline: String?
)
