/*
 * Connects one content destination's HomeViewModel to the page it draws. The public ContentScreen
 * creates the view model for its destination and collects its flows into Compose state. It also
 * picks a pinned or collapsing top bar behaviour and measures its own width to decide compactness,
 * then passes everything to ContentScreenContent. ContentScreenContent derives a status bar colour
 * from an audio article's header and switches status and bottom bar styles through
 * AppThemeSwitcher in effects, restoring the defaults on dispose. It reports to the view model
 * when its back stack entry is covered or on top again, and stacks the page, the subscription
 * toast and the lightbox overlay. The private ContentScreen draws the loading, content or error
 * state under pull-to-refresh and routes item commands through onContentCommand to view-model
 * events.
 */
package de.obvovan.stern.ui.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import de.obvovan.stern.functionality.teaser.domain.PlaceholderProperties
import de.obvovan.stern.ui.common.components.AppPullRefresh
import de.obvovan.stern.ui.common.components.error.GeneralError
import de.obvovan.stern.ui.common.navigation.WebViewDestination
import de.obvovan.stern.ui.common.theme.LocalAppThemeSwitcher
import de.obvovan.stern.ui.entities.ArticleSubType
import de.obvovan.stern.ui.home.components.ArticleScreenOverlayTopBar
import de.obvovan.stern.ui.home.components.ArticleScreenTopBar
import de.obvovan.stern.ui.home.components.ContentAppTopBar
import de.obvovan.stern.ui.home.components.EmptyBookmarkLayout
import de.obvovan.stern.ui.home.state.AppBarState
import de.obvovan.stern.ui.home.state.HomeScreenEvent
import de.obvovan.stern.ui.home.state.isRefreshing
import de.obvovan.stern.ui.shared.ContentCommand
import de.obvovan.stern.ui.webview.screen.WebViewScreen
import de.obvovan.stern.utils.loading.ErrorReason
import de.selleza.analytics.data.GalleryInteraction
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController
import de.obvovan.stern.functionality.mediaplayer.entities.PlayerType
import de.obvovan.stern.ui.common.TabScrollToTopHandler
import de.obvovan.stern.ui.common.navigation.ContentDestination
import de.obvovan.stern.ui.common.navigation.PlaceholderNavigation
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.AppThemeSwitcher
import de.obvovan.stern.ui.common.viewcache.ViewCache
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.common.window.getAppWindowSize
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.home.components.AppBarCommands
import de.obvovan.stern.ui.home.components.SubscriptionToasterState
import de.obvovan.stern.ui.home.state.HomeScreenNavigator
import de.obvovan.stern.ui.home.state.HomeScreenState
import de.obvovan.stern.ui.home.state.HomeViewModel
import de.obvovan.stern.ui.home.state.LightBoxState
import de.obvovan.stern.ui.mediaplayer.components.compositeOver
import de.obvovan.stern.ui.mediaplayer.components.model.EmbeddedUiPlayerState
import de.obvovan.stern.ui.mediaplayer.components.model.StickyMediaState
import de.obvovan.stern.ui.mediaplayer.components.parseColor

