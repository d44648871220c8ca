/*
 * Exposes the Google Analytics config as a read-write property on ModuleConfigStore.
 */
@file:JvmName("GoogleAnalyticsConfigKt")

package de.cyletra.player.googleAnalytics

import de.cyletra.player.core.model.videoconfig.ModuleConfigStore

var ModuleConfigStore.googleAnalytics: GoogleAnalyticsConfig?
    get() = get(GoogleAnalyticsConfigFactory())
    set(value) {
        // Each access builds a new factory, which holds no state.
        put(value, GoogleAnalyticsConfigFactory())
    }
