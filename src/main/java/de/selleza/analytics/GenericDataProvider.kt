/*
 * Exposes the current tab; null when no tab is known.
 */
package de.selleza.analytics

import de.selleza.analytics.data.TrackableTab

interface GenericDataProvider {
    val tab: TrackableTab?
}
