/*
 * Builds the home feed screen in Jetpack Compose. HomeScreen measures its own width to choose a
 * window width class, then hands off to ContentScreen. ContentScreen collects the view model's
 * flows into Compose state and starts the screen's effects: status bar colour, screen-view
 * analytics, and collection of snackbar and navigation events. It also wraps the image navigator
 * so that full screen is switched on before the light box opens. HomeScreenContent picks the top
 * bar's scroll behaviour from the article subtype, then lays out the top bar, snackbar host and
 * body. Commands from the body go through handleCommand, which maps each ContentCommand to an
 * event, a callback or a navigator call.
 */
package de.obvovan.stern.ui.home

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.IntSize
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ramcosta.composedestinations.annotation.RootNavGraph
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.DestinationType
import de.obvovan.stern.ui.common.PlayerState
import de.obvovan.stern.ui.common.Screen
import de.obvovan.stern.ui.common.TabScrollToTopHandler
import de.obvovan.stern.ui.common.components.image.screen.gallery.AppZoomImageNavigator
import de.obvovan.stern.ui.common.components.image.screen.gallery.ImageLightBoxModel
import de.obvovan.stern.ui.common.components.webview.AdsViewImpl
import de.obvovan.stern.ui.common.components.webview.AdsViewStore
import de.obvovan.stern.ui.common.components.webview.EmbedWebViewImpl
import de.obvovan.stern.ui.common.components.webview.WebViewStore
import de.obvovan.stern.ui.common.data.NavigationData
import de.obvovan.stern.ui.common.data.SubscriptionData
import de.obvovan.stern.ui.common.data.UiControl
import de.obvovan.stern.ui.common.getActivityOrNull
import de.obvovan.stern.ui.common.navigation.PlaceholderNavigation
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.common.window.getAppWindowSize
import de.obvovan.stern.ui.common.window.getCurrentLogicalWidthDp
import de.obvovan.stern.ui.entities.ArticleSubType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.home.state.HomeScreenEvent
import de.obvovan.stern.ui.home.state.HomeScreenNavigator
import de.obvovan.stern.ui.home.state.HomeScreenState
import de.obvovan.stern.ui.home.state.HomeViewModel
import de.obvovan.stern.ui.shared.ContentCommand
import de.selleza.analytics.AnalyticsTracker
import de.selleza.analytics.data.GalleryInteraction
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Start destination of the root navigation graph; it only decides the width class and delegates
 * all content to ContentScreen.
 */
@RootNavGraph(start = true)
@Composable
fun HomeScreen(
    navigator: HomeScreenNavigator,
    imageNavigator: AppZoomImageNavigator,
) {
    // Density converts the measured pixel width to dp for the compact comparison below.
    val density = LocalDensity.current
    val baseWindowInfo = getAppWindowSize().widthInfo
    // Both holders are written on every recomposition from the derived values below, so they
    // always reflect the latest measurement rather than keeping any earlier value.
    val windowType = remember { mutableStateOf(baseWindowInfo) }
    val isCompact = remember { mutableStateOf(false) }
    // Holds the Box's last measured size; it starts at zero until onSizeChanged first reports.
    val size = remember { mutableStateOf(IntSize.Zero) }
    val widthDp = getCurrentLogicalWidthDp()
    // Keyed on the measured size, so the derived state is rebuilt whenever the Box resizes.
    // Example: at density 2, a width of 1200 px is 600 dp, and 600 is below a logical width of 840
    // dp, so the screen is compact. On the first frame the width is still zero, so the screen
    // counts as compact whenever widthDp is positive.
    val compactState =
        remember(size.value) {
            // The screen is treated as compact when its measured width is below the window's logical width
            derivedStateOf { with(density) { size.value.width.toDp() }.value < widthDp }
        }
    isCompact.value = compactState.value
    // Compact overrides the window's own width class, so a screen narrower than the window is laid
    // out as a phone.
    windowType.value = if (isCompact.value) WindowType.Compact else baseWindowInfo

    // Writing the new size here changes the remember key above, which triggers a recomposition
    // that recomputes the compact flag.
    Box(
        modifier = Modifier.fillMaxSize().onSizeChanged { size.value = it },
        contentAlignment = Alignment.TopStart,
    ) {
        ContentScreen(navigator, imageNavigator, windowType.value, isCompact = isCompact.value)
    }
}

