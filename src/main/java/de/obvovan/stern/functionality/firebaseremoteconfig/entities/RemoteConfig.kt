/*
 * Immutable snapshot of remote config values, one field per setting, with time spans typed as
 * kotlin.time.Duration; being a data class, it gets value equality and copy.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.entities

import kotlin.time.Duration

/**
 * Only sternExtraUrl is nullable; the four register and reset-password fields default to empty
 * strings, so callers may leave them out.
 */
data class RemoteConfig(
    val minAppVersion: String,
    val storeLink: String,
    val consentOverlayFooter: String,
    val urlHandlingRules: UrlHandlingRules,
    val defaultPushTopic: String,
    val nielsenTrackingEnabled: Boolean,
    val firebaseTrackingEnabled: Boolean,
    val adjustTrackingEnabled: Boolean,
    val brazeTrackingEnabled: Boolean,
    val opulentDropCapEnabled: Boolean,
    val outbrainEnabled: Boolean,
    val contentAutoRefreshInterval: Duration,
    val trackingBlockList: String,
    val galleryPaidLimit: Int,
    val authUrl: String,
    val subscriptionToastCooldownDuration: Duration,
    val subscriptionToastEnabled: Boolean,
    val sternExtraUrl: String?,
    val registerHeadline: String = "",
    val registerUrl: String = "",
    val resetPasswordButtonName: String = "",
    val resetPasswordBaseUrl: String = "",
)
