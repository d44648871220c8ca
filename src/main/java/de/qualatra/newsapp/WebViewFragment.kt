/*
 * Hosts one web page in a WebView, wiring page loading, link routing, full-screen video, console
 * logging, JavaScript bridge events, consent and ads around it. The inflated view is kept on the
 * fragment instance, so when the fragment returns from the back stack the same WebView is reused.
 * In that case onCreateView flags a relaunch, and onViewCreated skips the first load and the
 * consent cookie and only asks the page to reload ads. Each link the page follows passes through
 * shouldOverrideUrlLoading, a debouncer and internallyHandleUrlNavigation, where the router
 * decides whether the WebView loads it, a new screen opens, or it is handled elsewhere. View model
 * state is collected while the view lives and may push JavaScript into the page, whose result is
 * reported back.
 */
package de.qualatra.newsapp

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.ConsoleMessage
import android.webkit.HttpAuthHandler
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuProvider
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import arrow.core.continuations.nullable
import de.qualatra.newsapp.common.ConsentLayerChanged
import de.qualatra.newsapp.common.DebouncedAction
import de.qualatra.newsapp.common.DrawerState
import de.qualatra.newsapp.common.InterstitialAdPermission
import de.qualatra.newsapp.common.UIPreviousState
import de.qualatra.newsapp.common.environment
import de.qualatra.newsapp.common.hideSystemUI
import de.qualatra.newsapp.common.javascriptInterfaceAsFlow
import de.qualatra.newsapp.common.log
import de.qualatra.newsapp.common.logError
import de.qualatra.newsapp.common.setupToolbar
import de.qualatra.newsapp.common.shareText
import de.qualatra.newsapp.common.showSystemUI
import de.qualatra.newsapp.features.AdsLogic
import de.qualatra.newsapp.features.Config
import de.qualatra.newsapp.features.ConsentLayer
import de.qualatra.newsapp.features.CustomTabsSetup
import de.qualatra.newsapp.features.Router
import de.qualatra.newsapp.features.RouterProcessing
import de.qualatra.newsapp.features.getPageTitle
import de.qualatra.newsapp.features.processUrlThroughRouter
import de.qualatra.newsapp.features.setupAds
import de.infonline.lib.iomb.IOMBHybridBridge
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.androidx.scope.getScopeActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Implements MenuProvider so the share entry can depend on the page shown; ScopeFragment supplies
 * the Koin scope that onViewCreated links to the activity scope.
 */
class WebViewFragment : ScopeFragment(), MenuProvider {

    /**
     * Holds the inflated layout for the fragment's whole life, so a view recreation after a
     * back-stack return reuses the same WebView with its loaded page; cleared only in onDestroy.
     */
    private var cachedView: View? = null
    /**
     * Stays true until onCreateView hands back the cached view; onViewCreated uses it to choose
     * between a first load and an ad reload.
     */
    private var initialLaunch: Boolean = true

    private lateinit var progressBar: ProgressBar
    private lateinit var webView: WebView
    private lateinit var swipeToRefresh: SwipeRefreshLayout

    private val remoteConfig: Config by inject()
    private val router: Router by inject()
    private val customTabsSetup: CustomTabsSetup by inject()
    internal val consentLayer: ConsentLayer by inject()
    internal val ads: AdsLogic by inject()

    internal val webViewViewModel: WebViewViewModel by viewModel()

