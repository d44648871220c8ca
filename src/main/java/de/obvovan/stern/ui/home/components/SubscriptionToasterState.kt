/*
 * Immutable toast state that is hidden and has no content by default.
 */
package de.obvovan.stern.ui.home.components

import de.obvovan.stern.functionality.teaser.domain.SubscriptionToast

data class SubscriptionToasterState(
    val isVisible: Boolean = false,
    val content: SubscriptionToast? = null
)
