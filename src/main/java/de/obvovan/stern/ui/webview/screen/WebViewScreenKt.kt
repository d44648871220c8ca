/*
 * Shows web pages inside a Compose screen whose view model supplies the screen state, a loading
 * flag and navigation events. The first overload gets that view model for a navigation
 * destination. The second collects the view model's flows, sends placeholder web view navigation
 * into the current page and draws a progress bar over the content. The third shows either an error
 * or a cached, configured WebView, with an optional row of back, forward and reload buttons.
 * configureWebView sets up a client that passes page events to callbacks, answers HTTP auth for
 * one domain and reloads that domain's links with authorization headers.
 */
package de.obvovan.stern.ui.webview.screen

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.HttpAuthHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import com.sourcepoint.cmplibrary.util.extensions.preloadConsent
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.DestinationType
import de.obvovan.stern.functionality.user.entities.UserInfo
import de.obvovan.stern.ui.common.Screen
import de.obvovan.stern.ui.common.components.error.GeneralError
import de.obvovan.stern.ui.common.components.webview.SternWebClient
import de.obvovan.stern.ui.common.components.webview.SternWebView
import de.obvovan.stern.ui.common.components.webview.WebClientCallbacks
import de.obvovan.stern.ui.common.components.webview.WebViewAuthorization
import de.obvovan.stern.ui.common.extensions.navigateWithDelay
import de.obvovan.stern.ui.common.navigation.BasicNavigator
import de.obvovan.stern.ui.common.navigation.PlaceholderNavigation
import de.obvovan.stern.ui.common.navigation.PlaceholderNavigator
import de.obvovan.stern.ui.common.navigation.WebViewDestination
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.LocalAppThemeSwitcher
import de.obvovan.stern.ui.common.viewcache.ViewCache
import de.obvovan.stern.ui.common.viewcache.ViewCacheFactory
import de.obvovan.stern.ui.webview.state.WebScreenState
import de.obvovan.stern.ui.webview.state.WebViewState
import de.obvovan.stern.ui.webview.state.rememberWebViewState
import de.obvovan.stern.ui.webview.state.WebViewViewModel
import kotlinx.coroutines.flow.collectLatest

/**
 * Entry point for a destination: gets the view model through its assisted Hilt factory, then hands
 * it to the overload below.
 */
@Composable
fun WebViewScreen(
    placeholderNavigator: PlaceholderNavigator,
    popLoginScreen: (userInfo: UserInfo?) -> Unit,
    viewCache: ViewCache,
    destination: WebViewDestination
) {
    // Remembered per destination so hiltViewModel gets a stable callback. The callback only takes
    // effect when no view model exists yet for this owner.
    val creationCallback: (WebViewViewModel.Factory) -> WebViewViewModel = remember(destination) {
        { factory -> factory.create(destination) }
    }
    // hiltViewModel scopes the instance to the current ViewModelStoreOwner, so it survives
    // recomposition and configuration changes of the back stack entry.
    val viewModel = hiltViewModel<WebViewViewModel, WebViewViewModel.Factory>(creationCallback = creationCallback)

    WebViewScreen(placeholderNavigator, popLoginScreen, viewCache, viewModel)
}

/**
 * Renders the screen for an existing view model. content becomes the top bar, and passing null
 * gives an empty top bar, the same as the default.
 */