    /**
     * Resolved once from requireView; because onCreateView returns the same cached view until
     * onDestroy, the lazily found toolbar is still the one on screen.
     */
    private val toolbar: Toolbar by lazy { requireView().findViewById(R.id.toolbarWebView) }
    private var iombHybridBridge: IOMBHybridBridge? = null
    /**
     * Registered with the fragment as lifecycle owner, so it intercepts back presses only while
     * the fragment is at least started. WebView history is used up first, then the navigation back
     * stack, and only when both are empty is the activity finished.
     */
    private val onBackCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (webView.canGoBack()) {
                webView.goBack()
                log(environment, "${this@WebViewFragment} handleOnBackPressed | back")
            } else if (findNavController().navigateUp()) {
                log(environment, "${this@WebViewFragment} handleOnBackPressed | popped")
            } else {
                activity?.finish()
                log(environment, "${this@WebViewFragment} handleOnBackPressed | finish")
            }
        }
    }
    private val args: WebViewFragmentArgs by navArgs()
    /**
     * Read from the navigation arguments on each access; this is the page the screen was opened
     * for, not necessarily the page currently shown.
     */
    private val url get() = args.url

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        log(environment, "$this CREATED for url $url")
        this.activity?.onBackPressedDispatcher?.addCallback(this, onBackCallback)
    }

    /**
     * Returns the cached view when there is one and marks the launch as a relaunch; otherwise
     * inflates without attaching and caches the result. Example: the first show inflates and
     * leaves initialLaunch true; after navigating forward and back, the next call returns the same
     * view and sets initialLaunch to false.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = if (cachedView != null) {
        log(environment, "$this VIEW CACHED, initialLaunch: false")
        initialLaunch = false
        cachedView!!
    } else {
        inflater.inflate(R.layout.webview_screen, container, false).also {
            log(environment, "$this VIEW CREATED, initialLaunch: true")
            cachedView = it
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setup menu
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)

        progressBar = view.findViewById(R.id.progressBar)
        webView = view.findViewById(R.id.webView)

        // A new bridge is created on each view creation and attached to the WebView.
        iombHybridBridge = IOMBHybridBridge()
        iombHybridBridge!!.configureWebViewForIOMbHybridMeasurement(webView)

        swipeToRefresh = view.findViewById(R.id.swipeToRefresh)
        // The spinner is cleared at once; actual load progress is shown by progressBar through
        // onProgressChanged.
        swipeToRefresh.setOnRefreshListener {
            webView.reload()
            swipeToRefresh.isRefreshing = false // that's the loading indicator, not the actual load
        }
        // Links the fragment's Koin scope to the activity's scope, when the activity has one, so
        // activity-scoped definitions resolve from here.
        getScopeActivity()?.scope?.let { scope.linkTo(it) }

        if (args.showToolbar) {
            toolbar.visibility = View.VISIBLE
            setupToolbar(toolbar, true)
            invalidateToolbarForUrl(url)
        } else {
            toolbar.visibility = View.GONE
        }

        // setup webView
        setupWebViewClient(webView)
        setupWebChromeClient(webView)
        setupConsentLayer(webView, initialLaunch)
        setupAds(webView, remoteConfig.baseUrl)
        setupWebViewSettings(webView)
        setupJavascriptInterfaceControl()

        // Paired with onDestroy in onDestroyView, so it runs once per view creation.
        webViewViewModel.onCreate()
        // launch the view state processing
        webViewViewModel.viewState.onEach {
            processViewState(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // On a relaunch the cached WebView still shows its page, so it isn't reloaded; an event is
        // dispatched through the page's own observer object to refresh ads and tracking, and its
        // result is only logged.
        if (initialLaunch) {
            log(environment, "$this loading $url first launch")
            webView.loadUrl(url)
        } else {
            log(environment, "$this relaunch, only reloading ads!")
            webView.evaluateJavascript("window.GujEventObserver.dispatch('app:adreload-pi');") {
                log(environment, "${this@WebViewFragment} Ad/Tracking-Reload: $it")
            }
        }
    }

    /**
     * Only the JavaScript part of the state is used; when it is null nothing happens. The
     * evaluation result string goes back to the view model.
     */
    private fun processViewState(viewState: WebViewViewModel.ViewState) {
        viewState.evaluateJavascript?.let {
            webView.evaluateJavascript(it) {
                webViewViewModel.onJavascriptEvaluated(it)
            }
        }
    }

    /**
     * Collected in the fragment's lifecycleScope, not the view's, so it runs until onDestroy. A
     * consent change resumes the consent layer, an open drawer disables pull-to-refresh until it
     * closes, and an interstitial permission shows an ad for the current page only when allowed.
     */
    private fun setupJavascriptInterfaceControl() {
        lifecycleScope.launch {
            javascriptInterfaceAsFlow(webView).onEach { event ->
                log(environment, "JavascriptInterface event: $event")
                when (event) {
                    is ConsentLayerChanged -> consentLayer.resume()
                    is DrawerState -> swipeToRefresh.isEnabled = !event.open
                    is InterstitialAdPermission -> if (event.allowed) {
                        ads.displayInterstitialAdIfAvailable(webView.url)
                    }
                }
            }.collect()
        }
    }

    /**
     * JavaScript and DOM storage are on, file and content URI access off, media may play without a
     * user gesture, and pages lay out at their wide viewport width zoomed out to fit.
     */
    private fun setupWebViewSettings(webView: WebView) {
        webView.settings.domStorageEnabled = true
        webView.settings.javaScriptEnabled = true
        webView.settings.mediaPlaybackRequiresUserGesture = false
        webView.settings.allowFileAccess = false
        webView.settings.allowContentAccess = false
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        // Appended only when the user agent doesn't already end with the suffix, since
        // onViewCreated runs again on the same cached WebView. Example: with userAgent "App" the
        // suffix is " App/8.8.0"; the first run appends it, a later run finds it at the end and
        // leaves the string as is.
        val userAgentSuffix = " ${remoteConfig.userAgent}/8.8.0"
        if (!webView.settings.userAgentString.endsWith(userAgentSuffix)) {
            webView.settings.userAgentString = this.webView.settings.userAgentString +
                userAgentSuffix
        }
    }

    private fun setupWebChromeClient(webView: WebView) {
        webView.webChromeClient = object : WebChromeClient() {
            // customView is non-null exactly while full-screen content is shown; these three
            // fields hold what onHideCustomView needs to undo onShowCustomView.
            private var customView: View? = null
            private var customViewCallback: CustomViewCallback? = null
            private var originalSystemUiState: UIPreviousState? = null

            // Error-level messages are also logged as a WebException carrying message and line
            // number; every message goes to the view model, and returning true marks it as
            // handled.
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                    logError(
                        environment,
                        "WebView error message! -> ",
                        WebException("${consoleMessage.message()} ${consoleMessage.lineNumber()}")
                    )
                }
                webViewViewModel.onConsoleMessage(
                    consoleMessage.message(),
                    consoleMessage.messageLevel()
                )
                return true
            }

            // Returns the drawable as poster only while full-screen content is shown, otherwise
            // null.
            override fun getDefaultVideoPoster(): Bitmap? = customView?.let {
                BitmapFactory.decodeResource(webView.resources, R.drawable.dvp)
            }

            // Reverses onShowCustomView: removes the view from the decor view, which is assumed to
            // be a FrameLayout, restores the system UI state saved on show, then tells the WebView
            // through the callback.
            override fun onHideCustomView() {
                (requireActivity().window.decorView as FrameLayout).removeView(customView)
                customView = null
                // Restore the system UI
                originalSystemUiState?.let { requireActivity().showSystemUI(it) }
                customViewCallback?.onCustomViewHidden()
                customViewCallback = null
            }

            override fun onShowCustomView(
                paramView: View,
                paramCustomViewCallback: CustomViewCallback
            ) {
                // A show request while content is already shown hides the current content and
                // drops the new request instead of stacking views.
                customView?.also {
                    onHideCustomView()
                    return
                }
                customView = paramView
                customViewCallback = paramCustomViewCallback
                (requireActivity().window.decorView as FrameLayout).addView(
                    customView,
                    FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                )
                // Keeps the state returned by hideSystemUI so onHideCustomView can restore exactly
                // that.
                originalSystemUiState = requireActivity().hideSystemUI()
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // Values 1 to 99 show the bar at that progress; 0 and 100 hide it while keeping
                // its layout space, and reset it. Example: 42 shows 42, 100 hides it when loading
                // completes.
                if (newProgress in 1..99) {
                    progressBar.isVisible = true
                    progressBar.progress = newProgress
                } else {
                    progressBar.isInvisible = true
                    progressBar.progress = 0
                }
            }

            // Grants only the protected media resource, and only that one even if others are
            // requested with it; a request without it falls through to the default handling.
            override fun onPermissionRequest(request: PermissionRequest?) {
                for (res in request?.resources ?: emptyArray()) {
                    if (res == PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID) {
                        request?.grant(arrayOf(PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID))
                        return
                    }
                }
                super.onPermissionRequest(request)
            }
        }
    }

    private fun setupWebViewClient(webView: WebView) {
        webView.webViewClient = object : WebViewClient() {
            // Wraps internallyHandleUrlNavigation; the debouncer is queried with the url string
            // and returns either the handler or null, and null sends shouldOverrideUrlLoading to
            // its fallback.
            val debouncedUrlNavigationHandler = DebouncedAction<(Uri, Boolean, String?) -> Boolean> {
                { uri, isRedirect, fromUrl -> internallyHandleUrlNavigation(uri, isRedirect, fromUrl) }
            }

            // Refreshes the options menu at each page start so onCreateMenu re-checks the share
            // entry against the new page.
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                activity?.invalidateOptionsMenu()
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                webViewViewModel.onPageFinished()
                consentLayer.handlePageFinished(view)
                swipeToRefresh.isRefreshing = false
            }

            // Inside nullable.eager, bind on a null context or url ends the block with null, as
            // does a null from the debouncer. A null result is logged and answered with true, so
            // the WebView doesn't load the url; otherwise the handler's answer stands, where false
            // lets the WebView load it.
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean = nullable.eager {
                val base: Context = webView.context.bind()
                val url: Uri = request.url.bind()
                val redirect = request.isRedirect
                log(
                    environment,
                    "${this@WebViewFragment} shouldOverrideUrlLoading for $url is redirect: $redirect"
                )
                val function: ((Uri, Boolean, String?) -> Boolean)? =
                    debouncedUrlNavigationHandler(url.toString())
                // The WebView's originalUrl is passed as the page the navigation came from.
                val shouldInterceptUrl: Boolean? = function?.invoke(url, redirect, view.originalUrl)
                shouldInterceptUrl
            } ?: run {
                logError(
                    environment,
                    "${this@WebViewFragment} shouldOverrideUrlLoading didn't handle url: ${request.url}"
                )
                true
            }

            override fun onReceivedHttpAuthRequest(
                view: WebView,
                handler: HttpAuthHandler,
                host: String,
                realm: String
            ) {
                log(
                    environment,
                    "${this@WebViewFragment} onReceivedHttpAuthRequest host $host, realm $realm"
                )
                // Answered asynchronously in the fragment's lifecycleScope, so the coroutine is
                // cancelled if the fragment is destroyed first.
                lifecycleScope.launch {
                    handleHttpAuthRequest(handler)
                }
            }
        }
    }

    /**
     * The consent cookie is set only before the first load; on a relaunch this step is skipped.
     */
    private fun setupConsentLayer(webView: WebView, initialLaunch: Boolean) {
        if (initialLaunch) consentLayer.setupCookie(webView)
    }

    override fun onStart() {
        super.onStart()
        log(environment, "$this onStart")
    }

    override fun onResume() {
        super.onResume()
        log(environment, "$this onResume")
        // Resumes and pauses the WebView together with the fragment, so its pausable processing
        // follows the screen.
        webView.onResume()
    }

    override fun onPause() {
        super.onPause()
        log(environment, "$this onPause")
        webView.onPause()
    }

    override fun onStop() {
        super.onStop()
        log(environment, "$this onStop")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        log(environment, "$this onSaveInstanceState")
        // webView is lateinit and set only in onViewCreated, so the check avoids touching it when
        // state is saved before any view existed.
        if (::webView.isInitialized) webView.saveState(outState)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // Uses the current page, falling back to the screen's url before anything has loaded; only
        // paths ending in ".html" get the menu. Example: path "/news/story.html" inflates it,
        // "/news/" does not.
        if (Uri.parse(webView.url ?: url).path?.endsWith(".html") == true) {
            menuInflater.inflate(R.menu.webview_menu, menu)
        }
    }

    /**
     * Unknown items return false so other menu providers can handle them.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            // The toolbar's home button behaves exactly like a system back press.
            android.R.id.home -> onBackCallback.handleOnBackPressed()
            // Shares the url the screen was opened with, not the page currently shown.
            R.id.action_share -> context?.shareText(url)
            else -> return false
        }
        return true
    }

    /**
     * Returns whether the WebView is kept from loading url; a fragment that is detached or being
     * removed blocks it. Otherwise the router decides: NavigateInternally opens url in a new
     * screen and blocks it here, Passthrough updates the toolbar and lets the WebView load it,
     * ProcessedExternally and Skipped block it.
     */
    internal fun internallyHandleUrlNavigation(url: Uri, isRedirect: Boolean, fromUrl: String? = null): Boolean {
        if (!isAdded || isRemoving) {
            logError(
                environment,
                "internallyHandleUrlNavigation fragment not added or is removing: $isAdded $isRemoving"
            )
            return true
        }
        val wasProcessed = processUrlThroughRouter(requireContext(), url, fromUrl, router, customTabsSetup.session, isRedirect)
        when (wasProcessed) {
            is RouterProcessing.NavigateInternally -> openInNewScreen(url.toString())

            RouterProcessing.Passthrough -> {
                invalidateToolbarForUrl(url.toString())
                return false
            }

            RouterProcessing.ProcessedExternally, RouterProcessing.Skipped -> true
        }
        return true
    }

    private fun invalidateToolbarForUrl(url: String) {
        // Title comes from getPageTitle with the remote title rules; the menu is rebuilt so
        // onCreateMenu sees the new page.
        toolbar.title = getPageTitle(environment, url, remoteConfig.barTitleRules)
        requireActivity().invalidateOptionsMenu()
    }

    private fun openInNewScreen(url: String) {
        // Pushes the internal-navigation destination with url and true as arguments and default
        // navigation options.
        findNavController().navigate(
            WebViewFragmentDirections.navigateInternally(url, true),
            NavOptions.Builder()
                .build()
        )
    }

    override fun onDestroyView() {
        webViewViewModel.onDestroy()
        super.onDestroyView()
        log(environment, "$this VIEW DESTROYED!")
    }

    override fun onDestroy() {
        // Removing the callback and dropping the cached view ends reuse; the next view for this
        // screen is inflated fresh and loads its page from the start.
        onBackCallback.remove()
        cachedView = null
        super.onDestroy()
        log(environment, "$this DESTROYED!")
    }
}

