/*
 * Navigation actions the web view screen can request: going back, opening an article detail, or
 * starting password reset with a transaction token.
 */
package de.obvovan.stern.ui.webview.state

import de.obvovan.stern.functionality.firebaseremoteconfig.entities.DestinationType

interface WebViewScreenNavigator {

    fun navigateToResetPasswordScreen(transactionToken: String)

    fun navigateUp()

    fun navigateArticleDetailScreen(
        id: String,
        isBookmarked: Boolean,
        isDismissible: Boolean,
        type: DestinationType
    )

    fun navigateToResetPasswordDialogScreen(transactionToken: String)
}
