/*
 * Closed set of ways a message is presented: dialog or snackbar.
 */
package de.obvovan.stern.functionality.common

sealed class MessageType {
    data object DIALOG : MessageType()
    data object SnackBar : MessageType()
}