/**
 * Suspends until one of the two buttons is pressed: Sign in resumes with the user name and
 * password pair, Cancel with null. The dialog isn't cancelable, so back presses and outside taps
 * can't close it without an answer.
 */
private suspend fun showAuthenticationDialog(context: Context): Pair<String, String>? =
    suspendCancellableCoroutine { cont ->
        val authView = LayoutInflater.from(context).inflate(R.layout.webview_auth_dialog, null, false)
        val dialog = MaterialAlertDialogBuilder(context)
            .setView(authView)
            .setCancelable(false)
            .setTitle("Sign in")
            .setPositiveButton("Sign in") { _, _ ->
                val user = authView.findViewById<TextInputLayout>(R.id.auth_dialog_user).editText!!.text.toString()
                val password =
                    authView.findViewById<TextInputLayout>(R.id.auth_dialog_password).editText!!.text.toString()
                // Fields are read only on confirm; editText!! expects each TextInputLayout in the
                // layout to hold an edit text.
                cont.resume(user to password)
            }
            .setNegativeButton("Cancel") { _, _ ->
                cont.resume(null)
            }
            .show()
        // If the calling coroutine is cancelled first, the dialog is dismissed so it doesn't
        // outlive the request.
        cont.invokeOnCancellation { dialog.dismiss() }
    }
