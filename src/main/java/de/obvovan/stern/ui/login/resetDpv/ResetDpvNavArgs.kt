/*
 * Navigation argument for the reset screen; the transaction token may be null.
 */
package de.obvovan.stern.ui.login.resetDpv

data class ResetDpvNavArgs(val transactionToken: String?)
