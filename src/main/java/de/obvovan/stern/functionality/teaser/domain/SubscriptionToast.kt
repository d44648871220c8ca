/*
 * Immutable record holding three required strings: headline, subline and call-to-action button
 * text.
 */
package de.obvovan.stern.functionality.teaser.domain

data class SubscriptionToast(
    val headline: String,
    val subline: String,
    val ctaButton: String
)