/**
 * Takes the collected states as State objects and reads them here, where they are used, so their
 * changes recompose this function rather than the one that collected them. It owns the lightbox
 * copy, the theme effects and the navigation effect, and lays out the page with its overlays.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ContentScreenContent(
    listState: LazyListState,
    themeSwitcher: AppThemeSwitcher,
    lightBoxState: State<LightBoxState?>,
    navController: NavController,
    viewModel: HomeViewModel,
    navigator: HomeScreenNavigator,
    screenState: State<HomeScreenState>,
    destination: ContentDestination,
    stickyMediaState: State<StickyMediaState.Available?>,
    isCompact: Boolean,
    viewCache: ViewCache,
    scrollBehavior: TopAppBarScrollBehavior,
    playerState: State<EmbeddedUiPlayerState>,
    appBarCommands: AppBarCommands,
    isRootDestination: Boolean,
    articleSubType: State<ArticleSubType?>,
    appBarState: State<AppBarState?>,
    isBookmarked: State<Boolean?>,
    subscriptionToasterState: State<SubscriptionToasterState>
) {
    // Fallback colour for when the header image's background colour cannot be parsed by
    // parseColor.
    val defaultSternBackground: Color = AppTheme.sternColorsPalette.bgEmphasized100
    // Non-null only on an Article destination whose screen state is Content and whose header
    // mediaContent is Media with an audio video config. In Loading, Error or Idle states and on
    // every other page it is null, so no scrim and no coloured app bar follow. The final let
    // repeats the type check as a cast because takeIf does not narrow the type of its result.
    val media: ContentDataUiModel.Media? = (screenState.value as? HomeScreenState.Content)?.header?.mediaContent
        ?.takeIf { destination is ContentDestination.Article && it is ContentDataUiModel.Media && it.videoConfig?.isAudio() == true }
        ?.let { it as ContentDataUiModel.Media }

    // Header colour of an audio article, darkened for use behind the status bar
    val backgroundColor: Color? = remember(media?.key, media?.image?.backgroundColor, stickyMediaState.value, defaultSternBackground) {
        // Null when there is no audio media. The remember keys make this recompute when the media,
        // its image colour, the sticky player state or the theme colour changes.
        media?.let {
            // The sticky player's colour wins only when the sticky media's id equals this media's
            // key. Otherwise the header image's colour string is parsed, and the default
            // background is used if parsing gives nothing.
            val raw: Color = stickyMediaState.value?.takeIf { sticky -> sticky.id == it.key }?.backgroundColor
                ?: parseColor(it.image?.backgroundColor, defaultSternBackground)

            // Combines the chosen colour with black at 30 percent alpha through compositeOver. The
            // result is what the scrim and app bars receive.
            compositeOver(raw, Color.Black.copy(alpha = 0.3f))
        }
    }

    // derivedStateOf makes readers of this state recompose only when the Boolean result flips, not
    // on every scroll offset. The remember keys rebuild it when the media, list state or colour
    // changes, so the lambda never checks a stale colour.
    val currentMediaIsVisible: State<Boolean> = remember(media?.key, listState, backgroundColor) {
        derivedStateOf { mediaVisibilityCheck(media, backgroundColor, listState) }
    }

    // Non-null only while a colour exists and the media counts as visible. It therefore decides
    // both whether the scrim is drawn and which background the app bars and header get.
    val statusBarBackground: Color? = backgroundColor?.takeIf { currentMediaIsVisible.value }
    val isLightBoxDisplayed: Boolean = lightBoxState.value != null
    // Drives the dark status bar style. While a lightbox shows, the header colour is ignored
    // because the lightbox sets its own bars.
    val showContentBackground: Boolean = statusBarBackground != null && !isLightBoxDisplayed

    // Restarts whenever either flag changes. Closing the lightbox therefore reruns this effect and
    // reapplies the header-based status bar style that lightBoxEffect does not reset.
    LaunchedEffect(showContentBackground, isLightBoxDisplayed) {
        themeSwitchEffect(themeSwitcher, showContentBackground, isLightBoxDisplayed)
    }

    // The overlay reads this copy instead of lightBoxState. It is only written by lightBoxEffect
    // after the bar styles have been set, so the bars are switched before the overlay starts to
    // animate.
    val lastLightBox: MutableState<LightBoxState?> = remember { mutableStateOf<LightBoxState?>(null) }

    // Keyed on the lightbox value, so every new image or close runs lightBoxEffect again.
    LaunchedEffect(lightBoxState.value) {
        lightBoxEffect(themeSwitcher, lightBoxState, lastLightBox)
    }

    // The Unit key runs this once per time the screen enters composition. On leaving, the bar
    // styles set by both effects are reset to their defaults.
    DisposableEffect(Unit) {
        onDispose(themeSwitcher::resume)
    }

    // Remembered without a key, this is the entry that was current when the screen was first
    // composed, i.e. the one hosting it. Later navigation does not change it.
    val navBackStackEntry = remember { navController.currentBackStackEntry }

    // Collects as long as the screen is composed and is cancelled when it leaves composition.
    LaunchedEffect(navBackStackEntry) {
        navigationEffect(navController, navBackStackEntry, viewModel)
    }

    // Hands the view model's placeholderNavigate to the navigator-based placeholder navigation.
    PlaceholderNavigation(
        placeholderNavigate = viewModel.placeholderNavigate,
        navigator = navigator
    )

    // The handler receives the suspend lambda and gets scrollToTopHandler's result, which is true
    // in both cases.
    TabScrollToTopHandler {
        scrollToTopHandler(listState, viewModel)
    }

    // Later children are drawn above earlier ones, so the toast and the lightbox overlay cover the
    // page.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Uses the same condition as showContentBackground: no scrim while a lightbox is shown.
        if (!isLightBoxDisplayed && statusBarBackground != null) {
            StatusBarScrim(
                statusBarBackground = statusBarBackground,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }

        // Text-to-speech is playing for the header of the shown content
        val isTtsPlaying: Boolean = playerState.value.playerType == PlayerType.TTS &&
            playerState.value.activeKey == (screenState.value as? HomeScreenState.Content)?.header?.ttsMedia?.key

        // In compact mode the inner page hides its own app bar and gets WindowType.Compact.
        // Otherwise it gets the width class of the app window. Both bars are passed as composable
        // lambdas, so the inner page decides where they go.
        ContentScreen(
            state = screenState.value,
            playerState = playerState.value,
            navigator = navigator,
            onPlaceholderEvent = viewModel::onPlaceholderEvent,
            viewCache = viewCache,
            displayAppBar = !isCompact,
            homeListState = listState,
            onLaunchPurchase = viewModel::launchPurchaseFlow,
            onTrackImageGallery = viewModel::onTrackImageGallery,
            onTrackGalleryScreenView = viewModel::onTrackGalleryScreenView,
            onEvent = viewModel::onEvent,
            windowType = if (isCompact) WindowType.Compact else getAppWindowSize().widthInfo,
            topAppBarScrollBehavior = scrollBehavior,
            showLightBox = viewModel::showLightBox,
            destination = destination,
            statusBarBackground = statusBarBackground,
            contentAppBar = {
                ContentAppBar(
                    destination = destination,
                    homeScreenNavigator = navigator,
                    scrollBehavior = scrollBehavior,
                    isTtsPlaying = isTtsPlaying,
                    appBarCommands = appBarCommands,
                    statusBarBackground = statusBarBackground,
                    displayFunctionIcons = isRootDestination,
                    articleSubType = articleSubType.value,
                    appBarState = appBarState.value,
                    playerState = playerState.value,
                    isBookmarked = isBookmarked.value
                )
            },
            articleOverlayAppBar = {
                ArticleOverlayAppBar(
                    destination = destination,
                    isTtsPlaying = isTtsPlaying,
                    homeScreenNavigator = navigator,
                    scrollBehavior = scrollBehavior,
                    lazyListState = listState,
                    appBarCommands = appBarCommands,
                    statusBarBackground = statusBarBackground,
                    articleSubType = articleSubType.value,
                    appBarState = appBarState.value,
                    playerState = playerState.value
                )
            }
        )

        // Visible only when the toast is flagged visible and has content. The enter and exit
        // slides move by 1/18 of the toast's height, e.g. 18 px for a 324 px tall toast, combined
        // with a fade.
        AnimatedVisibility(
            visible = subscriptionToasterState.value.isVisible && subscriptionToasterState.value.content != null,
            modifier = Modifier.align(alignment = Alignment.BottomCenter),
            enter = slideInVertically(
                initialOffsetY = { it / 18 },
                animationSpec = tween(easing = EaseInOut)
            ) + fadeIn(animationSpec = tween(easing = EaseInOut)),
            exit = slideOutVertically(
                targetOffsetY = { it / 18 },
                animationSpec = tween(easing = EaseInOut)
            ) + fadeOut(animationSpec = tween(easing = EaseInOut)),
        ) {
            // SubscriptionToastContent returns a composable function, which is invoked at once
            // inside the animated scope.
            SubscriptionToastContent(
                viewModel = viewModel,
                isCompact = isCompact,
                toasterState = subscriptionToasterState
            )()
        }

        // Follows lastLightBox, so the overlay appears only after lightBoxEffect has stored the
        // value, with the same 1/18 height slide and fade as the toast.
        AnimatedVisibility(
            visible = lastLightBox.value != null,
            enter = slideInVertically(
                initialOffsetY = { it / 18 },
                animationSpec = tween()
            ) + fadeIn(animationSpec = tween()),
            exit = slideOutVertically(
                targetOffsetY = { it / 18 },
                animationSpec = tween()
            ) + fadeOut(animationSpec = tween()),
            modifier = Modifier.fillMaxSize()
        ) {
            // The returned function is called with this AnimatedVisibilityScope as its argument.
            HomeOverlayContent(
                kind = 0,
                viewModel = viewModel,
                navigator = navigator,
                lightBoxState = lastLightBox
            )(this)
        }
    }
}

/**
 * A content tab or page (home, contents, stern plus, settings, article, bookmarks) of the typed
 * navigation. Root destinations of the bottom bar pass [isRootDestination] = true, which also shows
 * the app bar's function icons.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ContentScreen(
    navigator: HomeScreenNavigator,
    destination: ContentDestination,
    navController: NavController,
    viewCache: ViewCache,
    isRootDestination: Boolean = false,
) {
    // One view model per destination, created through its assisted factory.
    val viewModel = hiltViewModel<HomeViewModel, HomeViewModel.Factory>(
        creationCallback = { factory -> factory.create(destination) },
    )
    // The same switcher feeds the theme effects and the dispose-time reset in
    // ContentScreenContent.
    val themeSwitcher = LocalAppThemeSwitcher.current
    // Hoisted here so one scroll position is shared by the list, the overlay bar, the media
    // visibility check and the tab scroll-to-top handler.
    val listState = rememberLazyListState()
    // Each view-model flow becomes a lifecycle-aware State. Collection stops while the lifecycle
    // is below STARTED, and the State objects are passed down unread.
    val screenState = viewModel.uiState.collectAsStateWithLifecycle()
    val lightBoxState = viewModel.lightBoxImage.collectAsStateWithLifecycle()
    val stickyMediaState = viewModel.activeAudioState.collectAsStateWithLifecycle()
    val playerState = viewModel.embeddedUiPlayerState.collectAsStateWithLifecycle()
    val articleSubType = viewModel.contentSubType.collectAsStateWithLifecycle()
    val appBarState = viewModel.appbarState.collectAsStateWithLifecycle()
    val subscriptionToasterState = viewModel.subscriptionToastState.collectAsStateWithLifecycle()
    // The remember has no key because screenState is the same State object for the screen's
    // lifetime. The value is null whenever the state is not Content.
    val isBookmarked: State<Boolean?> = remember {
        derivedStateOf { (screenState.value as? HomeScreenState.Content)?.isBookmarked }
    }

    // OPULENT articles keep the bar pinned; every other page lets it collapse on scroll.
    val scrollBehavior = if (articleSubType.value == ArticleSubType.OPULENT) {
        // Each branch remembers its own TopAppBarState. When the subtype changes, the other branch
        // starts with a newly remembered state.
        TopAppBarDefaults.pinnedScrollBehavior(rememberTopAppBarState())
    } else {
        // Collapses while scrolling down and comes back on any scroll up, through the nested
        // scroll connection installed by the inner page.
        TopAppBarDefaults.enterAlwaysScrollBehavior(rememberTopAppBarState())
    }

    // Keyed on the view model, so the same command object is passed down across recompositions.
    // Each method forwards exactly one HomeScreenEvent.
    val appBarCommands: AppBarCommands = remember(viewModel) {
        object : AppBarCommands {
            override fun toggleStickyPlayer() = viewModel.onEvent(HomeScreenEvent.ToggleTTSStickyPlayer)
            override fun share() = viewModel.onEvent(HomeScreenEvent.Share)
            override fun bookmark() = viewModel.onEvent(HomeScreenEvent.BookmarkList)
            override fun showSettings() = viewModel.onEvent(HomeScreenEvent.Settings)
            override fun showPaywall() = viewModel.onEvent(HomeScreenEvent.Paywall)
        }
    }

    // Shown narrower than the window (e.g. as a dialog), the screen counts as compact.
    val density = LocalDensity.current
    // The configured screen width in dp, compared below with this screen's own measured width.
    val windowWidthDp = LocalConfiguration.current.screenWidthDp
    // IntSize.Zero marks "not measured yet". Until the first layout, isCompact is false.
    val size = remember { mutableStateOf(IntSize.Zero) }
    // Example: at density 2.0 a measured width of 800 px is 400 dp. In a 600 dp window, 400 < 600,
    // so the screen is compact. A screen exactly as wide as the window is not compact.
    val isCompact = size.value != IntSize.Zero &&
        with(density) { size.value.width.toDp() }.value < windowWidthDp

    // onSizeChanged stores the layout size, which recomposes this function and may flip isCompact
    // after the first frame.
    Box(modifier = Modifier.fillMaxSize().onSizeChanged { size.value = it }) {
        ContentScreenContent(
            listState = listState,
            themeSwitcher = themeSwitcher,
            lightBoxState = lightBoxState,
            navController = navController,
            viewModel = viewModel,
            navigator = navigator,
            screenState = screenState,
            destination = destination,
            stickyMediaState = stickyMediaState,
            isCompact = isCompact,
            viewCache = viewCache,
            scrollBehavior = scrollBehavior,
            playerState = playerState,
            appBarCommands = appBarCommands,
            isRootDestination = isRootDestination,
            articleSubType = articleSubType,
            appBarState = appBarState,
            isBookmarked = isBookmarked,
            subscriptionToasterState = subscriptionToasterState,
        )
    }
}

/**
 * The page itself: the top bar (unless [displayAppBar] is off), a pull-to-refresh body for the
 * state, and the article overlay bar drawn over it.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalMaterialApi::class)
@Composable
private fun ContentScreen(
    state: HomeScreenState,
    playerState: EmbeddedUiPlayerState,
    navigator: HomeScreenNavigator,
    onPlaceholderEvent: (PlaceholderProperties) -> Unit,
    viewCache: ViewCache,
    displayAppBar: Boolean,
    homeListState: LazyListState,
    onLaunchPurchase: (String, String, String, Double, Double?, String) -> Unit,
    onTrackImageGallery: (GalleryInteraction, Int, Int) -> Unit,
    onTrackGalleryScreenView: (String, Int, Int) -> Unit,
    onEvent: (HomeScreenEvent) -> Unit,
    windowType: WindowType,
    topAppBarScrollBehavior: TopAppBarScrollBehavior,
    showLightBox: (String, Int) -> Unit,
    destination: ContentDestination,
    statusBarBackground: Color?,
    contentAppBar: @Composable () -> Unit,
    articleOverlayAppBar: @Composable () -> Unit,
) {
    // Painted behind the whole page, including the loading, error and web view states.
    val background = AppTheme.sternColorsPalette.bgDefault
    // Rebuilt whenever any input changes, including state. The Tickaroo branch in onContentCommand
    // therefore always sees the current screen state.
    val onCommand: (ContentCommand) -> Unit = remember(onEvent, onPlaceholderEvent, onLaunchPurchase, navigator, state) {
        { command -> onContentCommand(command, onEvent, onPlaceholderEvent, onLaunchPurchase, navigator, state) }
    }
    // The nested scroll connection lets the list's scrolling drive the chosen top bar behaviour,
    // pinned or collapsing.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(background)
            .nestedScroll(topAppBarScrollBehavior.nestedScrollConnection),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // Off in compact mode, where this page draws no top bar of its own.
            if (displayAppBar) {
                contentAppBar()
            }
            // The indicator's refreshing flag comes from state.isRefreshing(). A pull sends
            // Refresh to the view model.
            val pullRefreshState = rememberPullRefreshState(
                refreshing = state.isRefreshing(),
                onRefresh = { onEvent(HomeScreenEvent.Refresh) },
            )
            AppPullRefresh(
                state = pullRefreshState,
                refreshing = state.isRefreshing(),
                // Clipped: the list is laid out beyond its slot and would take the top bar's touches.
                modifier = Modifier.fillMaxSize().clipToBounds(),
            ) {
                // Exactly one body is chosen per state. Idle draws nothing inside the refresh
                // container.
                when (state) {
                    is HomeScreenState.Loading -> HomeScreenSkeleton(
                        modifier = Modifier.fillMaxSize().widthIn(max = AppTheme.dimensions.maxTeaserSize),
                    )

                    is HomeScreenState.Content -> {
                        // A page that is not native is shown in a web view instead of the list.
                        val nonNativeUrl = state.nonNativeContentUrl
                        // A non-null URL replaces the native list entirely. The web view gets a
                        // detail destination with no title.
                        if (nonNativeUrl != null) {
                            WebViewScreen(
                                placeholderNavigator = navigator,
                                popLoginScreen = navigator::popLoginScreen,
                                viewCache = viewCache,
                                destination = WebViewDestination.Detail(linkUrl = nonNativeUrl, title = null),
                            )
                        } else {
                            // The header is shown everywhere except on articles. The header colour
                            // is the status bar background, which is null unless an audio
                            // article's media is visible. isCompact is derived from the window
                            // type passed in.
                            HomeScreenContent(
                                showHeader = destination !is ContentDestination.Article,
                                subType = state.subType,
                                currentHeaderModel = state.header,
                                bgColor = statusBarBackground,
                                content = state.data,
                                baseUrl = state.baseUrl,
                                viewCache = viewCache,
                                onCommand = onCommand,
                                onGalleryInteraction = onTrackImageGallery,
                                onGalleryScreenView = onTrackGalleryScreenView,
                                navigateToImageLightBox = showLightBox,
                                embeddedUiPlayerState = playerState,
                                lazyListState = homeListState,
                                consentOverlayFooter = state.consentOverlayFooter,
                                windowType = windowType,
                                isCompact = windowType == WindowType.Compact,
                            )
                        }
                    }

                    is HomeScreenState.Error -> {
                        // Missing bookmarks get their own empty layout; every other error the
                        // general one.
                        if (state.error is ErrorReason.NoBookmarkData) {
                            // Refresh from the empty bookmark layout sends the same event as a
                            // pull.
                            EmptyBookmarkLayout(
                                windowType = windowType,
                                onRefreshClick = { onEvent(HomeScreenEvent.Refresh) },
                            )
                        } else {
                            // The error view scrolls vertically inside the refresh container and
                            // is capped at the teaser width.
                            GeneralError(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(color = AppTheme.sternColorsPalette.bgSubtle)
                                    .verticalScroll(rememberScrollState())
                                    .widthIn(max = AppTheme.dimensions.maxTeaserSize),
                            )
                        }
                    }

                    // Idle draws nothing inside the refresh container.
                    HomeScreenState.Idle -> Unit
                }
            }
        }
        // Placed after the Column so it is drawn over the list. On pages other than articles it
        // composes nothing.
        articleOverlayAppBar()
    }
}

/**
 * Turns a command of the page's items into the view model's event (or placeholder/purchase call,
 * or the live ticker's screen with the content's Tickaroo config).
 */
