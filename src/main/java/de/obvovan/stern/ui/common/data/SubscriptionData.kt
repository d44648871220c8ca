/*
 * Holds the subscription info URL together with a nullable subscription flag.
 */
package de.obvovan.stern.ui.common.data

data class SubscriptionData(
    val subscriptionInfoUrl: String,
    val hasSubscription: Boolean?,
)