@Composable
fun ContentScreen(
    navigator: HomeScreenNavigator,
    imageNavigator: AppZoomImageNavigator,
    windowType: WindowType,
    model: HomeViewModel = hiltViewModel(),
    context: Context = LocalContext.current,
    isCompact: Boolean = false,
    titleRes: Int? = null,
) {
    // Each collector stops while the lifecycle is below STARTED, so no state updates arrive while
    // the screen is in the background.
    val state: State<HomeScreenState> = model.uiState.collectAsStateWithLifecycle()
    val subscriptionUrlFromConfig = model.subscriptionInfoUrl.collectAsStateWithLifecycle("")
    val showTestSubscriptionState = model.showTestSubscription.collectAsStateWithLifecycle()
    val playerState: State<PlayerState> = model.playerState.collectAsStateWithLifecycle()
    val startCount = model.startCount.collectAsStateWithLifecycle()
    // The list state lives here, above HomeScreenContent, so the scroll position is remembered
    // across recompositions of the content.
    val listState = rememberLazyListState()
    val snackbarHostState = remember { SnackbarHostState() }
    // Set to true by the tab scroll-to-top handler and cleared by the reset lambda passed in
    // UiControl.
    val isLoading = remember { mutableStateOf(false) }

    val bgColor = AppTheme.sternColorsPalette.bgDefault.toArgb()
    val view = LocalView.current
    val activity = view.context.getActivityOrNull()
    // Skips the status bar update in preview edit mode and when the view's context does not lead
    // to an activity.
    if (!view.isInEditMode && activity != null) {
        val window = activity.window
        // The lambda is remembered per window and colour, so SideEffect reapplies the same colour
        // after each successful composition without building a new closure.
        val action: () -> Unit = remember(window, bgColor) { { window.statusBarColor = bgColor } }
        SideEffect(action)
    }

    // Runs on first composition and again whenever startCount emits a new value, sending one
    // screen view per change.
    LaunchedEffect(startCount.value) {
        model.analyticsTracker.sendScreenView()
    }

    // Each time ContentScreen enters composition, full screen is switched off, undoing the switch
    // made before the light box opens.
    LaunchedEffect(Unit) {
        model.onEvent(HomeScreenEvent.OnToggleFullScreen(false))
    }

    LaunchedEffect(Unit) {
        // showSnackbar suspends until the snackbar is dismissed, so collectLatest cancels a
        // pending snackbar when a newer event arrives. The event's message and actionLabel are
        // string resource ids.
        model.snackbarEvent.collectLatest { event ->
            snackbarHostState.showSnackbar(
                message = context.getString(event.message),
                actionLabel = context.getString(event.actionLabel),
                duration = event.duration,
            )
        }
    }
    val screenScope = rememberCoroutineScope()
    // Navigation is launched in the separate screen scope, so collectLatest does not cancel a
    // navigation that has already started when the next URL arrives.
    LaunchedEffect(Unit) {
        model.homeNavigationEvent.collectLatest { url ->
            screenScope.launch {
                navigator.navigate(url, context)
            }
        }
    }

    // Repeats the compact override for the isCompact parameter, since this function can also be
    // called without HomeScreen's adjustment.
    val currentScreenWidthSize = if (isCompact) WindowType.Compact else windowType

    // The second argument of the placeholder callback is ignored; only the URL is used for
    // navigation.
    PlaceholderNavigation(
        model.placeholderNavigate,
        navigator,
        isCompact,
        onPlaceholderNavigate = remember(screenScope, model, navigator, context) {
            { url, _ -> screenScope.launch { navigator.navigate(url, context) } }
        },
    )

    // A scroll-to-top request from the tab marks the content as loading.
    TabScrollToTopHandler {
        isLoading.value = true
    }

    // Remembered on the scope, model, navigator and context, so the click lambda keeps its
    // identity across recompositions unless one of these changes.
    val onItemClick: (String) -> Unit = remember(screenScope, model, navigator, context) {
        { url -> screenScope.launch { navigator.navigate(url, context) } }
    }

    HomeScreenContent(
        state = state.value,
        playerState = playerState.value,
        navigationData = NavigationData(
            navigator,
            object : AppZoomImageNavigator {
                // Switches to full screen before the light box is opened
                override fun navigateToImageLightBox(
                    images: List<ImageLightBoxModel>,
                    pageIndex: Int,
                    domainId: String,
                ) {
                    // Full screen is switched on before the light box is opened; the
                    // LaunchedEffect above switches it off again when this screen enters
                    // composition.
                    model.onEvent(HomeScreenEvent.OnToggleFullScreen(true))
                    imageNavigator.navigateToImageLightBox(images, pageIndex, domainId)
                }

                override fun navigateArticleDetailScreen(
                    id: String,
                    isBookmarked: Boolean,
                    isDismissible: Boolean,
                    type: DestinationType,
                ) {
                    // The remaining overrides pass straight through to the injected navigator
                    // unchanged.
                    imageNavigator.navigateArticleDetailScreen(id, isBookmarked, isDismissible, type)
                }

                override fun navigateUp() {
                    imageNavigator.navigateUp()
                }

                override fun navigateWebViewScreen(
                    url: String,
                    showControl: Boolean,
                    type: DestinationType,
                    email: String,
                ) {
                    imageNavigator.navigateWebViewScreen(url, showControl, type, email)
                }
            },
        ),
        subscriptionData = SubscriptionData(subscriptionUrlFromConfig.value, showTestSubscriptionState.value),
        uiControl = UiControl(isLoading.value, { isLoading.value = false }, model::onPlaceholderEvent),
        viewModelId = model.viewModelId,
        listState = listState,
        navigator = navigator,
        analyticsTracker = model.analyticsTracker,
        launchPurchaseFlow = model::launchPurchaseFlow,
        onTrackImageGallery = model::onTrackImageGallery,
        onTrackGalleryScreenView = model::onTrackGalleryScreenView,
        onEvent = { model.onEvent(it) },
        onItemClick = onItemClick,
        webViewStore = model.webViewStore,
        adsViewStore = model.adsViewStore,
        isCompact = isCompact,
        windowType = currentScreenWidthSize,
        snackbarHostState = snackbarHostState,
        createWebViewForItem = model::createWebViewForItem,
        createAdWebView = model::createAdWebView,
        onPaywallShown = model::onPaywallShown,
        screenType = model.contentScreenType,
        titleRes = titleRes,
        onPaywallClosed = model::onPaywallClosed,
    )
}

