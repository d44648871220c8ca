package de.obvovan.stern.navigation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.navigation.NavController
import de.obvovan.implementation.OneLogger
import de.obvovan.stern.ui.common.extensions.followUp
import de.obvovan.stern.ui.common.extensions.navigateWithDelay
import de.obvovan.stern.ui.common.navigation.ModalArticleDestination
import de.obvovan.stern.ui.common.navigation.ModalSettingsDestination
import de.obvovan.stern.ui.common.navigation.deeplink.HostType
import de.obvovan.stern.ui.common.navigation.deeplink.NavigationTarget
import de.obvovan.stern.ui.common.navigation.deeplink.PresentationMode
import de.obvovan.stern.ui.home.navigateToArticle
import de.obvovan.stern.ui.home.popupToContents
import de.obvovan.stern.ui.home.popupToDiscover
import de.obvovan.stern.ui.home.popupToHome
import de.obvovan.stern.ui.home.popupToSternPlus
import de.obvovan.stern.ui.webview.screen.navigateWebViewScreen

/**
 * The host tab is switched first so that any content opened afterwards lands on top of it.
 */
fun NavigationTarget.navigate(
    navController: NavController,
    context: Context,
) {
    val tabSwitched = when (host) {
        HostType.Contents -> navController.popupToContents()
        HostType.Discover -> navController.popupToDiscover()
        HostType.Home -> navController.popupToHome()
        HostType.Settings -> navController.navigateWithDelay(ModalSettingsDestination)
        HostType.MyStern -> navController.popupToSternPlus()
        // Article, Current and the other hosts keep the current tab.
        else -> null
    } != null

    // A blank contentId counts as absent, so only the host switch happens. contentId acts as an
    // article id or a URL depending on the mode. After a tab switch it goes past the navigation
    // checks (followUp).
    val article = contentId?.ifBlank { null }
    article?.let {
        followUp(tabSwitched) {
            when (presentationMode) {
                PresentationMode.Modal -> navController.navigateWithDelay(ModalArticleDestination(it))
                PresentationMode.DetailBrowser -> navController.navigateWebViewScreen(it)
                PresentationMode.ModalBrowser -> navController.navigateWebViewScreen(
                    it,
                    modal = true,
                )

                PresentationMode.ExternalBrowser -> {
                    try {
                        // This asks the system to view the URI in an external app, such as the
                        // browser. If none handles it, the failure is logged and not rethrown.
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
                    } catch (error: ActivityNotFoundException) {
                        OneLogger.logger?.d("TAG", "DeepLink ExternalBrowser failed: $error", false)
                    }
                }

                else -> navController.navigateToArticle(it)
            }
        }
    }
}
