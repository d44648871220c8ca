/*
 * Events the network tracking screen can send to its view model.
 */
package de.obvovan.stern.ui.developerOptions.networkTracking.state

sealed interface NetworkTrackingScreenEvents {
    data object GetPosts : NetworkTrackingScreenEvents
}
