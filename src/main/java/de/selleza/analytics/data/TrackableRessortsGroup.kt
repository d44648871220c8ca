/*
 * Ressorts menu item whose eventName defaults to RESSORTS_CLICKED_EVENT, with up to four section
 * levels.
 */
package de.selleza.analytics.data

interface TrackableRessortsGroup : TrackableMenuItem {
    override val eventName: String?
        get() = RESSORTS_CLICKED_EVENT

    val mainSection: String?

    val subSection1: String?

    val subSection2: String?

    val subSection3: String?
}
