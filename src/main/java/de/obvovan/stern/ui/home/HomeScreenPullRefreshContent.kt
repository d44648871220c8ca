/*
 * Draws the home screen's pull-to-refresh body and, optionally, its top bar from one
 * HomeScreenState. The refresh indicator and the body both read state.isRefreshing(), and a
 * completed pull calls onRefresh. Only the Content branch routes tap actions: a consent overlay
 * takes priority, then deeplinks, consent links and external links are checked in order. The top
 * bar reads the separate nullable content parameter, so it can still render while state is Loading
 * or Error. Its colours come from the shared listState.
 */
package de.obvovan.stern.ui.home

import android.content.Context
import android.net.Uri

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics

import de.obvovan.stern.ui.common.PlayerState
import de.obvovan.stern.ui.common.components.AppPullRefresh
import de.obvovan.stern.ui.common.components.AppTopAppBar
import de.obvovan.stern.ui.common.components.SemanticsClearLambda
import de.obvovan.stern.ui.common.components.error.GeneralError
import de.obvovan.stern.ui.common.components.webview.AdsViewStore
import de.obvovan.stern.ui.common.components.webview.WebViewStore
import de.obvovan.stern.ui.common.data.NavigationData
import de.obvovan.stern.ui.common.data.UiControl
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.tokens.LIGHT_COLOR_WHITE
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.discover.components.ListScrolledPredicate
import de.obvovan.stern.ui.entities.ArticleSubType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.HeaderUiModel
import de.obvovan.stern.ui.home.components.EmptyBookmarkLayout
import de.obvovan.stern.ui.home.state.HomeScreenNavigator
import de.obvovan.stern.ui.home.state.HomeScreenState
import de.obvovan.stern.ui.home.state.isRefreshing
import de.obvovan.stern.utils.loading.ErrorReason
import de.selleza.analytics.AnalyticsTracker

/**
 * Renders the pull-refresh body of the home screen:
 * - the skeleton ([HomeScreenState.Loading]);
 * - the real list ([HomeScreenState.Content]);
 * - the error / empty-bookmark view ([HomeScreenState.Error]).
 *
 * Unless [hideTopBar] is set, also draws the top app bar whose colours animate with the list's scroll position.
 */