/**
 * Stateless layout for the screen: every value and callback arrives as a parameter, so only the
 * caller decides the state and the actions.
 */
@Composable
fun HomeScreenContent(
    state: HomeScreenState,
    playerState: PlayerState,
    navigationData: NavigationData,
    subscriptionData: SubscriptionData,
    uiControl: UiControl,
    viewModelId: String,
    listState: LazyListState,
    navigator: HomeScreenNavigator,
    analyticsTracker: AnalyticsTracker,
    launchPurchaseFlow: (String, String?, String?, String?) -> Unit,
    onTrackImageGallery: (GalleryInteraction, Int, Int) -> Unit,
    onTrackGalleryScreenView: (imageUrl: String, index: Int, totalCount: Int) -> Unit,
    onEvent: (HomeScreenEvent) -> Unit,
    onItemClick: (String) -> Unit,
    webViewStore: WebViewStore,
    adsViewStore: AdsViewStore,
    isCompact: Boolean,
    windowType: WindowType,
    snackbarHostState: SnackbarHostState,
    createWebViewForItem: (String?, String?, Int?, String) -> EmbedWebViewImpl,
    createAdWebView: (WindowType, ContentDataUiModel.AdsElement, (Boolean) -> Unit) -> AdsViewImpl,
    onPaywallShown: (isOverlay: Boolean) -> Unit,
    context: Context = LocalContext.current,
    titleRes: Int? = null,
    screenType: ContentScreenType,
    onPaywallClosed: (isDialog: Boolean) -> Unit,
) {
    // Null for any state other than Content. In that case the top app bar stays visible and the
    // body's commands are dropped.
    val contentState = state as? HomeScreenState.Content
    // Each branch remembers its own top bar state. For OPULENT articles the top app bar is hidden
    // and the bar uses pinned behaviour.
    val scrollBehaviour = if (contentState?.subType == ArticleSubType.OPULENT) {
        TopAppBarDefaults.pinnedScrollBehavior(rememberTopAppBarState())
    } else {
        // For all other subtypes, enterAlways hides the bar while scrolling down and brings it
        // back on any upward scroll.
        TopAppBarDefaults.enterAlwaysScrollBehavior(rememberTopAppBarState())
    }

    // The nested scroll connection feeds list scrolling into the chosen bar behaviour. Body
    // commands reach handleCommand only while contentState is non-null.
    Screen(
        modifier = Modifier.nestedScroll(scrollBehaviour.nestedScrollConnection),
        backgroundColor = AppTheme.sternColorsPalette.bgDefault,
        topBar = {
            HomeScreenTopBar(
                navigationData = navigationData,
                showTopAppBar = contentState?.subType != ArticleSubType.OPULENT,
                titleRes = titleRes,
                screenType = screenType,
                scrollBehaviour = scrollBehaviour,
                isCompact = isCompact,
                subscriptionData = subscriptionData,
                windowType = windowType,
                contentState = contentState,
                onEvent = onEvent,
                context = context,
            )
        },
        snackbarHost = { HomeScreenSnackbar(snackbarHostState = snackbarHostState) },
        content = {
            HomeScreenBody(
                context = context,
                listState = listState,
                scrollBehaviour = scrollBehaviour,
                playerState = playerState,
                adsViewStore = adsViewStore,
                webViewStore = webViewStore,
                navigationData = navigationData,
                uiControl = uiControl,
                windowType = windowType,
                screenType = screenType,
                navigator = navigator,
                contentState = contentState,
                state = state,
                analyticsTracker = analyticsTracker,
                viewModelId = viewModelId,
                onEvent = onEvent,
                onCommand = { command ->
                    contentState?.let { content ->
                        handleCommand(
                            command,
                            onEvent,
                            onItemClick,
                            navigationData,
                            onPaywallClosed,
                            onPaywallShown,
                            uiControl,
                            launchPurchaseFlow,
                            content,
                            navigator,
                            context,
                            analyticsTracker,
                        )
                    }
                },
                onTrackImageGallery = onTrackImageGallery,
                onTrackGalleryScreenView = onTrackGalleryScreenView,
                createAdWebView = createAdWebView,
                createWebViewForItem = createWebViewForItem,
                isCompact = isCompact,
                isTopAppBarVisible = contentState?.subType != ArticleSubType.OPULENT,
            )
        },
    )
}

