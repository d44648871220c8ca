/*
 * Describes one message to show: resource or plain text, an optional action with its callbacks,
 * and whether it stays indefinitely.
 */
package de.obvovan.stern.functionality.common

import androidx.annotation.StringRes

/**
 * Every field has a default, so an empty call gives a snackbar with no text or action.
 */
data class MessageInfo(
    val id: Int = 0,
    @StringRes val message: Int? = null,
    @StringRes val messageTitle: Int? = null,
    val messageText: String? = null,
    @StringRes val actionLabel: Int? = null,
    val type: MessageType = MessageType.SnackBar,
    val indefiniteDuration: Boolean = false,
    val onAction: (() -> Unit)? = null,
    val onReplaced: (() -> Unit)? = null
)