private fun onContentCommand(
    command: ContentCommand,
    onEvent: (HomeScreenEvent) -> Unit,
    onPlaceholderEvent: (PlaceholderProperties) -> Unit,
    onLaunchPurchase: (String, String, String, Double, Double?, String) -> Unit,
    navigator: HomeScreenNavigator,
    state: HomeScreenState,
) {
    // Each command maps to one call, except the social media and placeholder clicks. Those first
    // send a TrackMenuClicked event when a trackable menu is present.
    when (command) {
        is ContentCommand.SocialMediaItemClick -> {
            // Tracking is sent before the click itself, so the view model sees the two events in
            // that order.
            command.trackableMenu?.let { onEvent(HomeScreenEvent.TrackMenuClicked(it)) }
            onEvent(HomeScreenEvent.ExternalUrlClicked(command.url))
        }
        is ContentCommand.PlaceholderClick -> {
            command.trackableMenu?.let { onEvent(HomeScreenEvent.TrackMenuClicked(it)) }
            // A Login placeholder becomes the Login event. Every other placeholder value goes to
            // onPlaceholderEvent unchanged.
            if (command.value is PlaceholderProperties.Login) onEvent(HomeScreenEvent.Login) else onPlaceholderEvent(command.value)
        }
        is ContentCommand.BookmarkClick ->
            onEvent(HomeScreenEvent.OnBookmarkClick(command.value, command.isBookmarked, command.paidCategory))
        is ContentCommand.NavigationClick -> onEvent(HomeScreenEvent.NavigationClick(command.linkUrl, command.title))
        // Commands without data are objects, matched by equality rather than by type.
        ContentCommand.NavigationScrollStart -> onEvent(HomeScreenEvent.NavigationScrollStart)
        is ContentCommand.MenuClick -> onEvent(HomeScreenEvent.ExternalUrlClicked(command.linkUrl))
        is ContentCommand.TeaserClick -> onEvent(HomeScreenEvent.TeaserClicked(command.teaser))
        // Sends the same Refresh as a pull or a tab reselect at the top of the list.
        ContentCommand.RefreshClick -> onEvent(HomeScreenEvent.Refresh)
        // Sends the same Login event as a Login placeholder.
        ContentCommand.LoginClick -> onEvent(HomeScreenEvent.Login)
        is ContentCommand.PurchaseClicked -> onLaunchPurchase(
            command.productId,
            command.basePlanId,
            command.itemName,
            command.itemPrice,
            command.introPrice,
            command.currency,
        )
        // Sends the same Paywall event as the app bar's showPaywall command.
        ContentCommand.ShowPaywall -> onEvent(HomeScreenEvent.Paywall)
        is ContentCommand.RelatedTeaserShown -> onEvent(HomeScreenEvent.RelatedTeaserShown(command.teaser))
        is ContentCommand.PlayMediaClicked -> onEvent(HomeScreenEvent.PlayMedia(command.data))
        is ContentCommand.ExtraCtaClicked -> onEvent(HomeScreenEvent.ExtraCtaClicked(command.url))
        is ContentCommand.TickarooContentClicked ->
            navigator.navigateTickarooContentScreen(command.value, (state as HomeScreenState.Content).tickarooConfig)
        is ContentCommand.ExternalUrlClicked ->
            onEvent(HomeScreenEvent.ExternalUrlClicked(command.url, command.title, command.trackable))
        // Swipes of the teaser carousel are forwarded with no data.
        ContentCommand.TeaserCarouselSwiped -> onEvent(HomeScreenEvent.TeaserCarouselSwiped)
        // Reports that a paywall was displayed, separate from ShowPaywall, which asks for one.
        ContentCommand.PaywallShown -> onEvent(HomeScreenEvent.PaywallShown)
        // Reports that an ad was displayed, with no data.
        ContentCommand.AdShown -> onEvent(HomeScreenEvent.AdShown)
        is ContentCommand.MediaVisibilityChanged ->
            onEvent(HomeScreenEvent.MediaVisibilityChanged(command.mediaKey, command.isVisible))
        is ContentCommand.AcceptVendorClicked -> onEvent(HomeScreenEvent.OnConsentAccepted(command.value))
    }
}

