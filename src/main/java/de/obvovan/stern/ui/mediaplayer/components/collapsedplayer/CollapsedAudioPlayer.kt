/*
 * Draws a collapsed, sticky audio player bar that slides and fades in from the bottom when shown.
 * CollapsedAudioPlayer fills the width and pins an animated wrapper to its bottom-end corner. That
 * wrapper holds a card whose color is the media state's background darkened by a see-through black
 * overlay. The click callbacks pass through unchanged to the content composable, along with the
 * headline and the playing and loading flags.
 */
package de.obvovan.stern.ui.mediaplayer.components.collapsedplayer

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.mediaplayer.components.model.StickyMediaState

/**
 * The caller controls visibility and handles play/pause and expand clicks; the test tag lets UI
 * tests find the bar.
 */
@Composable
fun CollapsedAudioPlayer(
    mediaState: StickyMediaState.Available,
    isVisible: Boolean,
    onPlayPauseClick: () -> Unit,
    onExpandClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .testTag("stickyPlayer"),
        contentAlignment = Alignment.TopStart,
    ) {
        // Bottom-end alignment with a 475 dp width cap keeps the card in the bottom right on wide
        // screens, while narrower screens get the full width.
        CollapsedAudioPlayerAnimation(
            visible = isVisible,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .widthIn(max = 475.dp),
        ) {
            CollapsedAudioPlayerCard(mediaState, onPlayPauseClick, onExpandClick)
        }
    }
}

@Composable
private fun CollapsedAudioPlayerCard(
    mediaState: StickyMediaState.Available,
    onPlayPauseClick: () -> Unit,
    onExpandClick: () -> Unit,
) {
    val overlayColor = Color.Black.copy(alpha = 0.3f)
    // compositeOver lays 30% black over the media color, so any background comes out darker; for
    // example, pure white (1.0 per channel) becomes 0.7 per channel.
    val backgroundColor = overlayColor.compositeOver(mediaState.backgroundColor)
    val shape = RoundedCornerShape(8.dp)

    // The card's own elevation is zero, so the only shadow is the 6 dp one drawn by the shadow
    // modifier, clipped to the same 8 dp rounded shape and edged by a faint white border. Padding
    // comes before the shadow in the chain, so the shadow and border sit inside the padded area.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = AppTheme.dimensions.itemSpacing,
                vertical = AppTheme.dimensions.itemSpacing,
            )
            .shadow(
                elevation = 6.dp,
                shape = RoundedCornerShape(8.dp),
                clip = true,
                ambientColor = AppTheme.sternColorsPalette.shadowColor,
                spotColor = AppTheme.sternColorsPalette.shadowColor,
            )
            .border(
                width = AppTheme.dimensions.space01,
                color = Color.White.copy(alpha = 0.1f),
                shape = RoundedCornerShape(8.dp),
            ),
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = backgroundColor),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        // The content gets the same blended color as the container, so anything it draws can match
        // the card.
        CollapsedAudioPlayerContent(
            color = backgroundColor,
            title = mediaState.headline,
            isPlaying = mediaState.isPlaying,
            isLoading = mediaState.isLoading,
            onPlayPauseClick = onPlayPauseClick,
            onExpand = onExpandClick
        )
    }
}

@Composable
private fun CollapsedAudioPlayerAnimation(
    visible: Boolean,
    modifier: Modifier,
    content: @Composable () -> Unit,
) {
    // The offset lambdas return the full height, so the bar enters from, and leaves to, exactly
    // one own height below its resting place. The 335 ms fade ends before the 500 ms slide, and
    // remember keeps each lambda the same across recompositions.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = slideInVertically(
            animationSpec = tween(
                durationMillis = 500,
                easing = FastOutSlowInEasing,
            ),
            initialOffsetY = remember { { fullHeight: Int -> fullHeight } },
        ) + fadeIn(animationSpec = tween(durationMillis = 335)),
        exit = slideOutVertically(
            animationSpec = tween(
                durationMillis = 500,
                easing = FastOutSlowInEasing,
            ),
            targetOffsetY = remember { { fullHeight: Int -> fullHeight } },
        ) + fadeOut(animationSpec = tween(durationMillis = 335)),
        content = {
            content()
        }
    )
}
