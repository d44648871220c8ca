/*
 * Maps an error reason to the message to show, or to null for a cancelled billing flow.
 */
package de.obvovan.stern.ui.common

import de.obvovan.stern.functionality.common.MessageInfo
import de.obvovan.stern.utils.loading.ErrorReason

fun ErrorReason.getMessageForErrorReason(): MessageInfo? {
    return when (this) {
        ErrorReason.BillingCanceled -> null
        is ErrorReason.NetworkConnection -> MessageInfo(id = R.string.general_error_no_internet_connection)
        is ErrorReason.Unspecified -> MessageInfo(messageText = errorMessage)
        is ErrorReason.BillingException -> MessageInfo(messageText = errorMessage)
        is ErrorReason.BillingPurchaseException -> MessageInfo(id = R.string.general_error_unknown)
        else -> MessageInfo(id = R.string.general_error_unknown)
    }
}
