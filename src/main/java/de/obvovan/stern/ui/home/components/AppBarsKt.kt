@file:OptIn(ExperimentalMaterial3Api::class)

package de.obvovan.stern.ui.home.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance

import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.components.AppTopAppBarDefaults
import de.obvovan.stern.ui.common.components.DefaultAppTopBar
import de.obvovan.stern.ui.common.components.buttons.TtsButtonDefaults
import de.obvovan.stern.ui.common.navigation.BasicNavigator
import de.obvovan.stern.ui.common.navigation.ContentDestination
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.LocalAppThemeSwitcher
import de.obvovan.stern.ui.common.theme.defaultRippleConfiguration
import de.obvovan.stern.ui.common.theme.tokens.LIGHT_COLOR_WHITE
import de.obvovan.stern.ui.common.components.buttons.TtsButtonColors
import de.obvovan.stern.ui.entities.ArticleSubType
import de.obvovan.stern.ui.home.state.AppBarState

import kotlinx.coroutines.flow.collectLatest

/**
 * Scroll-aware top bar drawn over the article content. Only [ArticleSubType.OPULENT] gets one here,
 * rendered by [AnimatedArticleAppBar]; every other sub-type renders nothing.
 */
@Composable
fun ArticleScreenOverlayTopBar(
    type: ArticleSubType?,
    navigator: BasicNavigator,
    scrollBehavior: TopAppBarScrollBehavior,
    appBarState: AppBarState?,
    isTtsVisible: Boolean,
    isBookmarkVisible: Boolean,
    lazyListState: LazyListState,
    appBarCommands: AppBarCommands,
    resolvedBackground: Color?,
) {
    // This check and the early return in ArticleScreenTopBar are complementary. For any type,
    // including null, exactly one of the two bars renders.
    if (type == ArticleSubType.OPULENT) {
        AnimatedArticleAppBar(
            navigator = navigator,
            listState = lazyListState,
            appBarScrollBehavior = scrollBehavior,
            resolvedBackground = resolvedBackground,
            content = {
                Actions(
                    appBarState = appBarState,
                    isTtsVisible = isTtsVisible,
                    isBookmarkVisible = isBookmarkVisible,
                    commands = appBarCommands,
                )
            },
        )
    }
}

/**
 * Plain article-screen top bar. [ArticleSubType.OPULENT] is handled by [ArticleScreenOverlayTopBar]
 * instead, so nothing is rendered here for it.
 */
@Composable
fun ArticleScreenTopBar(
    type: ArticleSubType?,
    navigator: BasicNavigator,
    scrollBehavior: TopAppBarScrollBehavior,
    appBarState: AppBarState?,
    isTtsVisible: Boolean,
    isBookmarkVisible: Boolean,
    appBarCommands: AppBarCommands,
    resolvedBackground: Color?,
) {
    // A null type is not OPULENT, so it falls through to the default bar.
    if (type == ArticleSubType.OPULENT) return

    DefaultAppTopBar(
        navigator = navigator,
        colors = topBarColorsFor(resolvedBackground),
        behavior = scrollBehavior,
        navigationContent = {
            Actions(
                appBarState = appBarState,
                isTtsVisible = isTtsVisible,
                isBookmarkVisible = isBookmarkVisible,
                commands = appBarCommands,
            )
        },
    )
}

/**
 * Top bar for the content tab: a title for [ContentDestination.Content] and
 * [ContentDestination.Settings], the Stern logo for [ContentDestination.Home]. The action slot is
 * only filled when [showBookmarks] is set.
 */