@Composable
fun WebViewScreen(
    placeholderNavigator: PlaceholderNavigator,
    popLoginScreen: (userInfo: UserInfo?) -> Unit,
    viewCache: ViewCache,
    viewModel: WebViewViewModel,
    content: (@Composable () -> Unit)? = {}
) {
    // screenState is nullable, and while it is null no web content is composed.
    val state by viewModel.screenState.collectAsStateWithLifecycle()
    val loading by viewModel.loading.collectAsStateWithLifecycle()
    // Lets the long-running collector below call the newest popLoginScreen without restarting when
    // the caller passes a new lambda.
    val currentPopLoginScreen by rememberUpdatedState(popLoginScreen)

    // Keyed on the view model, so collection restarts only for a different instance. collectLatest
    // cancels an unfinished handler when a newer action arrives.
    LaunchedEffect(viewModel) {
        viewModel.navigator.collectLatest { destination ->
            when (destination) {
                is WebViewViewModel.NavigationAction.PopLoginScreen -> currentPopLoginScreen(destination.userInfo)
            }
        }
    }

    // Shared with the inner overload, which attaches the WebView to it and reads canGoBack and
    // canGoForward from it.
    val webViewState = rememberWebViewState()
    // Links to further web pages are opened inside the current web view
    val placeholderNavigate = remember {
        // Delegation keeps every other PlaceholderNavigator method as the caller's version.
        // Because remember has no key, the navigator passed on the first composition is the one
        // delegated to.
        object : PlaceholderNavigator by placeholderNavigator {
            /**
             * Only url is used here; showControlOptions, type, email and title have no effect on
             * the in-page load.
             */
            override fun navigateWebViewScreen(
                url: String,
                showControlOptions: Boolean,
                type: DestinationType,
                email: String,
                title: Int?
            ) {
                webViewState.loadUrl(url)
            }
        }
    }
    // Routes the view model's placeholder navigation events through the wrapped navigator above.
    PlaceholderNavigation(viewModel.placeholderNavigate, placeholderNavigate)

    Screen(topBar = content ?: {}) {
        Box {
            // Nothing but the progress bar is shown until the consent state is known.
            state?.let { WebViewScreen(it, viewCache, viewModel, webViewState) }
            // The progress bar is declared after the content in the Box, so it is drawn over the
            // top edge of the web view.
            if (loading) {
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            }
        }
    }
}

/**
 * Fills the available height with either an error or the web view, with the optional control row
 * at the bottom. SpaceBetween keeps that row pinned to the bottom edge.
 */
@Composable
fun WebViewScreen(
    state: WebScreenState,
    viewCache: ViewCache,
    webClientCallbacks: WebClientCallbacks,
    webViewState: WebViewState
) {
    Column(
        modifier = Modifier.fillMaxHeight(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        // Any non-null message replaces the web view with a generic error, and the message text is
        // not shown.
        if (state.errorMessage != null) {
            val colors = AppTheme.sternColorsPalette
            GeneralError(modifier = Modifier.weight(1f).background(colors.bgSubtle))
        } else {
            // The factory reads state.url when AndroidView creates the view. The consent and auth
            // values only matter when the cache has no entry for that url yet; otherwise the
            // existing view is reused as configured before.
            val factory: (Context) -> WebView = remember(viewCache, state) {
                { context ->
                    // One configured web view per url and destination, kept in the view cache.
                    viewCache.getOrPut(SternWebView::class, state.url) {
                        // configureWebView returns the same instance, so the cache stores the
                        // configured view.
                        SternWebView(context).configureWebView(
                            state.consent,
                            state.authDomain,
                            state.httpAuthUser,
                            state.httpAuthPassword,
                        )
                    }
                }
            }
            // AndroidView runs update after creating the view and again when update changes.
            // attach therefore gets the current url and callbacks each time a new state or
            // callback object arrives.
            val update: (WebView) -> Unit = remember(webClientCallbacks, webViewState, state) {
                { webView -> webViewState.attach(webView, state.url, webClientCallbacks) }
            }
            // onRelease does nothing, so the WebView is not destroyed when it leaves composition
            // and stays in the view cache for reuse.
            AndroidView(
                factory = factory,
                modifier = Modifier.weight(1f).clipToBounds(),
                onRelease = {},
                update = update,
            )
        }
        if (state.showControlOptions) {
            Row(
                modifier = Modifier.padding(horizontal = 10.dp).fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Click lambdas are remembered per webViewState, so IconButton gets the same
                // instances across recompositions.
                val backClick = remember(webViewState) { { webViewState.goBack() } }
                IconButton(onClick = backClick) {
                    // The button stays clickable when there is no history; only the icon is dimmed
                    // to 0.4 alpha.
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = null,
                        modifier = Modifier.alpha(if (webViewState.canGoBack) 1f else 0.4f)
                    )
                }

                val forwardClick = remember(webViewState) { { webViewState.goForward() } }
                IconButton(onClick = forwardClick) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                        contentDescription = null,
                        modifier = Modifier.alpha(if (webViewState.canGoForward) 1f else 0.4f)
                    )
                }

                val refreshClick = remember(webViewState) { { webViewState.reload() } }
                IconButton(onClick = refreshClick) {
                    Icon(imageVector = Icons.Filled.Refresh, contentDescription = null)
                }
            }
        }
    }
}

