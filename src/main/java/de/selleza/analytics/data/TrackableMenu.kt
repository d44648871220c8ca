/*
 * Base type for menu entries, each exposing an optional event name.
 */
package de.selleza.analytics.data

interface TrackableMenu {
    val eventName: String?
}
