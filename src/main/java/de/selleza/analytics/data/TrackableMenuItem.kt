/*
 * Menu entry tied to content; contentBrand is mutable, unlike the others.
 */
package de.selleza.analytics.data

interface TrackableMenuItem : TrackableMenu {
    var contentBrand: String?

    val contentId: String?

    val contentHeadline: String?

    val contentType: String?
}
