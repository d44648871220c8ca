/*
 * Shows a list of images as a full-screen swipe gallery that the user closes with back, the close
 * button or a downward drag. ImageLightBox owns the state: a vertical drag offset, a tap counter
 * that decides whether the controls show, and a pager state limited to the free pages.
 * ImageLightBoxContent reads that state to draw the pager, page indicator and close button, and
 * reports each tap back as a counter increment. Two effects run alongside: one shows the controls
 * again whenever scrolling starts or stops, and one calls showPaywall when a drag ends on the last
 * free page.
 */
package de.obvovan.stern.ui.common.components.image.screen.gallery

import android.content.pm.ActivityInfo
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.testTag
import de.obvovan.stern.ui.common.components.pager.OptimizedHorizontalPager
import de.obvovan.stern.ui.common.window.WindowType
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.Screen
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.getAppWindowSize
import de.obvovan.stern.ui.common.window.isTablet
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Fullscreen or modal lightbox showing a swipable gallery of images.
 *
 * For details [ImageLightBoxContent]
 *
 * @param onDismiss Will be called if the user dismisses the lightbox
 * @param showPaywall If called the paywall should be shown.
 * @param onLinkClicked Will be called if a link within the lightbox was tapped.
 * @param images List of images to show.
 * @param freePages The amount of non paid page that is available in the lightbox.
 * @param indexSerializable The item to set as the start page.
 */