@Composable
fun ContentAppTopBar(
    navigator: BasicNavigator,
    appBarCommands: AppBarCommands,
    contentScreen: ContentDestination,
    showBookmarks: Boolean,
    bookmarked: Boolean?,
    scrollBehavior: TopAppBarScrollBehavior,
    resolvedBackground: Color?,
) {
    // Destinations other than Content and Settings get no title. Home shows the logo instead.
    val titleRes: Int? =
        when (contentScreen) {
            is ContentDestination.Content -> R.string.tab_title_content
            is ContentDestination.Settings -> R.string.settings_title
            else -> null
        }
    val logoRes: Int? = if (contentScreen is ContentDestination.Home) R.drawable.ic_stern_logo else null
    DefaultAppTopBar(
        navigator = navigator,
        titleRes = titleRes,
        iconRes = logoRes,
        colors = topBarColorsFor(resolvedBackground),
        behavior = scrollBehavior,
        navigationContent = {
            TopAppBarActionsMenu(bookmarked = bookmarked, commands = appBarCommands)
            if (showBookmarks) BookmarksAction(commands = appBarCommands)
        },
    )
}

/**
 * Share and bookmark actions of the content bar: [TopAppBarActions] with its defaults (TTS hidden);
 * a null [bookmarked] shows nothing.
 */
@Composable
private fun RowScope.TopAppBarActionsMenu(bookmarked: Boolean?, commands: AppBarCommands) {
    TopAppBarActions(bookmarked = bookmarked, appBarCommands = commands)
}

/**
 * Profile button of the content bar; opens the settings.
 */
@Composable
private fun BookmarksAction(commands: AppBarCommands) {
    AppTopAppBarDefaults.SettingsIconButton(onClick = commands::showSettings)
}

/**
 * Bookmark + TTS action slot shared by the article top-bar variants. TTS state and the bookmark flag
 * come from [appBarState] when present.
 */
@Composable
internal fun RowScope.Actions(
    appBarState: AppBarState?,
    isTtsVisible: Boolean,
    isBookmarkVisible: Boolean,
    commands: AppBarCommands,
    ttsColors: TtsButtonColors = TtsButtonDefaults.ttsButtonColors(),
) {
    // A null appBarState object leaves bookmarked null, and regionCopyVisible is true only when
    // textToSpeech is exactly true.
    TopAppBarActions(
        bookmarked = appBarState?.isBookmarked,
        appBarCommands = commands,
        isPlaying = isTtsVisible && !isBookmarkVisible,
        isTtsEnabled = appBarState?.textToSpeech == true,
        isTtsVisible = appBarState?.textToSpeech == true,
        colors = ttsColors,
    )
}

/**
 * Top-bar colours for [background] (the theme background when `null`) with a content colour that
 * stays readable on it; both animate over [TOP_BAR_THEME_CHANGE_DURATION_MS].
 */
@Composable
internal fun topBarColorsFor(background: Color?): TopAppBarColors {
    val resolvedBackground = background ?: AppTheme.sternColorsPalette.bgDefault
    // White has luminance 1.0, above 0.5, so it gets txtDefault. Black has 0.0 and gets white
    // content.
    val resolvedContent = if (resolvedBackground.luminance() > LUMINANCE_THRESHOLD) AppTheme.sternColorsPalette.txtDefault else LIGHT_COLOR_WHITE
    val animatedContainer by animateColorAsState(
        targetValue = resolvedBackground,
        animationSpec = tween(TOP_BAR_THEME_CHANGE_DURATION_MS, easing = FastOutSlowInEasing),
        label = "topBarContainer",
    )
    val animatedContent by animateColorAsState(
        targetValue = resolvedContent,
        animationSpec = tween(TOP_BAR_THEME_CHANGE_DURATION_MS, easing = FastOutSlowInEasing),
        label = "topBarContent",
    )
    return TopAppBarDefaults.topAppBarColors(
        containerColor = animatedContainer,
        scrolledContainerColor = animatedContainer,
        navigationIconContentColor = animatedContent,
        titleContentColor = animatedContent,
        actionIconContentColor = animatedContent,
        subtitleContentColor = animatedContent,
    )
}

/**
 * Scroll-aware top bar: transparent with light icons while the top of the list is showing, the theme
 * background with default text colour once scrolled. A non-null [resolvedBackground] overrides both.
 * The status-bar style follows the same signal.
 */
