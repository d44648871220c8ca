/*
 * Registers the Tickaroo liveblog screen in the navigation graph and shows it as a scaffold with a
 * top bar over a WebView. The destination's url is reduced to a liveblog id. That id is formatted
 * with clientId and themeId into an HTML embed template from resources, and the WebView loads the
 * resulting HTML directly.
 */
package de.obvovan.stern.ui.common.components.webview.tickaroo

import android.net.Uri
import de.obvovan.stern.ui.common.components.DefaultAppTopBar
import android.webkit.WebView
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import de.obvovan.implementation.OneLogger
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.Screen
import de.obvovan.stern.ui.common.navigation.BasicNavigator
import de.obvovan.stern.ui.common.navigation.TickarooDestination
import de.obvovan.stern.ui.common.theme.LocalAppThemeSwitcher

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TickarooWebView(navArgs: TickarooDestination, navigator: BasicNavigator) = Screen(
    topBar = { DefaultAppTopBar(navigator, titleRes = R.string.tickaroo_title) },
) {
    val context = LocalContext.current

    // Depending on the URL, we extract the liveblogId
    var liveblogId = navArgs.url
    try {
        val uri = Uri.parse(liveblogId)
        if (!uri.scheme.isNullOrEmpty()) {
            liveblogId = uri.getQueryParameter("liveblogId")
        }
    } catch (e: Exception) {
        // Reached when getQueryParameter throws, as it does for opaque URIs with a scheme but no
        // slashes; liveblogId keeps the original value.
        OneLogger.logger?.e("TickarooWebView", "Error parsing URL: $liveblogId", e, true)
    }
    // Create HTML from link
    val htmlData =
        context.getString(
            R.string.tickaroo_ticker_embed,
            navArgs.clientId,
            liveblogId,
            navArgs.themeId
        )
    AndroidView(
        factory = { context ->
            WebView(context)
                .apply {
                    // Called with no arguments, so no loading view, refresh container or lifecycle
                    // callbacks are attached.
                    setupLiveblogWebView()
                }
        },
        update = {
            it.loadDataWithBaseURL(
                null,
                htmlData,
                "text/html",
                "UTF-8",
                null
            )
        }
    )
}

fun NavGraphBuilder.tickarooWebViewScreen(navigator: BasicNavigator) {
    composable<TickarooDestination> {
        val resolvedArgs: TickarooDestination = it.toRoute()
        val themeSwitcher = LocalAppThemeSwitcher.current
        // Keyed on Unit, so the status bar style is applied once when this destination enters
        // composition.
        LaunchedEffect(Unit) {
            themeSwitcher.setStatusBarStyle()
        }
        TickarooWebView(resolvedArgs, navigator)
    }
}
