/*
 * Forwards tracking events to an injected logger, copying each parameter into a Firebase
 * ParametersBuilder according to its runtime type.
 */
package de.qualatra.newsapp.features

import com.google.firebase.analytics.ktx.ParametersBuilder

class TrackingImpl(
    val logger: (eventName: String, makeParams: ParametersBuilder.() -> Unit) -> Unit
) : Tracking {
    override fun log(trackingEvent: TrackingEvent) {
        logger(trackingEvent.name) {
            // Only String, Long and Double values pass, so an Int such as 3 throws
            // UnsupportedOperationException and numbers must be given as Long or Double.
            trackingEvent.parameters.forEach { (key, value) ->
                when (value) {
                    is String -> param(key, value)
                    is Long -> param(key, value)
                    is Double -> param(key, value)
                    else -> throw UnsupportedOperationException("Type not supported: $value")
                }
            }
        }
    }
}
