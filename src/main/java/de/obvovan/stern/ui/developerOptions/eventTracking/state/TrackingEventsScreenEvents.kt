/*
 * Declares the two user actions the tracking events screen sends to its view model.
 */
package de.obvovan.stern.ui.developerOptions.eventTracking.state

sealed interface TrackingEventsScreenEvents {
    data object DeleteAllLogs : TrackingEventsScreenEvents

    data object SaveUserAlias : TrackingEventsScreenEvents
}
