/*
 * Maps a loading ErrorReason to the MessageInfo shown to the user. Expired credentials get a
 * dialog with a title and an OK action, and other reasons set only a message.
 */
@file:JvmName("MessageInfoExtKt")

package de.obvovan.stern.ui.common

import de.obvovan.stern.functionality.common.MessageInfo
import de.obvovan.stern.functionality.common.MessageType
import de.obvovan.stern.utils.loading.ErrorReason

fun ErrorReason.onError(): MessageInfo = when (this) {
    ErrorReason.UnauthorizedCredentialsError -> MessageInfo(
        message = R.string.token_expired_error,
        messageTitle = R.string.refresh_error_title,
        actionLabel = R.string.generic_ok,
        type = MessageType.DIALOG
    )
    // Reasons not matched above fall back to the unknown-error text.
    ErrorReason.NetworkConnection -> MessageInfo(message = R.string.general_error_no_internet_connection)
    else -> MessageInfo(message = R.string.general_error_unknown)
}