@Composable
fun ImageLightBox(
    onDismiss: () -> Unit,
    showPaywall: () -> Unit,
    onLinkClicked: (brand: String, url: String) -> Unit,
    images: List<LightBoxImage>,
    freePages: Int?,
    indexSerializable: Int,
    modifier: Modifier = Modifier,
) {
    // An empty list composes nothing at all, not even the back handler, so a back press then goes
    // to whatever handles it outside the lightbox.
    if (images.isEmpty()) return

    BackHandler(enabled = true,
        onBack = { onDismiss() }
    )

    // Vertical pixel offset of the whole screen, built up from drag deltas and set back to 0 when
    // a drag ends without dismissing.
    var dragOffset by remember { mutableFloatStateOf(0f) }

    // dragThreshold is compared with the release velocity and maxDragThreshold with the offset; at
    // density 2 they are 240 and 800, so a slow release at offset 500 snaps back and one at offset
    // 900 dismisses.
    val dragThreshold = with(LocalDensity.current) { 120.dp.toPx() }
    val maxDragThreshold = with(LocalDensity.current) { 400.dp.toPx() }

    val isTablet = isTablet()
    val windowSize = getAppWindowSize()
    val currentWindowWidth = windowSize.widthInfo
    val context = LocalActivity.current

    // Odd values show the controls: 0 starts hidden, a tap gives 1 (shown), another gives 2
    // (hidden). Scrolling sets it to -1, which also counts as odd.
    var showInnerNavigation by rememberSaveable { mutableIntStateOf(0) }

    // freePages caps the page count: with 5 images and freePages 3 only pages 0 to 2 can be
    // reached, and null allows all 5.
    val pagerState = rememberPagerState(
        initialPage = indexSerializable,
        pageCount = { freePages?.coerceAtMost(images.size) ?: images.size },
    )

    // Handed to the page content together with lineCount; nothing in this file reads either value.
    val contentState = remember { mutableIntStateOf(0) }

    // Reset the inner navigation state on pager changes
    LaunchedEffect(Unit) {
        launch {
            // snapshotFlow emits the current value as soon as it is collected, so the counter is
            // set to -1 right after the lightbox opens and the controls start out visible.
            snapshotFlow { pagerState.isScrollInProgress }
                .collect {
                    showInnerNavigation = -1
                }
        }
    }

    // Show paywall after swipe over last free page
    LaunchedEffect(showPaywall) {
        // Each interaction becomes a flag that is true only for a drag stop on or past the last
        // free page that did not pull back toward the previous page. With freePages 3, a stop on
        // page 2 gives 2 + 1 >= 3.
        pagerState.interactionSource.interactions
            .map { interaction ->
                freePages != null &&
                    interaction is DragInteraction.Stop &&
                        pagerState.currentPage + 1 >= freePages &&
                        pagerState.currentPageOffsetFraction >= 0f
            }.distinctUntilChanged()
            .filter { it }
            .collectLatest { showPaywall() }
    }

    // Runs only when the lightbox leaves composition. If no activity is available, the orientation
    // is left as it is.
    DisposableEffect(Unit) {
        onDispose {
            // Restore the default orientation when the lightbox is disposed
            context?.requestedOrientation = if (isTablet) {
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    // Dismiss the lightbox when it is dragged fast or far enough
    val startModifier = modifier
        .offset { IntOffset(x = 0, y = dragOffset.roundToInt()) }
        .draggable(
            orientation = Orientation.Vertical,
            state = rememberDraggableState { delta ->
                dragOffset += delta
            },
            onDragStopped = {
                if (it >= dragThreshold || dragOffset > maxDragThreshold) {
                    onDismiss()
                } else {
                    dragOffset = 0f
                }
            },
        )

    // startModifier carries both the offset and the drag handling, so the whole black screen
    // follows the finger.
    Screen(
        modifier = startModifier,
        containerColor = Color.Black,
    ) {
        ImageLightBoxContent(
            showInnerNavigation = showInnerNavigation,
            currentWindowWidth = currentWindowWidth,
            pagerState = pagerState,
            images = images,
            onLinkClicked = onLinkClicked,
            contentState = contentState,
            onUpdateNavigationVisibility = {
                 showInnerNavigation += 1
            },
            onDismiss = onDismiss,
        )
    }
}

/**
 * Pager of the lightbox pages ([LightBoxPageContent]) with the page indicator and the close
 * button. Tapping a page reports [onUpdateNavigationVisibility]; the controls show while
 * [showInnerNavigation] is odd (-1 after every scroll), so each tap toggles them.
 */
@Composable
private fun ImageLightBoxContent(
    showInnerNavigation: Int,
    currentWindowWidth: WindowType,
    pagerState: PagerState,
    images: List<LightBoxImage>,
    onLinkClicked: (brand: String, url: String) -> Unit,
    contentState: MutableIntState,
    onUpdateNavigationVisibility: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Kotlin keeps the sign in %, so -1 % 2 is -1 and the -1 set after scrolling counts as
    // visible. The next tap makes it 0, which hides the controls.
    val controlsVisible = showInnerNavigation % 2 != 0
    val controlsAlpha = animateFloatAsState(targetValue = if (controlsVisible) 1f else 0f, label = "lightBoxControls")
    val lineCount = remember { mutableIntStateOf(0) }
    // The same padding value goes into both padding arguments of LightBoxPageContent: 16 for
    // compact windows and 48 for all others.
    val padding = if (currentWindowWidth == WindowType.Compact) 16f else 48f
    // The keys leave out contentState, controlsAlpha, lineCount and padding. Padding depends only
    // on currentWindowWidth, which is a key, and the other three are state holders that stay the
    // same object across recompositions.
    val pageContent = remember(images, currentWindowWidth, pagerState, onLinkClicked) {
        LightBoxPageContent(images, contentState, currentWindowWidth, pagerState, controlsAlpha, padding, padding, onLinkClicked, lineCount)
    }
    Box(modifier = Modifier.fillMaxSize()) {
        OptimizedHorizontalPager(
            pagerState = pagerState,
            modifier = Modifier
                .fillMaxSize()
                .clickable(indication = null, interactionSource = remember { MutableInteractionSource() }) {
                    onUpdateNavigationVisibility()
                },
            key = { page -> images[page].key },
            content = { page -> pageContent(page) },
        )
        // Counts only reachable pages, so a gallery capped to one free page shows no indicator.
        // The indicator stays in layout and only fades through alpha.
        if (pagerState.pageCount > 1) {
            ImageGalleryIndicator(
                pageCount = pagerState.pageCount,
                pagerState = pagerState,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .windowInsetsPadding(WindowInsets.safeDrawing)
                    .padding(top = AppTheme.dimensions.space15)
                    .alpha(controlsAlpha.value),
            )
        }
        // Sits at the top end below the safe-drawing insets. Its visibility comes from the same
        // odd or even test as the indicator's alpha.
        CloseButton(
            visible = controlsVisible,
            onClick = onDismiss,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .windowInsetsPadding(WindowInsets.safeDrawing)
                .padding(AppTheme.dimensions.space15)
                .testTag("imageLightBoxCloseButton"),
        )
    }
}

/**
 * Page indicator shown over the lightbox.
 *
 * @param pageCount Number of pages shown by the indicator.
 * @param pagerState PagerState of controlled pager
 */
@Composable
fun ImageGalleryIndicator(
    pageCount: Int,
    pagerState: PagerState,
    modifier: Modifier = Modifier,
    dotColor: Color = AppTheme.sternColorsPalette.txtReversed,
    dotColorNonSelected: Color = AppTheme.sternColorsPalette.txtLightTransparent200,
) {
        // Wraps PagerIndicator so that callers can place it with their modifier; the dots are 8 dp
        // with space05 between them.
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {
                PagerIndicator(
                    pagerState = pagerState,
                    pageCount = pageCount,
                    dotSize = 8.dp,
                    spacing = AppTheme.dimensions.space05,
                    activeColor = dotColor,
                    inactiveColor = dotColorNonSelected,
                )
        }
}

/**
 * Round, translucent close button whose icon cross-fades in and out with visible.
 */
@Composable
private fun CloseButton(
    visible: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The circular background sits on the outer box, so the circle stays visible while the icon is
    // hidden.
    val iconModifier = modifier
        .size(40.dp)
        .background(AppTheme.sternColorsPalette.bgLightTransparent200.copy(alpha = 0.1f), CircleShape)
        .semantics { }

    Box(
        modifier = iconModifier
    ) {
        // Empty blurred layer under the icon that fills the 40 dp circle.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .blur(16.dp)
        )
        // When hidden, no IconButton is composed, so taps on the remaining circle do nothing. The
        // change takes 200 ms.
        Crossfade(
            targetState = visible,
            animationSpec = tween(durationMillis = 200),
            label = "closeButtonCross",
        ) { visible ->
            if (visible) {
                IconButton(onClick = onClick) {
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = null,
                        tint = AppTheme.sternColorsPalette.txtReversed,
                    )
                }
            }
        }
    }
}
