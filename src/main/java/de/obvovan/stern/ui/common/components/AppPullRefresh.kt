/*
 * Wraps content in a pull-to-refresh container, with the drag gesture and the indicator sharing
 * the caller's PullRefreshState. The refreshing flag is passed in, so the caller must set it and
 * clear it when loading ends.
 */
package de.obvovan.stern.ui.common.components

import androidx.compose.foundation.layout.Box
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.obvovan.stern.ui.common.theme.AppTheme

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AppPullRefresh(
    state: PullRefreshState,
    refreshing: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = modifier.pullRefresh(
            state = state,
            enabled = enabled,
        ),
        contentAlignment = Alignment.TopStart,
    ) {
        // Content is placed before the indicator, so the Box draws the indicator on top at the top
        // center.
        content()
        PullRefreshIndicator(
            refreshing = refreshing,
            state = state,
            modifier = Modifier.align(Alignment.TopCenter),
            backgroundColor = AppTheme.sternColorsPalette.bgSecondary,
            contentColor = AppTheme.sternColorsPalette.txtBrand500,
        )
    }
}