@Composable
internal fun HomeScreenPullRefreshContent(
    state: HomeScreenState,
    content: HomeScreenState.Content?,
    context: Context,
    listState: LazyListState,
    scrollBehavior: TopAppBarScrollBehavior,
    navigator: HomeScreenNavigator,
    analyticsTracker: AnalyticsTracker,
    contentScreenType: ContentScreenType,
    contentLabel: String,
    playerState: PlayerState,
    navigationData: NavigationData,
    uiControl: UiControl,
    windowType: WindowType,
    onRefresh: () -> Unit,
    onItemClick: () -> Unit,
    onAction: (command: String) -> Unit,
    onLinkClick: (url: String, title: String, subType: ArticleSubType?) -> Unit,
    onHeaderAction: (domainId: String, articleId: String, subType: ArticleSubType?) -> Unit,
    contentOverlay: (url: String, title: String, subType: ArticleSubType?) -> Unit,
    onTeaserClick: (teaser: ContentDataUiModel.Content, domain: String?, label: String?, header: HeaderUiModel?) -> Unit,
    onSecondaryTeaserClick: (teaser: ContentDataUiModel.Content, domain: String?, label: String?, header: HeaderUiModel?) -> Unit,
    adsViewStore: AdsViewStore,
    webViewStore: WebViewStore,
    showHeader: Boolean,
    hideTopBar: Boolean,
) {
    // The pull gesture calls onRefresh, while the spinner follows state.isRefreshing(). The
    // spinner stops only when the caller's state changes, not when the gesture ends.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = state.isRefreshing(),
        onRefresh = onRefresh,
    )
    // The same isRefreshing() value is passed here, so the indicator and the gesture state cannot
    // disagree.
    AppPullRefresh(
        state = pullRefreshState,
        isRefreshing = state.isRefreshing(),
        modifier = Modifier.semantics(properties = SemanticsClearLambda(26)),
    ) {
        // Any state not listed below draws no body, so only the top bar (if shown) appears.
        when (state) {
            is HomeScreenState.Loading -> {
                HomeScreenSkeleton(
                    modifier = Modifier
                        .fillMaxSize()
                        .widthIn(max = AppTheme.dimensions.maxTeaserSize),
                )
            }

            is HomeScreenState.Content -> {
                // Text truncation is off only for BookmarkList. The floating-teaser and playlist
                // callbacks are mapped to onSecondaryTeaserClick and contentOverlay.
                HomeScreenContent(
                    isIndexPage = state.isIndexPage,
                    webViewStore = webViewStore,
                    adsViewStore = adsViewStore,
                    subType = state.subType,
                    header = state.header,
                    data = state.data,
                    domainId = state.domainId,
                    contentLabel = contentLabel,
                    baseUrl = state.baseUrl,
                    scrollToTop = uiControl.scrollToTop,
                    onAction = { url ->
                        if (state.isConsentOverlay) {
                            // While the consent overlay is showing, every action collapses to
                            // onItemClick and the URL is ignored.
                            onItemClick()
                        } else {
                            // Branches are tested top to bottom and the first match wins.
                            // Navigation URLs also start with "http", so their branch must stay
                            // above the browser branch, or they would leave the app.
                            when {
                                // These are in-app navigation links expressed as URLs.
                                url.startsWith("https://www.news.example?navigation=") -> {
                                    // handleDeeplink reports whether it consumed the URI. On
                                    // false, the raw URL is still passed to onAction, so no tap is
                                    // silently lost.
                                    if (!navigationData.deeplinkHandler.handleDeeplink(Uri.parse(url))) {
                                        onAction(url)
                                    }
                                }

                                // Consent-overlay links carry the destination id as their last
                                // colon-separated segment.
                                url.startsWith(CONSENT_OVERLAY) -> {
                                    // For example, "a:b:42" gives "42". A URL with no colon yields
                                    // the whole string.
                                    val id = url.split(":").last()
                                    // The settings navigator decides the route. If it needs to
                                    // open an internal link, the URL is wrapped as a bare teaser
                                    // under the app's domain id, with no label or header.
                                    navigator.openConsentLocationSettings(
                                        destinationId = id,
                                        analyticsTracker = analyticsTracker,
                                        context = context,
                                        openInternalLinkInApp = {
                                            onTeaserClick(
                                                ContentDataUiModel.Content(url = url),
                                                navigationData.appSettings.appDomainId,
                                                null,
                                                null,
                                            )
                                        },
                                    )
                                }

                                // Plain web links go to the browser only when the UI control flag
                                // is set. Otherwise they fall through to onAction.
                                url.startsWith("http") && uiControl.richEmbedLinksToWebBrowser -> {
                                    context.openBrowserWithUrl(url)
                                }

                                else -> onAction(url)
                            }
                        }
                    },
                    onLinkClick = onLinkClick,
                    onHeaderAction = onHeaderAction,
                    imageNavigator = navigationData.imageNavigator,
                    playerState = playerState,
                    listState = listState,
                    consentOverlayFooter = state.consentOverlayFooter,
                    onFloatingTeaserClick = onSecondaryTeaserClick,
                    onShowPlaylistClicked = contentOverlay,
                    windowType = windowType,
                    isHomePage = showHeader,
                    showTextTruncation = contentScreenType != ContentScreenType.BookmarkList,
                )
            }

            is HomeScreenState.Error -> {
                // A missing-bookmarks error gets its own empty layout. Its refresh button calls
                // onItemClick rather than the pull-refresh callback.
                if (state.error is ErrorReason.NoBookmarkData) {
                    EmptyBookmarkLayout(
                        windowType = windowType,
                        onRefresh = onItemClick,
                        modifier = Modifier,
                    )
                } else {
                    // Every other error reason shares this generic view, filled with the subtle
                    // background and capped at the teaser width.
                    GeneralError(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(AppTheme.sternColorsPalette.bgSubtle)
                            .verticalScroll(rememberScrollState())
                            .widthIn(max = AppTheme.dimensions.maxTeaserSize),
                    )
                }
            }

            else -> {}
        }
        // The bar is emitted after the body inside the same pull-refresh container, so hideTopBar
        // removes only the bar.
        if (!hideTopBar) {
            // derivedStateOf means recomposition happens only when the predicate's boolean flips,
            // not on every scroll offset change.
            val isListScrolled by remember { derivedStateOf(ListScrolledPredicate(listState, 1)) }
            // Once the list counts as scrolled, the bar fades to transparent. Unscrolled, it uses
            // the theme's default background.
            val toolbarColor by animateColorAsState(
                targetValue = if (isListScrolled) Color.Transparent else AppTheme.sternColorsPalette.bgDefault,
                label = "toolbarColor",
            )
            // Icons switch to white while the list is scrolled, so they stay visible once the bar
            // turns transparent.
            val iconColor by animateColorAsState(
                targetValue = if (isListScrolled) LIGHT_COLOR_WHITE else AppTheme.sternColorsPalette.iconDefault,
                label = "iconColor",
            )
            // The divider under the bar fades out together with the bar background.
            val divider by animateColorAsState(
                targetValue = if (isListScrolled) Color.Transparent else AppTheme.sternColorsPalette.borderSubtle,
                label = "topBarDivider",
            )

            // The scrolled and unscrolled container colours are both toolbarColor, so only the
            // animated values above change the bar's look. The title and actions receive the
            // navigator as navigationData and the animated iconColor. The daily brief teaser is
            // null whenever content is null.
            AppTopAppBar(
                modifier = Modifier.background(Color.Transparent),
                scrollBehavior = scrollBehavior,
                title = {
                    TopBar(
                        dailyBriefTeaser = content?.dailyBriefUiModel,
                        navigationData = navigator,
                        iconColor = iconColor,
                    )
                },
                actions = {
                    TopBarActions(
                        state = content,
                        onRefresh = onItemClick,
                        context = context,
                        navigationData = navigator,
                        iconColor = iconColor,
                    )
                },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                    containerColor = toolbarColor,
                    scrolledContainerColor = toolbarColor,
                    navigationIconContentColor = Color.Green,
                    titleContentColor = Color.Green,
                    actionIconContentColor = Color.Green,
                ),
                groundLineColor = divider,
            )
        }
    }
}
