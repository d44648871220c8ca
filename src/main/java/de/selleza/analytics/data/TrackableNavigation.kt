/*
 * Navigation target with a non-null link URL and headline.
 */
package de.selleza.analytics.data

interface TrackableNavigation {
    val linkUrl: String
    val headline: String
}
