/*
 * Holds a set of remote configuration values as one immutable object; its URL rules reuse
 * RuleEntity, the type the JSON adapters in this package read.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.data.entity

/**
 * All fields take part in equals and copy(), the last five properties have defaults so constructor
 * calls may omit them, and sternExtraUrl is the only nullable one.
 */
data class RemoteConfigEntity(
    val minAppVersion: String,
    val storeLink: String,
    val consentOverlayFooter: String,
    val rulesEntity: List<RuleEntity>,
    val defaultPushTopic: String,
    val nielsenTrackingEnabled: Boolean,
    val firebaseTrackingEnabled: Boolean,
    val adjustTrackingEnabled: Boolean,
    val brazeTrackingEnabled: Boolean,
    val opulentDropCapEnabled: Boolean,
    val outbrainEnabled: Boolean,
    val contentAutoRefresh: Long,
    val trackingBlockList: String,
    val galleryPaidLimit: Long,
    val authUrl: String,
    val subscriptionToastCooldownHours: Long,
    val subscriptionToastEnabled: Boolean,
    val sternExtraUrl: String? = null,
    val registerHeadline: String = "",
    val registerUrl: String = "",
    val resetPasswordButtonName: String = "",
    val resetPasswordBaseUrl: String = "",
)
