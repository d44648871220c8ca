/*
 * Runs one in-app web page screen: it builds the page URL from the destination, publishes a screen
 * state built from consent data, build settings and the latest load error, and handles the web
 * client's callbacks. Page start and finish switch a loading flag, and received errors flow into
 * the screen state. Link taps go through shouldOverrideUrlLoading. It sends non-https links and
 * rule-matched stern.de content links to the delegated placeholder navigation. A login completion
 * callback becomes stored cookies, a user info fetch and a one-shot PopLoginScreen event on
 * navigator. Remote URL rules load asynchronously after creation, so early taps see the initial
 * empty rule list.
 */
package de.obvovan.stern.ui.webview.state

import android.net.Uri
import android.webkit.CookieManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase
import de.obvovan.stern.functionality.buildinfo.abstractions.BuildConfigProvider
import de.obvovan.stern.functionality.buildinfo.entities.EnvironmentTypes
import de.obvovan.stern.functionality.common.UrlHandlingRulesEvaluator
import de.obvovan.stern.functionality.consent.GetConsentStateUseCase
import de.obvovan.stern.functionality.firebaseremoteconfig.data.GetRemoteConfigUseCase
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.Action
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.Destination
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.UrlHandlingRules
import de.obvovan.stern.functionality.shared.utils.network.cookies.SternCookieManager
import de.obvovan.stern.functionality.teaser.domain.PlaceholderProperties
import de.obvovan.stern.functionality.user.data.FetchUserInfoUseCase
import de.obvovan.stern.functionality.user.entities.UserInfo
import de.obvovan.stern.ui.common.components.webview.WebClientCallbacks
import de.obvovan.stern.ui.common.navigation.PlaceholderNavigationViewModel
import de.obvovan.stern.ui.common.navigation.WebViewDestination
import de.obvovan.stern.ui.entities.PlaceholderNavigationTarget
import de.obvovan.stern.utils.loading.LoadingEvent
import java.net.HttpCookie
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel(assistedFactory = WebViewViewModel.Factory::class)
class WebViewViewModel @AssistedInject constructor(
    @Assisted
    webViewDestination: WebViewDestination,
    getConsentStateUseCase: GetConsentStateUseCase,
    getBuildInfoUseCase: GetBuildInfoUseCase,
    getBuildConfigProvider: BuildConfigProvider,
    private val fetchUserInfoUseCase: FetchUserInfoUseCase,
    private val sternCookieManager: SternCookieManager,
    private val getRemoteConfigUseCase: GetRemoteConfigUseCase,
    private val placeholderNavigationViewModel: PlaceholderNavigationViewModel
) : PlaceholderNavigationViewModel by placeholderNavigationViewModel, ViewModel(), WebClientCallbacks {

    private val buildInfo = getBuildInfoUseCase()

    private val appDomain = getBuildConfigProvider.appDomain

    /**
     * The buffer holds a PopLoginScreen sent while nothing collects, and receiveAsFlow hands each
     * event to exactly one collector rather than replaying it.
     */
    private val navigationChannel = Channel<NavigationAction>(capacity = Channel.BUFFERED)

    private val url: Uri = Uri.parse(webViewDestination.linkUrl).let { uri ->
        uri.buildUpon().apply {
            appendQueryParameter("_sp_pass_consent", "true")
            if (uri.host?.contains("stern.de") == true) {
                appendQueryParameter("viewMode", "app")
                appendQueryParameter("viewSource", "Android")
            }
        }.build()
    }

    private val destination: WebViewDestination = webViewDestination

    private val errorMessage = MutableStateFlow<String?>(value = null)

    private val loadingState = MutableStateFlow(false)

    val navigator: Flow<NavigationAction>

    init {
        navigator = navigationChannel.receiveAsFlow()
    }

    val title: Int? = webViewDestination.title

    val loading: StateFlow<Boolean> = loadingState

    /**
     * Stays null until the first non-null consent arrives, then emits again whenever consent or
     * the error message changes; WhileSubscribed stops the upstream collection once no one
     * observes.
     */
    val screenState: StateFlow<WebScreenState?> = getConsentStateUseCase.consents
        .filterNotNull()
        .combine(errorMessage) { consent, error ->
            WebScreenState(
                consent = consent,
                isRelease = buildInfo.environment == EnvironmentTypes.Production,
                authDomain = getBuildConfigProvider.authDomain,
                url = url.toString(),
                title = destination.title,
                showControlOptions = destination.showControlOptions,
                httpAuthUser = buildInfo.httpAuthUser,
                httpAuthPassword = buildInfo.httpAuthPassword,
                errorMessage = error
            )
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Before the remote config arrives, the evaluator is called with an empty rule list; if the
     * config comes back null, this becomes null and every stern.de link falls back to SkipAction.
     */
    private var urlHandlingRules: UrlHandlingRules? = UrlHandlingRules(rules = listOf())

    init {
        viewModelScope.launch {
            // Only the first config emission is used, so later remote config changes do not reach
            // this screen.
            val config = getRemoteConfigUseCase().firstOrNull()
            urlHandlingRules = config?.urlHandlingRules
        }
    }

    override fun onPageFinished() {
        loadingState.value = false
    }

    override fun onPageStarted() {
        // A new load clears the previous error so the screen does not keep showing a stale
        // message.
        errorMessage.value = null
        loadingState.value = true
    }

    override fun onPlaceholderEvent(element: PlaceholderProperties) {
        placeholderNavigationViewModel.onPlaceholderEvent(element)
    }

    override fun onReceivedError(message: String) {
        errorMessage.value = message
    }

    override fun shouldOverrideUrlLoading(uri: Uri): Boolean {
        // Every scheme other than https goes out, including plain http and a URI with no scheme,
        // since a null scheme also differs from "https".
        if (uri.scheme != "https") {
            val urlString = uri.toString()
            navigateTo(PlaceholderNavigationTarget.OpenExternal(urlString))
            return true
        }
        // After login the web flow ends on a callback URL on the host of the page this web view
        // opened; take over its session cookies
        if (uri.toString().contains("completion-callback") && uri.host == url.host) {
            // The cookie header text is split at ";" and each piece is parsed. HttpCookie.parse
            // returns a list, hence the flatten. No cookies for the URL gives an empty list.
            val allCookies = CookieManager.getInstance().getCookie(uri.toString())?.split(";")
                ?.map { HttpCookie.parse(it) }?.flatten() ?: emptyList()
            val gujst = allCookies.find { it.name == "gujstc_oc" }?.value
            val gujlt = allCookies.find { it.name == "gujltc_oc" }?.value
            // Both session cookies must be present and non-empty. Otherwise the callback URL falls
            // through to the host rules below and is loaded normally if none match.
            if(!gujst.isNullOrEmpty() && !gujlt.isNullOrEmpty()) {
                viewModelScope.launch {
                    // The cookies are stored and the user cookies updated before the fetch starts,
                    // so the user info request runs after the new session is in place.
                    sternCookieManager.setCookies(allCookies)
                    sternCookieManager.updateUserCookies(gujst, gujlt, false)
                    // Wait for the first finished load, success or error
                    val userInfo = (fetchUserInfoUseCase().firstOrNull {
                        it is LoadingEvent.Success || it is LoadingEvent.Error
                    } as? LoadingEvent.Success)?.data
                    navigationChannel.send(NavigationAction.PopLoginScreen(userInfo))
                }
                // Returns at once so the web view does not load the callback page; the coroutine
                // above finishes later.
                return true
            }
        }
        if (uri.host?.contains("stern.de") == true) {
            val urlString = uri.toString()
            val action = urlHandlingRules?.let {
                UrlHandlingRulesEvaluator.matchUrlToAction(urlString, appDomain, it.rules)
            } ?: Action.SkipAction

            // Any action other than NavigateAction, or a destination other than Content, leaves
            // the URL to the web view.
            val navigateToDestination = (action as? Action.NavigateAction)?.destination

            if (navigateToDestination is Destination.Content) {
                val urlPath = uri.path.toString()
                val sternContentTyp = navigateToDestination.type
                navigateTo(PlaceholderNavigationTarget.Page(
                    urlPath,
                    sternContentTyp
                ))
                return true
            }
        }
        // false lets the web view load the URL itself.
        return false
    }

    /**
     * One-shot navigation events emitted through navigator. PopLoginScreen carries the fetched
     * user, or null if the fetch failed.
     */
    sealed interface NavigationAction {
        data class PopLoginScreen(val userInfo: UserInfo?) : NavigationAction
    }

    /**
     * Hilt uses this to supply the assisted WebViewDestination while injecting the remaining
     * dependencies.
     */
    @AssistedFactory
    interface Factory {
        fun create(screens: WebViewDestination): WebViewViewModel
    }
}