/**
 * The bar above the content: the article bar on articles, the content bar elsewhere.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ContentAppBar(
    destination: ContentDestination,
    homeScreenNavigator: HomeScreenNavigator,
    scrollBehavior: TopAppBarScrollBehavior,
    isTtsPlaying: Boolean,
    appBarCommands: AppBarCommands,
    statusBarBackground: Color?,
    displayFunctionIcons: Boolean,
    articleSubType: ArticleSubType?,
    appBarState: AppBarState?,
    playerState: EmbeddedUiPlayerState,
    isBookmarked: Boolean?,
) {
    // Articles get the article top bar, which takes the subtype and app bar state. Every other
    // destination gets the content bar.
    if (destination is ContentDestination.Article) {
        // The bookmark action is offered only while the header's speech is not playing.
        ArticleScreenTopBar(
            type = articleSubType,
            navigator = homeScreenNavigator,
            scrollBehavior = scrollBehavior,
            appBarState = appBarState,
            isTtsVisible = isTtsPlaying,
            isBookmarkVisible = !playerState.isPlaying && isTtsPlaying,
            appBarCommands = appBarCommands,
            resolvedBackground = statusBarBackground,
        )
    } else {
        // The bookmark function icons appear only on root destinations of the bottom bar, and the
        // bookmarked state comes from the Content screen state.
        ContentAppTopBar(
            navigator = homeScreenNavigator,
            appBarCommands = appBarCommands,
            contentScreen = destination,
            showBookmarks = displayFunctionIcons,
            bookmarked = isBookmarked,
            scrollBehavior = scrollBehavior,
            resolvedBackground = statusBarBackground,
        )
    }
}

/**
 * The scroll-aware bar drawn over an article; nothing on other pages.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ArticleOverlayAppBar(
    destination: ContentDestination,
    isTtsPlaying: Boolean,
    homeScreenNavigator: HomeScreenNavigator,
    scrollBehavior: TopAppBarScrollBehavior,
    lazyListState: LazyListState,
    appBarCommands: AppBarCommands,
    statusBarBackground: Color?,
    articleSubType: ArticleSubType?,
    appBarState: AppBarState?,
    playerState: EmbeddedUiPlayerState,
) {
    // Receives the same flags as the article top bar, plus the list state.
    if (destination is ContentDestination.Article) {
        ArticleScreenOverlayTopBar(
            type = articleSubType,
            navigator = homeScreenNavigator,
            scrollBehavior = scrollBehavior,
            appBarState = appBarState,
            isTtsVisible = isTtsPlaying,
            isBookmarkVisible = !playerState.isPlaying && isTtsPlaying,
            lazyListState = lazyListState,
            appBarCommands = appBarCommands,
            resolvedBackground = statusBarBackground,
        )
    }
}

/**
 * The header colour behind the status bar.
 */