// Dispatches a content command to the matching callback or navigation target.
private fun handleCommand(
    command: ContentCommand,
    onEvent: (HomeScreenEvent) -> Unit,
    onItemClick: (String) -> Unit,
    navigationData: NavigationData,
    onPaywallClosed: (Boolean) -> Unit,
    onPaywallShown: (Boolean) -> Unit,
    uiControl: UiControl,
    launchPurchaseFlow: (String, String?, String?, String?) -> Unit,
    content: HomeScreenState.Content,
    navigator: HomeScreenNavigator,
    context: Context,
    analyticsTracker: AnalyticsTracker,
) {
    // The match covers every ContentCommand shown here. ExternalUrlClicked, TeaserClick and
    // ConsentOverlayLinkClicked all go through onItemClick, which launches navigator.navigate in
    // the screen scope.
    when (command) {
        is ContentCommand.AcceptVendorClicked ->
            onEvent(HomeScreenEvent.OnConsentAccepted(command.value))

        is ContentCommand.BookmarkClick ->
            onEvent(HomeScreenEvent.OnBookmarkClick(command.value, command.isBookmarked, command.paidCategory))

        is ContentCommand.ExternalUrlClicked -> onItemClick(command.value)

        // MenuClick opens the link as a non-bookmarked, non-dismissible article detail screen, and
        // SocialMediaItemClick opens a modal web view with controls shown.
        ContentCommand.LoginClick -> navigationData.navigator.navigateLoginUsernameScreen()

        is ContentCommand.MenuClick ->
            navigationData.navigator.navigateArticleDetailScreen(
                command.linkUrl,
                false,
                false,
                DestinationType.Details,
            )

        is ContentCommand.PaywallClosed -> onPaywallClosed(command.isDialog)

        is ContentCommand.PaywallShown -> onPaywallShown(command.isOverlay)

        is ContentCommand.PlaceholderClick -> uiControl.onPlaceholderClick(command.value)

        is ContentCommand.PlayMediaClicked ->
            onEvent(HomeScreenEvent.PlayMedia(command.value, command.data))

        is ContentCommand.PurchaseClicked ->
            launchPurchaseFlow(command.productId, command.itemName, command.itemPrice, command.itemPrice)

        // Refresh and StopMedia have no payload and become view model events directly. A Tickaroo
        // click navigates only when the navigator casts to HomeScreenNavigator, and it passes the
        // content state's Tickaroo config.
        ContentCommand.RefreshClick -> onEvent(HomeScreenEvent.Refresh)

        is ContentCommand.SocialMediaItemClick ->
            navigationData.navigator.navigateWebViewScreen(command.value, true, DestinationType.Modal)

        is ContentCommand.TeaserClick -> {
            // The teaser click is tracked before navigation starts, so the analytics event is sent
            // even if the navigation later fails.
            analyticsTracker.trackTeaserClicked(command.teaser)
            onItemClick(command.value)
        }

        is ContentCommand.TickarooContentClicked ->
            (navigationData.navigator as? HomeScreenNavigator)
                ?.navigateTickarooContentScreen(command.value, content.tickarooConfig)

        // Delegates to the UiControl passed from ContentScreen.
        ContentCommand.ResetScroll -> uiControl.resetScroll()

        ContentCommand.StopMedia -> onEvent(HomeScreenEvent.StopMedia)

        is ContentCommand.ConsentOverlayLinkClicked -> onItemClick(command.value)
    }
}
