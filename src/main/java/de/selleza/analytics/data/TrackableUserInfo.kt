/*
 * User tracking state; only disableTracking and isLoggedIn are non-null.
 */
package de.selleza.analytics.data

interface TrackableUserInfo {
    val hashedUserId: String?
    val sessionStatus: String?
    val trackingStatus: String?
    val categories: List<String>?
    val disableTracking: Boolean
    val isLoggedIn: Boolean
}
