/*
 * Shows a full-screen image lightbox inside a BoxScope: a horizontal pager of pages, a page
 * indicator, and a transparent top bar with a page counter and a close button. A tap anywhere on
 * the outer box flips a remembered showControls flag. The indicator and top bar fade in and out
 * through an animated alpha. The insets around each page and above the top bar come from the
 * window's height and width classes, while the top bar's side insets follow the windowType
 * argument. Both the tap and the close button set the shared focusedIndex to -1.
 */
package de.obvovan.stern.ui.common.components.image.screen.gallery

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.components.AppTopAppBar
import de.obvovan.stern.ui.common.components.pager.OptimizedHorizontalPager
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.tokens.DARK_COLOR_WHITE
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.common.window.getAppWindowSize

/**
 * The caller owns pagerState, focusedIndex and the image list; the pager key looks up images by
 * page number, so the list is read once for each pager page.
 */
@Composable
internal fun BoxScope.ImageLightBoxContent(
    pagerState: PagerState,
    images: List<String>,
    focusedIndex: MutableIntState,
    windowType: WindowType,
    pageContent: @Composable () -> Unit,
    onClose: () -> Unit,
    currentPage: MutableIntState,
) {
    // Starts true so the controls are visible when the lightbox first appears, and is remembered
    // so the toggle survives recomposition.
    val showControls = remember { mutableStateOf(true) }
    // Moves to 1 or 0 over 300 ms at a linear rate each time showControls changes; the indicator
    // and the top bar row apply it through alpha modifiers.
    val alphaForShowing by animateFloatAsState(targetValue = if (showControls.value) 1f else 0f, animationSpec = tween(durationMillis = 300, easing = LinearEasing), label = "alphaForShowing")

    val appWindowSize = getAppWindowSize()
    val widthInfo = appWindowSize.widthInfo
    val heightInfo = appWindowSize.heightInfo

    // A compact height takes precedence over any width class: a Compact height with an Expanded
    // width still gets space05 rather than space25.
    val dynamicTopPadding = if (heightInfo == WindowType.Compact) {
        AppTheme.dimensions.space05
    } else {
        when (widthInfo) {
            WindowType.Compact -> AppTheme.dimensions.space15
            WindowType.Medium, WindowType.Expanded -> AppTheme.dimensions.space25
        }
    }

    // With a compact height the side inset is a fixed 94.dp; otherwise it grows with the width
    // class, from space30 for Compact through space50 to space100 for Expanded.
    val dynamicHorizontalPadding = if (heightInfo == WindowType.Compact) {
        94.dp
    } else {
        when (widthInfo) {
            WindowType.Compact -> AppTheme.dimensions.space30
            WindowType.Medium -> AppTheme.dimensions.space50
            WindowType.Expanded -> AppTheme.dimensions.space100
        }
    }

    // Used for both the top and bottom inset of each page below: a compact height gives a fixed
    // 82.dp, a Compact width gives space25, and Medium or Expanded widths give 60.dp.
    val dynamicBottomPadding = if (heightInfo == WindowType.Compact) {
        82.dp
    } else {
        when (widthInfo) {
            WindowType.Compact -> AppTheme.dimensions.space25
            WindowType.Medium, WindowType.Expanded -> 60.dp
        }
    }

    // indication = null removes the press ripple, so a tap only toggles the controls and clears
    // focusedIndex.
    Box(modifier = Modifier
        .fillMaxWidth()
        .clickable(indication = null, interactionSource = remember { MutableInteractionSource() } , onClick = {
            showControls.value = !showControls.value
            focusedIndex.intValue = -1
        }),
        contentAlignment = Alignment.TopStart,
    ) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Box(modifier = Modifier.fillMaxSize().testTag("imageLightBoxPagerContainer"), contentAlignment = Alignment.TopStart) {
                // Each page is keyed by its image string and wraps pageContent in a centered box
                // inset by the dynamic paddings computed above.
                OptimizedHorizontalPager(
                    pagerState = pagerState,
                    modifier = Modifier.fillMaxSize(),
                    key = { page -> images[page] },
                    pageContent = { page ->
                        Box(
                            modifier = Modifier.fillMaxSize().padding(horizontal = dynamicHorizontalPadding, vertical = dynamicBottomPadding),
                            contentAlignment = Alignment.Center,
                        ) {
                            pageContent()
                        }
                    },
                )

                // With a single image no indicator is drawn, and a space40 spacer takes its place.
                if (images.size > 1) {
                    ImageGalleryIndicator(
                        count = images.size,
                        pagerState = pagerState,
                        modifier = Modifier.padding(vertical = AppTheme.dimensions.space15).align(Alignment.BottomCenter).alpha(alphaForShowing),
                    )
                } else {
                    Spacer(modifier = Modifier.height(AppTheme.dimensions.space40))
                }
            }
        }

        // Top Bar Area
        val additionalHorizontalPadding = if (windowType == WindowType.Compact) AppTheme.dimensions.space30 else AppTheme.dimensions.space50
        // These side insets follow the windowType argument rather than the window classes read
        // from getAppWindowSize.
        val trailingHorizontalPadding = if (windowType == WindowType.Compact) AppTheme.dimensions.space15 else 28.dp
        Row(
            modifier = Modifier.fillMaxWidth().alpha(alphaForShowing).padding(start = additionalHorizontalPadding, end = trailingHorizontalPadding, top = dynamicTopPadding),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The colors make the bar's container and title transparent and its icons white, so
            // only the counter and the close button show over the images.
            AppTopAppBar(
                trailingItem = {
                    if (images.size > 1) {
                        // pagerState.currentPage counts from zero, so one is added: page 0 of 3
                        // images reads 1/3.
                        Text(
                            text = "${pagerState.currentPage + 1}/${images.size}",
                            color = DARK_COLOR_WHITE,
                        )
                    }
                },
                action = {
                    IconButton(onClick = {
                        focusedIndex.intValue = -1
                        onClose()
                    }) {
                        Icon(
                            imageVector = Icons.Filled.Close,
                            contentDescription = "Icon Close",
                        )
                    }
                },
                colors = TopAppBarColors(
                    containerColor = Color.Transparent,
                    scrolledContainerColor = Color.Transparent,
                    navigationIconContentColor = DARK_COLOR_WHITE,
                    titleContentColor = Color.Transparent,
                    actionIconContentColor = DARK_COLOR_WHITE,
                    subtitleContentColor = Color.Transparent,
                ),
                animateToIdleState = false,
            )
        }
    }
}
