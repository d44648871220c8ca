/*
 * Teaser tracking fields, all nullable, including an optional teaser context.
 */
package de.selleza.analytics.data

interface TrackableTeaser {
    val contentId: String?
    val headline: String?
    val paidCategory: String?
    val rawTargetType: String?
    val rawBrandIdentifier: String?
    val viewType: String?
    val teaserContext: TrackableTeaserContext?
}