/**
 * Sets up any WebView subtype and returns it, so a SternWebView caller keeps its type. authDomain
 * is compared by exact string equality, so a subdomain does not match.
 */
@SuppressLint("ClickableViewAccessibility")
fun <T : WebView> T.configureWebView(
    consent: SPConsents,
    authDomain: String,
    httpAuthUser: String,
    httpAuthPassword: String,
): T {

    // callbacks and onPageFinished are nullable members of SternWebClient, so any event that
    // arrives before they are set is dropped.
    webViewClient = object : SternWebClient() {

        override fun onPageFinished(view: WebView?, url: String?) {
            onPageFinished?.invoke()
            callbacks?.onPageFinished()
            super.onPageFinished(view, url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            callbacks?.onPageStarted()
            val host = url?.let { Uri.parse(it) }?.host
            if (host == authDomain) {
                preloadConsent(consent)
            }
            super.onPageStarted(view, url, favicon)
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            // Failures of subresources such as images or scripts are ignored. When the error is
            // null, the callback receives the text "null", because toString is called on a
            // nullable value.
            if (request?.isForMainFrame == true) {
                callbacks?.onReceivedError(error?.description.toString())
            }
            super.onReceivedError(view, request, error)
        }

        override fun onReceivedHttpAuthRequest(
            view: WebView?,
            handler: HttpAuthHandler?,
            host: String?,
            realm: String?
        ) {
            // Credentials are only given to a host equal to authDomain; every other host falls
            // through to the default handling.
            if (host == authDomain) {
                handler?.proceed(httpAuthUser, httpAuthPassword)
            } else {
                super.onReceivedHttpAuthRequest(view, handler, host, realm)
            }
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            // The same main-frame filter applies, and a missing response yields the text "null".
            if (request?.isForMainFrame == true) {
                callbacks?.onReceivedError(errorResponse?.reasonPhrase.toString())
            }
        }

        // The callbacks get the first chance to claim a url. Next, links to authDomain are
        // reloaded with the headers from WebViewAuthorization. Any other url returns false, so the
        // WebView loads it itself.
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            request?.url?.run {
                if (callbacks?.shouldOverrideUrlLoading(this) == true) return true
                if (authDomain == host) {
                    // Returning true after this load stops the WebView from also loading the
                    // original request, which has no headers.
                    view?.loadUrl(this.toString(), WebViewAuthorization.authorization)
                    return true
                }
            }
            return false
        }
    }

    webChromeClient = WebChromeClient()

    // JavaScript and DOM storage are enabled for every view configured here.
    with(settings) {
        domStorageEnabled = true
        javaScriptEnabled = true
    }

    // The listener returns false, so touches are not consumed and the WebView still handles them.
    // The annotation silences the lint warning about touch listeners that do not call
    // performClick.
    setOnTouchListener { _, _ -> false }

    return this
}

/**
 * Modal requests go through navigateWithDelay to the Modal destination, and all others navigate
 * straight to Detail. By default email is empty and title is null.
 */
fun NavController.navigateWebViewScreen(
    linkUrl: String,
    showControlOptions: Boolean = false,
    email: String = "",
    title: Int? = null,
    modal: Boolean = false
) {
    if (modal) {
        navigateWithDelay(WebViewDestination.Modal(linkUrl, showControlOptions, email, title))
        return
    }
    navigate(WebViewDestination.Detail(linkUrl, showControlOptions, email, title))
}

fun NavGraphBuilder.webViewScreen(
    navigator: BasicNavigator,
    placeholderNavigator: PlaceholderNavigator,
    viewCacheFactory: ViewCacheFactory,
    popLoginScreen: (userInfo: UserInfo?) -> Unit
) {
    // Only the Detail destination is registered here.
    composable<WebViewDestination.Detail> { backStackEntry ->
        val destination = backStackEntry.toRoute<WebViewDestination.Detail>()
        val appThemeSwitcher = LocalAppThemeSwitcher.current
        // Keyed on Unit, so the status bar style is set once each time this entry enters
        // composition.
        LaunchedEffect(Unit) {
            appThemeSwitcher.setStatusBarStyle()
        }
        // Each back stack entry gets its own view cache, created once while the entry stays
        // composed, so its web views are reused across recompositions.
        val viewCache = remember { viewCacheFactory.create(backStackEntry) }
        WebViewScreen(placeholderNavigator, popLoginScreen, viewCache, destination)
    }
}
