/*
 * Groups user, build and video settings with a tracking adapter into one value.
 */
package de.cyletra.vp2gen.analytics

/**
 * Callers may omit commentMap, which then stays null.
 */
data class GAConfig(
    val userStatus: String,
    val loginStatus: String,
    val buildVersion: String,
    val videoQuality: String,
    val userPayStatus: String,
    val userProfileId: String,
    val analyticsClientId: String,
    val trackingAdapter: GATrackingAdapter,
    val commentMap: Map<Int, String>? = null
)
