/*
 * Navigation kinds, each carrying its raw string identifier for tracking.
 */
package de.selleza.analytics.data

enum class TrackableNavigationType(val rawValue: String) {
    CLICK("header_slide_navigation"),
    SWIPE("header_slide_navigation_swipe")
}
