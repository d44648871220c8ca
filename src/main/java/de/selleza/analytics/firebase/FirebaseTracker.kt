/*
 * Contract for pushing a user and named events with parameter maps.
 */
package de.selleza.analytics.firebase

interface FirebaseTracker {
    fun updateUser(user: FirebaseUser)
    fun sendEvent(eventName: String, parameter: Map<String, Any?>)
}