@Composable
private fun StatusBarScrim(statusBarBackground: Color, modifier: Modifier = Modifier) {
    // Its height equals the status bar inset, so it colours only that strip. With a zero inset it
    // takes no space.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .windowInsetsTopHeight(WindowInsets.statusBars)
            .background(statusBarBackground)
    )
}

/**
 * Runs inside derivedStateOf, so any snapshot state that MediaVisibilityCheck reads during invoke
 * is tracked for recomputation.
 */
private fun mediaVisibilityCheck(
    media: ContentDataUiModel.Media?,
    color: Color?,
    listState: LazyListState,
): Boolean = MediaVisibilityCheck(media, color, listState).invoke()

/**
 * Light status bar icons over a dark header colour; the lightbox sets its own style.
 */
private fun themeSwitchEffect(
    themeSwitcher: AppThemeSwitcher,
    showContentBackground: Boolean,
    isLightBoxDisplayed: Boolean,
) {
    // While a lightbox shows, its style set by lightBoxEffect is left untouched.
    if (isLightBoxDisplayed) return
    // True selects the dark style behind the header colour. False puts the default style back once
    // the colour disappears.
    themeSwitcher.setStatusBarStyle(darkStatusBarStyle = showContentBackground)
}

/**
 * The lightbox is dark and full screen: dark bars and no bottom bar while it shows. The overlay
 * follows [lastLightBox], which keeps the last lightbox until the new value is stored.
 */
