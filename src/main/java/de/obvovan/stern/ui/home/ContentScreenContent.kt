package de.obvovan.stern.ui.home

import androidx.compose.animation.AnimatedVisibility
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
    isExpanded: Boolean,
    pageState: State<PageState>,
    bannerState: State<AdsMobileBannerState>,
    overlayState: State<OverlayState>,
    subscriptionToasterState: State<SubscriptionToasterState>
) {
    val defaultSternBackground: Color = AppTheme.sternColorsPalette.bgEmphasized100
    // Non-null only on an article whose header media is audio; every other screen gets no header
    // colour and so no status-bar scrim.
    val media: ContentDataUiModel.Media? = (screenState.value as? HomeScreenState.Content)?.header?.mediaContent
        ?.takeIf { destination is ContentDestination.Article && it is ContentDataUiModel.Media && it.videoConfig?.isAudio() == true }
        ?.let { it as ContentDataUiModel.Media }

    // Header colour of an audio article, darkened for use behind the status bar
    val backgroundColor: Color? = remember(media?.key, media?.image?.backgroundColor, stickyMediaState.value, defaultSternBackground) {
        media?.let {
            // The sticky player's colour wins only while it plays this same media (matching id and
            // key); otherwise the image colour is parsed, with the theme's emphasized background
            // as fallback.
            val raw: Color = stickyMediaState.value?.takeIf { sticky -> sticky.id == it.key }?.backgroundColor
                ?: parseColor(it.image?.backgroundColor, defaultSternBackground)

            raw.compositeOver(Color.Black.copy(alpha = 0.3f))
        }
    }

    // derivedStateOf makes scrolling recompose only when the visibility result flips, not on every
    // scroll frame. It is rebuilt when the media, list state or colour changes, so the check never
    // uses a stale colour.
    val currentMediaIsVisible: State<Boolean> = remember(media?.key, listState, backgroundColor) {
        derivedStateOf { mediaVisibilityCheck(media, backgroundColor, listState) }
    }

    // The colour applies only while the header media is visible; once it scrolls away this is null
    // and the default status bar returns.
    val statusBarBackground: Color? = backgroundColor?.takeIf { currentMediaIsVisible.value }
    val isLightBoxDisplayed: Boolean = lightBoxState.value != null
    // A shown lightbox suppresses the header background, even while the media is visible.
    val showContentBackground: Boolean = statusBarBackground != null && !isLightBoxDisplayed

    // Keyed on both flags, so the theme is re-evaluated when either the background or the lightbox
    // toggles.
    LaunchedEffect(showContentBackground, isLightBoxDisplayed) {
        themeSwitchEffect(themeSwitcher, showContentBackground, isLightBoxDisplayed)
    }

    // The overlay's visibility and content follow this copy rather than lightBoxState, so the
    // overlay depends on what lightBoxEffect stores here.
    val lastLightBox: MutableState<LightBoxState?> = remember { mutableStateOf<LightBoxState?>(null) }

    LaunchedEffect(lightBoxState.value) {
        lightBoxEffect(themeSwitcher, lightBoxState, lastLightBox)
    }

    // Keyed on Unit, so this runs once; leaving the screen always resumes the theme switcher,
    // whatever the effects above last set.
    DisposableEffect(Unit) {
        onDispose(themeSwitcher::resume)
    }

    // Captured once at first composition, so later navigation does not restart the effect below.
    val navBackStackEntry = remember { navController.currentBackStackEntry }

    LaunchedEffect(navBackStackEntry) {
        navigationEffect(navController, navBackStackEntry, viewModel)
    }

    PlaceholderNavigation(
        placeholderNavigate = viewModel.placeholderNavigate,
        homeScreenNavigator = navigator
    )

    TabScrollToTopHandler {
        scrollToTopHandler(listState, viewModel)
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Same condition as showContentBackground; the scrim is drawn only when the header
        // background is active.
        if (!isLightBoxDisplayed && statusBarBackground != null) {
            StatusBarScrim(
                statusBarBackground = statusBarBackground,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }

        // Text-to-speech is playing for the header of the shown content
        val isTtsPlaying: Boolean = playerState.value.playerType == PlayerType.TTS &&
            playerState.value.activeKey == (screenState.value as? HomeScreenState.Content)?.header?.ttsMedia?.key

        // Compact mode hides this screen's app bar and forces the Compact window type, whatever
        // the real window size.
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
            inlinePlayerContentAppBar = {
                ContentAppBar(
                    destination = destination,
                    homeScreenNavigator = navigator,
                    scrollBehavior = scrollBehavior,
                    isTtsPlaying = isTtsPlaying,
                    appBarCommands = appBarCommands,
                    statusBarBackground = statusBarBackground,
                    displayFunctionIcons = isExpanded,
                    pageState = pageState.value,
                    bannerState = bannerState.value,
                    playerState = playerState.value,
                    overlayState = overlayState.value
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
                    pageState = pageState.value,
                    bannerState = bannerState.value,
                    playerState = playerState.value
                )
            }
        )

        // Needs both the visible flag and content, so a null toast is never animated in. The slide
        // offset is 1/18 of the toast height; a 180 px toast starts 10 px below its final place.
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
            SubscriptionToastContent(
                viewModel = viewModel,
                isCompact = isCompact,
                subscriptionToasterState = subscriptionToasterState.value
            )
        }

        // Uses the same 1/18 slide as the toast but with default easing; it fills the whole box,
        // so it covers the content and the scrim.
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
            HomeOverlayContent(
                viewModel = viewModel,
                navigator = navigator,
                lightBoxState = lastLightBox
            )
        }
    }
}
