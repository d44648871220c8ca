/*
 * Points the latest screen-view tracker at the view model's analytics tracker.
 */
package de.obvovan.stern.ui.home.state

internal fun HomeViewModel.updateScreenViewTracker() {
    latestScreenViewTracker.tracker = analyticsTracker
}
