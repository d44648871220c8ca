/*
 * Shows a sticky audio player as a one-line collapsed bar or a multi-row expanded panel, driven by
 * a `StickyMediaState.Available` snapshot. `StickyAudioPlayer` only picks between the two layouts
 * from `isExpanded`, which the caller owns and changes through `updateIsExpanded`. Both layouts
 * send play, seek, speed, close and article actions straight to the caller's callbacks and keep no
 * playback state of their own. Only the collapsed bar remembers anything across recompositions:
 * its no-ripple interaction source.
 */
package de.obvovan.stern.ui.mediaplayer.components.stickyplayer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.valentinilk.shimmer.shimmer
import de.obvovan.stern.ui.common.R as CommonDrawables
import de.obvovan.stern.ui.common.components.buttons.AppIconButton
import de.obvovan.stern.ui.common.components.buttons.AudioAnimationButton
import de.obvovan.stern.ui.common.components.buttons.TtsButtonDefaults
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.mediaplayer.components.model.StickyMediaState
import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Collapsed bar: a play/pause button, then either a shimmer placeholder while loading or the
 * scrolling headline plus an animated button that expands the player.
 */
@Suppress("LongMethod")
@Composable
fun CollapsedAudioPlayer(
    headline: String?,
    isPlaying: Boolean,
    isLoading: Boolean,
    onPlayPauseClicked: () -> Unit,
    onExpand: () -> Unit,
    modifier: Modifier = Modifier
) {

    // Interaction source that swallows all interactions, so the button shows no ripple
    val noRippleInteractionSource = remember {
        // Nothing goes into `interactions` and both emit paths drop the event, so the button that
        // uses this source never sees press or hover states and draws no ripple; `remember` keeps
        // the same instance across recompositions.
        object : MutableInteractionSource {
            override val interactions: Flow<Interaction> = emptyFlow()

            override suspend fun emit(interaction: Interaction) {}
            override fun tryEmit(interaction: Interaction): Boolean = false
        }
    }

    // `padding` comes before `clickable`, so the tap-to-expand area is the content inside the
    // padding, not the padded margin.
    Row(
        modifier
            .padding(AppTheme.dimensions.space10)
            .clickable { onExpand() },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // This button stays usable while loading, so playback can be toggled before the headline
        // arrives.
        PlayPauseButton(isPlaying, onPlayPauseClicked)
        Spacer(Modifier.size(AppTheme.dimensions.space15))
        // While loading, one full-width shimmer bar takes the place of both the headline and the
        // animation button.
        if (isLoading) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(16.dp)
                    .shimmer()
                    .background(AppTheme.sternColorsPalette.bgSubtle)
            )
        } else {
            // A null headline draws no text; without its `weight(1f)` the animation button then
            // sits right after the spacer instead of at the end of the row.
            headline?.let {
                MarqueeText(
                    text = it,
                    fadeColor = AppTheme.sternColorsPalette.bgDefault,
                    textColor = AppTheme.sternColorsPalette.textDefault,
                    modifier = Modifier.weight(1f),
                    style = AppTheme.typography.factTypography.infoBold
                )
            }
            // This button also calls `onExpand`, so it expands the player like a tap anywhere on
            // the row; its container colors are transparent so it blends into the bar.
            AudioAnimationButton(
                isPlayingAudio = !isPlaying,
                onClick = onExpand,
                iconSize = AppTheme.dimensions.roundedButtonIconSize,
                colors = TtsButtonDefaults.ttsButtonColors().playing.copy(
                    containerColor = Color.Transparent,
                    disabledContainerColor = Color.Transparent
                ),
                modifier = Modifier
                    .size(AppTheme.dimensions.roundedButtonSize),
                interactionSource = noRippleInteractionSource
            )
        }
    }
}

/**
 * Expanded panel that stacks three parts from top to bottom: the article info with a close button,
 * a seekbar, and the playback control row.
 */
