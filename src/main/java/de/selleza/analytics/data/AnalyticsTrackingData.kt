package de.selleza.analytics.data

/**
 * Screen content and current tab that a screen-level event is tracked with.
 */
data class AnalyticsTrackingData(
    val content: TrackableContent,
    val tab: TrackableTab,
)