private fun lightBoxEffect(
    themeSwitcher: AppThemeSwitcher,
    lightBoxState: State<LightBoxState?>,
    lastLightBox: MutableState<LightBoxState?>,
) {
    // Reads the value once, so the styles applied and the value stored in lastLightBox match.
    val lightBox = lightBoxState.value
    if (lightBox != null) {
        // Both bars turn dark and the bottom bar is hidden while an image is open.
        themeSwitcher.setStatusBarStyle(darkStatusBarStyle = true, darkNavigationBarStyle = true)
        themeSwitcher.setBottomBarStyle(hidden = true)
    } else {
        // Only the bottom bar is restored here. The status bar style is reapplied by
        // themeSwitchEffect, which restarts when isLightBoxDisplayed changes.
        themeSwitcher.setBottomBarStyle(hidden = false)
    }
    // Stored last, after the bar styles have been applied.
    lastLightBox.value = lightBox
}

/**
 * Back to the default bars this screen may have changed.
 */
private fun AppThemeSwitcher.resume() {
    // Called with its default arguments as the reset style.
    setStatusBarStyle()
    setBottomBarStyle(hidden = false)
}

/**
 * Tells the view model when its entry is on top again and when another page covers it.
 */
private suspend fun navigationEffect(
    navController: NavController,
    entry: NavBackStackEntry?,
    viewModel: HomeViewModel,
) {
    // Maps each new current entry to whether it is this screen's entry, and distinctUntilChanged
    // passes only changes. Example: this page on top gives true and calls notifyScreenResumed.
    // Opening page B gives false and calls onLeaveContentScreen. Opening C gives false again and
    // is dropped. Returning to this page gives true. A null entry never matches, so only leave
    // notifications can follow.
    navController.currentBackStackEntryFlow
        .map { it == entry }
        .distinctUntilChanged()
        .collect { isOnTop ->
            if (isOnTop) viewModel.notifyScreenResumed() else viewModel.onLeaveContentScreen()
        }
}

/**
 * A tap on the selected tab scrolls the list to the top, or refreshes it when it is at the top.
 */
private suspend fun scrollToTopHandler(listState: LazyListState, viewModel: HomeViewModel): Boolean {
    // Both checks are needed. If the first item is shown but scrolled 20 px, the list scrolls back
    // to the top instead of refreshing.
    if (listState.firstVisibleItemIndex == 0 && listState.firstVisibleItemScrollOffset == 0) {
        viewModel.onEvent(HomeScreenEvent.Refresh)
    } else {
        listState.animateScrollToItem(0)
    }
    // Returned in both cases.
    return true
}
