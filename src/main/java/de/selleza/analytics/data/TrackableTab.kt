/*
 * Tab identifiers, each mapped to its raw lowercase string value.
 */
package de.selleza.analytics.data

/**
 * Enum of tabs.
 */
enum class TrackableTab(val rawValue: String) {
    Home("home"),
    Discover("discover"),
    SternPlus("stern_plus"),
    Content("content")
}
