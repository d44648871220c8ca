/*
 * Builds the app's centered top bars on Material3's CenterAlignedTopAppBar. AppTopAppBar places
 * the bar in a Box so an optional bottom divider can overlay it, and it switches that divider on
 * or off from the scroll behavior's collapse ratio. DefaultAppTopBar turns a string resource into
 * the title and a drawable resource into an icon. It decides once per navigator whether to show a
 * back button and passes everything to AppTopAppBar. AppTopAppBar's slot names differ from the
 * Material3 slots they fill.
 */
package de.obvovan.stern.ui.common.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.navigation.BasicNavigator
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.LocalWindowStyle

/**
 * Slots are remapped: actions fills the bar's leading navigation slot, content fills the trailing
 * actions slot, and navigationIcon sits before the title inside the centered title Row.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppTopAppBar(
    modifier: Modifier = Modifier,
    title: String? = null,
    style: TextStyle = AppTheme.typography.factTypography.headlineLg,
    navigationIcon: @Composable () -> Unit = { },
    behavior: TopAppBarScrollBehavior? = null,
    actions: @Composable () -> Unit = { },
    content: @Composable (RowScope.() -> Unit) = { },
    colors: TopAppBarColors = TopAppBarDefaults.topAppBarColors(
        containerColor = AppTheme.sternColorsPalette.bgDefault,
        scrolledContainerColor = AppTheme.sternColorsPalette.bgDefault,
        navigationIconContentColor = AppTheme.sternColorsPalette.txtDefault,
        titleContentColor = AppTheme.sternColorsPalette.txtDefault,
        actionIconContentColor = AppTheme.sternColorsPalette.txtDefault,
    ),
    showDivider: Boolean = false,
    insets: WindowInsets = TopAppBarDefaults.windowInsets,
) {
    // The divider is hidden while the scroll fraction reported by the behavior is 1
    val showDividerState = remember { mutableStateOf(!showDivider) }
    // Keyed on behavior, so passing a different behavior cancels the old collection and starts a
    // new one; with a null behavior nothing is collected and the state keeps its initial value.
    LaunchedEffect(behavior) {
        if (behavior != null) {
            // Ratio of current to maximum collapse: an offset of -64 over a limit of -64 gives 1f
            // (fully collapsed), and -32 over -64 gives 0.5f; a 0/0 ratio is NaN, which never
            // equals 1f.
            snapshotFlow { behavior.state.heightOffset / behavior.state.heightOffsetLimit }
                .collect { offset ->
                    showDividerState.value = offset == 1f
                }
        }
    }
    // The Box lets the divider align to the bar's bottom edge on top of it instead of adding
    // height below it.
    Box(modifier = modifier) {
        CenterAlignedTopAppBar(
            title = {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    navigationIcon()
                    title?.let {
                        Text(
                            text = it,
                            style = style,
                        )
                    }
                }
            },
            navigationIcon = { actions() },
            actions = { content() },
            windowInsets = insets,
            colors = colors,
            scrollBehavior = behavior,
        )
        // Drawn only when showDivider is true and the bar is not fully collapsed; the state starts
        // as !showDivider, so with showDivider = true the divider shows until the first ratio of
        // 1f arrives.
        if (showDividerState.value.not() && showDivider) {
            HorizontalDivider(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .height(1.dp)
                    .fillMaxWidth(),
                color = AppTheme.sternColorsPalette.bdSubtle200,
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Suppress("LongMethod")
@Composable
fun DefaultAppTopBar(
    navigator: BasicNavigator,
    modifier: Modifier = Modifier,
    @StringRes
    titleRes: Int? = null,
    @DrawableRes
    iconRes: Int? = null,
    showDivider: Boolean = false,
    colors: TopAppBarColors = TopAppBarColors(
        containerColor = AppTheme.sternColorsPalette.bgDefault,
        scrolledContainerColor = AppTheme.sternColorsPalette.bgDefault,
        navigationIconContentColor = AppTheme.sternColorsPalette.txtDefault,
        titleContentColor = AppTheme.sternColorsPalette.txtDefault,
        actionIconContentColor = AppTheme.sternColorsPalette.txtDefault,
        subtitleContentColor = AppTheme.sternColorsPalette.txtDefault,
    ),
    backIcon: @Composable () -> Unit = { },
    behavior: TopAppBarScrollBehavior? = null,
    insets: WindowInsets =
        when {
            // Inside a dialog-styled window no insets are applied, so the bar gets no status-bar
            // padding.
            LocalWindowStyle.current.dialog -> WindowInsets(0)
            else -> TopAppBarDefaults.windowInsets
        },
    navigationContent: @Composable (RowScope.() -> Unit)? = null,
) {
    // Computed once per navigator; with showDivider = true the back button is never shown, even
    // when the navigator could go back.
    val showBack = remember(navigator) { !showDivider && navigator.canNavigateBack() }
    AppTopAppBar(
        modifier = modifier,
        title = titleRes?.let { stringResource(it) },
        style = AppTheme.typography.factTypography.interactivePrimaryBase,
        navigationIcon = {
            iconRes?.let {
                // A null contentDescription marks the icon as decorative for accessibility
                // services.
                Icon(
                    painter = painterResource(it),
                    contentDescription = null,
                )
            }
        },
        actions = {
            if (showBack) {
                // The button passes through AppTopAppBar's actions parameter, so it ends up in the
                // bar's leading navigation slot; backIcon supplies only the button's content.
                IconButton(onClick = { navigator.navigateBack() }) {
                    backIcon()
                }
            }
        },
        insets = insets,
        colors = colors,
        behavior = behavior,
        showDivider = showDivider,
        content = navigationContent ?: { },
    )
}
