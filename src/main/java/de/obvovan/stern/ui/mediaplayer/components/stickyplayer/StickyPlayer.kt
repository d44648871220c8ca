/*
 * Shows a floating audio player card at the bottom end of its slot, sliding and fading it in or
 * out according to a visibility flag. StickyPlayer is the public entry: it fills the width, places
 * an animated wrapper capped at 475 dp, and inside it StickyPlayerContent draws a rounded,
 * shadowed card that hosts StickyAudioPlayer. Play, seek, speed, expand and close events are
 * passed through as callbacks. None of these composables holds state, so the caller owns visible
 * and isExpanded and must feed updates from updateIsExpanded back in. Only the open-article
 * callback is adapted here, bound to the state's articleId.
 */
package de.obvovan.stern.ui.mediaplayer.components.stickyplayer

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.mediaplayer.components.model.StickyMediaState
import kotlin.time.Duration

/**
 * Takes only the Available variant of the media state, so the caller decides whether a player
 * exists at all, while visible only drives the enter and exit animation.
 */
@Composable
fun StickyPlayer(
    mediaState: StickyMediaState.Available,
    visible: Boolean,
    isExpanded: Boolean,
    updateIsExpanded: (Boolean) -> Unit,
    onPlayPauseClicked: () -> Unit,
    onCloseClicked: () -> Unit,
    onSeekBackward: () -> Unit,
    onSeekForward: () -> Unit,
    onSeek: (Duration) -> Unit,
    onUpdatePlaybackSpeed: (String) -> Unit,
    onOpenArticle: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // wrapContentHeight keeps the box as tall as the card. The child overrides the TopStart
    // default with its own BottomEnd alignment.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .testTag("stickyPlayer"),
        contentAlignment = Alignment.TopStart,
    ) {
        // fillMaxWidth on the card inside combined with the 475 dp cap means the card spans narrow
        // screens fully and stays at most 475 dp wide, pinned to the end edge, on wide ones.
        StickyPlayerAnimation(
            visible = visible,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .widthIn(max = 475.dp),
        ) {
            // The lambda captures mediaState.articleId, turning the String callback into a
            // no-argument one that reports the id from the latest composition.
            StickyPlayerContent(
                mediaState = mediaState,
                isExpanded = isExpanded,
                updateIsExpanded = updateIsExpanded,
                onCloseClicked = onCloseClicked,
                onPlayPauseClicked = onPlayPauseClicked,
                onSeekBackward = onSeekBackward,
                onSeekForward = onSeekForward,
                onSeek = onSeek,
                onUpdatePlaybackSpeed = onUpdatePlaybackSpeed,
                onOpenArticle = { onOpenArticle(mediaState.articleId) },
            )
        }
    }
}

@Composable
private fun StickyPlayerAnimation(
    visible: Boolean,
    modifier: Modifier,
    content: @Composable () -> Unit,
) {
    // Enter and exit slide by a quarter of the content's own height from below. A 200 px tall card
    // starts or ends 50 px lower. The 335 ms fade finishes before the 500 ms slide, so the card is
    // fully opaque or gone for the last part of the motion.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = slideInVertically(
            animationSpec = tween(
                durationMillis = 500,
                delayMillis = 0,
                easing = FastOutSlowInEasing,
            ),
            initialOffsetY = { it / 4 },
        ).plus(fadeIn(animationSpec = tween(durationMillis = 335))),
        exit = slideOutVertically(
            animationSpec = tween(
                durationMillis = 500,
                delayMillis = 0,
                easing = FastOutSlowInEasing,
            ),
            targetOffsetY = { it / 4 },
        ).plus(fadeOut(animationSpec = tween(durationMillis = 335))),
        content = { content() },
    )
}

@Composable
private fun StickyPlayerContent(
    mediaState: StickyMediaState.Available,
    isExpanded: Boolean,
    updateIsExpanded: (Boolean) -> Unit,
    onCloseClicked: () -> Unit,
    onPlayPauseClicked: () -> Unit,
    onSeekBackward: () -> Unit,
    onSeekForward: () -> Unit,
    onSeek: (Duration) -> Unit,
    onUpdatePlaybackSpeed: (String) -> Unit,
    onOpenArticle: () -> Unit,
) {
    // Padding comes before shadow and border, so both wrap the inset card and leave itemSpacing of
    // margin on each side. The shadow, border and card share the 8 dp corner shape. Card elevation
    // is 0, so the visible shadow comes only from the shadow modifier with the theme's shadow
    // colour.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppTheme.dimensions.itemSpacing, AppTheme.dimensions.itemSpacing)
            .shadow(
                elevation = 6.dp,
                shape = RoundedCornerShape(8.dp),
                clip = true,
                spotColor = AppTheme.sternColorsPalette.shadowColor,
                ambientColor = AppTheme.sternColorsPalette.shadowColor,
            )
            .border(
                width = AppTheme.dimensions.space01,
                color = AppTheme.sternColorsPalette.borderSubtle,
                shape = RoundedCornerShape(8.dp),
            ),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = AppTheme.sternColorsPalette.bgDefault,
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 0.dp,
        ),
    ) {
        // The box uses the same bgDefault as the card container, so no seam shows around a player
        // narrower than the card.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(
                    color = AppTheme.sternColorsPalette.bgDefault,
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            // StickyAudioPlayer is capped at maxTeaserSize and centred in the box. Each callback
            // is handed over unchanged under its action name.
            StickyAudioPlayer(
                mediaState = mediaState,
                isViewExpanded = isExpanded,
                expandAction = updateIsExpanded,
                playAction = onPlayPauseClicked,
                rewindAction = onSeekBackward,
                forwardAction = onSeekForward,
                seekToAction = onSeek,
                speedChangeAction = onUpdatePlaybackSpeed,
                modifier = Modifier
                    .background(
                        color = AppTheme.sternColorsPalette.bgDefault,
                    )
                    .fillMaxWidth()
                    .widthIn(max = AppTheme.dimensions.maxTeaserSize)
                    .align(Alignment.Center)
                    .semantics {
                        // The test-tag constant is used as the content description, so tests can
                        // find the player content through its semantics.
                        contentDescription = StickyPlayerTestTags.STICKY_PLAYER_CONTENT
                    },
                closeAction = onCloseClicked,
                openArticleAction = onOpenArticle,
            )
        }
    }
}
