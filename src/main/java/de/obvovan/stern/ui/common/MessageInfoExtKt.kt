@file:JvmName("MessageInfoExtKt")

package de.obvovan.stern.ui.common

import de.obvovan.stern.functionality.common.MessageInfo
import de.obvovan.stern.functionality.common.MessageType
import de.obvovan.stern.utils.loading.ErrorReason

/**
 * Only expired credentials get a titled dialog with an OK button; other reasons get just a
 * message.
 */
fun ErrorReason.onError(): MessageInfo = when (this) {
    ErrorReason.UnauthorizedCredentialsError -> MessageInfo(
        messageRes = R.string.token_expired_error,
        messageHeadingRes = R.string.refresh_error_title,
        okBtnTextRes = R.string.generic_ok,
        messageType = MessageType.DIALOG
    )
    ErrorReason.NetworkConnection -> MessageInfo(messageRes = R.string.general_error_no_internet_connection)
    else -> MessageInfo(messageRes = R.string.general_error_unknown)
}