@Composable
fun ExpandedAudioPlayer(
    stickyMedia: StickyMediaState.Available,
    onPlayPauseClicked: () -> Unit,
    onSeekBackward: () -> Unit,
    onSeekForward: () -> Unit,
    onSeek: (Duration) -> Unit,
    onUpdatePlaybackSpeed: (String) -> Unit,
    onMinimize: () -> Unit,
    onCloseClicked: () -> Unit,
    onOpenArticle: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .padding(vertical = AppTheme.dimensions.space10),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The content row takes all width left over by `weight(1f)`, so the close button keeps its
        // own size at the end.
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Tapping the image, kicker or headline calls `onOpenArticle`; the close button sits
            // outside this clickable area.
            StickyAudioPlayerContentRow(
                image = stickyMedia.image,
                title = stickyMedia.headline,
                kicker = stickyMedia.kicker,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = AppTheme.dimensions.space15)
                    .clickable { onOpenArticle() }
            )

            AppIconButton(
                painter = painterResource(CommonDrawables.drawable.ic_close),
                contentDescription = "close button",
                onClick = onCloseClicked,
                iconSize = 16.dp,
                colors = IconButtonDefaults.iconButtonColors(
                    contentColor = AppTheme.sternColorsPalette.iconMuted
                ),
                contentPadding = PaddingValues(AppTheme.dimensions.space05)
            )
        }

        // Small gap between the article row and the seekbar.
        Spacer(Modifier.height(AppTheme.dimensions.space05))
        // Position and duration come straight from the state, and a drag or tap hands the chosen
        // `Duration` back through `onSeek` without changing anything here.
        StickyAudioPlayerSeekbar(
            progress = stickyMedia.currentPosition,
            totalDuration = stickyMedia.duration,
            onSeek = onSeek,
            modifier = Modifier.padding(
                start = AppTheme.dimensions.space10,
                end = AppTheme.dimensions.space15
            )
        )

        // The speed value is shown as a `String` and sent back through `onUpdatePlaybackSpeed`;
        // `onMinimize` is how the panel collapses again.
        StickyAudioPlayerControlButtons(
            isPlaying = stickyMedia.isPlaying,
            playbackSpeed = stickyMedia.speed,
            onPlayPauseClicked = onPlayPauseClicked,
            onSeekBackward = onSeekBackward,
            onSeekForward = onSeekForward,
            onUpdatePlaybackSpeed = onUpdatePlaybackSpeed,
            onMinimize = onMinimize,
            modifier = Modifier
                .padding(horizontal = AppTheme.dimensions.space10)
        )
    }
}

/**
 * Hoists the expanded flag: the caller keeps `isExpanded` and this composable only reports wanted
 * changes through `updateIsExpanded`.
 */
@Composable
fun StickyAudioPlayer(
    stickyMediaState: StickyMediaState.Available,
    isExpanded: Boolean,
    updateIsExpanded: (Boolean) -> Unit,
    onPlayPauseClicked: () -> Unit,
    onSeekBackward: () -> Unit,
    onSeekForward: () -> Unit,
    onSeek: (Duration) -> Unit,
    onUpdatePlaybackSpeed: (String) -> Unit,
    onCloseClicked: () -> Unit,
    onOpenArticle: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Each branch gets the same `modifier`, so the caller's placement applies to whichever layout
    // is shown.
    if (isExpanded) {
        ExpandedAudioPlayer(
            stickyMedia = stickyMediaState,
            onPlayPauseClicked = onPlayPauseClicked,
            onSeekBackward = onSeekBackward,
            onSeekForward = onSeekForward,
            onSeek = onSeek,
            onUpdatePlaybackSpeed = onUpdatePlaybackSpeed,
            onMinimize = { updateIsExpanded(false) },
            onCloseClicked = onCloseClicked,
            onOpenArticle = onOpenArticle,
            modifier = modifier
        )
    } else {
        // The collapsed bar gets only `headline`, `isPlaying` and `isLoading`; `onExpand` asks for
        // `true`, which shows the expanded panel on the next recomposition.
        CollapsedAudioPlayer(
            headline = stickyMediaState.headline,
            isPlaying = stickyMediaState.isPlaying,
            isLoading = stickyMediaState.isLoading,
            onPlayPauseClicked = onPlayPauseClicked,
            onExpand = { updateIsExpanded(true) },
            modifier = modifier
        )
    }
}