@Suppress("LongParameterList", "LambdaParameterInRestartableEffect")
@Composable
internal fun AnimatedArticleAppBar(
    navigator: BasicNavigator,
    listState: LazyListState,
    appBarScrollBehavior: TopAppBarScrollBehavior,
    resolvedBackground: Color?,
    content: @Composable RowScope.() -> Unit,
    appBarDarkTheme: Boolean = isSystemInDarkTheme(),
) {
    // derivedStateOf makes readers recompose only when the list crosses index 0, not on every
    // scroll step. The block is remembered without a key, so it keeps reading the list state
    // passed on first composition.
    val isOverHero by remember {
        derivedStateOf { listState.firstVisibleItemIndex == 0 }
    }

    val themeSwitcher = LocalAppThemeSwitcher.current
    // Keyed on Unit, this runs once for the composable's lifetime. snapshotFlow emits the current
    // value on start and then only when it changes, so the status-bar style is set once per hero
    // crossing.
    LaunchedEffect(Unit) {
        snapshotFlow { isOverHero }
            .collectLatest { themeSwitcher.setStatusBarStyle(it) }
    }

    // Drives the ripple: the override's luminance when present, else the hero / dark-theme signal.
    val appBarDarkIcons = remember(isOverHero, resolvedBackground, appBarDarkTheme) {
        // A bar luminance of 0.5 or less counts as dark, matching the strict > check used for the
        // content colour.
        if (resolvedBackground != null) {
            resolvedBackground.luminance() <= LUMINANCE_THRESHOLD
        } else {
            // Without an override, the transparent bar over the hero counts as dark, as does the
            // dark theme.
            isOverHero || appBarDarkTheme
        }
    }
    // The override wins over the scroll state, so a resolved background never turns transparent
    // over the hero.
    val targetColor =
        when {
            resolvedBackground != null -> resolvedBackground
            isOverHero -> Color.Transparent
            else -> AppTheme.sternColorsPalette.bgDefault
        }
    val targetIconColor =
        when {
            resolvedBackground != null ->
                if (resolvedBackground.luminance() > LUMINANCE_THRESHOLD) {
                    AppTheme.sternColorsPalette.txtDefault
                } else {
                    LIGHT_COLOR_WHITE
                }
            isOverHero -> LIGHT_COLOR_WHITE
            else -> AppTheme.sternColorsPalette.txtDefault
        }
    val toolbarColor by animateColorAsState(
        targetValue = targetColor,
        animationSpec = tween(durationMillis = TOP_BAR_THEME_CHANGE_DURATION_MS, easing = FastOutSlowInEasing),
        label = "toolbarColor",
    )
    val iconContentColor by animateColorAsState(
        targetValue = targetIconColor,
        animationSpec = tween(durationMillis = TOP_BAR_THEME_CHANGE_DURATION_MS, easing = FastOutSlowInEasing),
        label = "iconColor",
    )
    // The ripple follows appBarDarkIcons rather than the theme, so it stays visible on the
    // transparent or overridden bar.
    CompositionLocalProvider(LocalRippleConfiguration provides defaultRippleConfiguration(appBarDarkIcons)) {
        DefaultAppTopBar(
            navigator = navigator,
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = toolbarColor,
                scrolledContainerColor = toolbarColor,
                navigationIconContentColor = iconContentColor,
                titleContentColor = iconContentColor,
                actionIconContentColor = iconContentColor,
            ),
            behavior = appBarScrollBehavior,
            navigationContent = content,
        )
    }
}

/**
 * Shared by both colour functions. Exactly 0.5 counts as dark and gets white content.
 */
private const val LUMINANCE_THRESHOLD = 0.5f
/**
 * Container and content colours use the same duration and easing, so they finish together.
 */
private const val TOP_BAR_THEME_CHANGE_DURATION_MS = 150
