/*
 * Keeps one app-wide injectable slot for an analytics tracker, which stays null until a caller
 * assigns it.
 */
package de.obvovan.stern.functionality.tracking

import de.selleza.analytics.AnalyticsTracker
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LatestScreenViewTracker @Inject constructor() {

    var tracker: AnalyticsTracker? = null
}
