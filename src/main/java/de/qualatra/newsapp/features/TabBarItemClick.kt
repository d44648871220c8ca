/*
 * Tracking event for a bottom tab tap, named naviBottom, whose parameters hold the label plus a
 * fixed action and source.
 */
package de.qualatra.newsapp.features

data class TabBarItemClick(val label: String) : TrackingEvent() {

    override var name: String = "naviBottom"
    override var parameters: Map<String, Any> = mapOf(
        "action" to "clicked",
        "label" to label,
        "source" to "android"
    )

}
