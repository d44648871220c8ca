/*
 * Renders an audio player as a rounded, shadowed card. StandardAudioPlayer derives one background
 * tint from the media state and wraps everything in AudioPlayerCard. Inside the card it stacks an
 * optional header (artwork, kicker and a scrolling headline) above a row of playback controls. All
 * data comes from a StickyMediaState.Available value, and every user action leaves through
 * callbacks, so no playback state is kept here. The showHeader flag also gates the speed flag and
 * the seek buttons, while the loading flag swaps the text for a shimmer bar and disables the
 * controls.
 */
package de.obvovan.stern.ui.mediaplayer.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.valentinilk.shimmer.shimmer
import de.obvovan.stern.functionality.mediaplayer.entities.PlaybackSpeed
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.components.AppImageView
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.common.window.getAppWindowSize
import de.obvovan.stern.ui.entities.ImageAspectRatio
import de.obvovan.stern.ui.mediaplayer.components.collapsedplayer.MarqueeText
import de.obvovan.stern.ui.mediaplayer.components.controls.AudioPlayerControlButtonsRow
import de.obvovan.stern.ui.mediaplayer.components.model.StickyMediaState
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * Stateless audio player card showing a header row and the playback controls
 * for [media].
 *
 * When [onFallbackClick] is set, the whole card is clickable.
 */
@Composable
fun StandardAudioPlayer(
    media: StickyMediaState.Available,
    onPlayPauseClick: () -> Unit,
    onSeekTo: (Duration) -> Unit,
    onSpeedSelect: (PlaybackSpeed) -> Unit,
    modifier: Modifier = Modifier,
    onFallbackClick: (() -> Unit)? = null,
    onSecondaryClick: (() -> Unit)? = null,
    showHeader: Boolean = true,
) {
    // The same derived background goes to the card, the header and the controls row, so changing
    // it here shifts the tint of all three together.
    val background = compositeOver(media.backgroundColor, Color.Black.copy(alpha = 0.1f))
    // Without a fallback callback a bare Modifier is used, so the card gets no click handling and
    // no ripple at all.
    val cardClick =
        if (onFallbackClick != null) {
            Modifier.clickable { onFallbackClick() }
        } else {
            Modifier
        }

    AudioPlayerCard(
        color = background,
        modifier = modifier.then(cardClick),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Hiding the header also passes false as showSpeed to the controls row, which disables
            // both seek buttons.
            if (showHeader) {
                StandardHeaderRow(
                    available = media,
                    onClick = onSecondaryClick,
                    background = background,
                )
            }

            // onFallbackClick is reused as onSpeed, so the row's audio animation tap triggers the
            // same action as tapping the card.
            StandardControlsRow(
                available = media,
                onPlayPauseClick = onPlayPauseClick,
                onSeekTo = onSeekTo,
                onSpeedSelect = onSpeedSelect,
                onSpeed = onFallbackClick,
                showSpeed = showHeader,
                background = background,
            )
        }
    }
}

/**
 * Card container with rounded corners, a soft drop shadow and a hairline
 * border. Background and border tint are derived from [color].
 */
@Composable
fun AudioPlayerCard(
    color: Color,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    // The container is the given color darkened by a 10% black layer. The header's marquee overlay
    // recomputes this same expression from the same background, so the two surfaces match.
    val containerColor = Color.Black.copy(alpha = 0.1f).compositeOver(color)
    // The hairline border mixes the container color with 15% white, so it is derived from the card
    // tint rather than set as a fixed color.
    val borderColor = compositeOver(containerColor, Color.White.copy(alpha = 0.15f))
    val shadowColor = Color.Black.copy(alpha = 0.1f)
    val shape = RoundedCornerShape(4.dp)

    // The card's own elevation is 0 dp, so the only shadow comes from the shadow modifier. Its
    // clip = false keeps content from being cut to the shadow's shape, and the border reuses the 4
    // dp shape so it follows the corners.
    Card(
        modifier =
            modifier
                .shadow(
                    elevation = 6.dp,
                    shape = shape,
                    clip = false,
                    ambientColor = shadowColor,
                    spotColor = shadowColor,
                ).border(width = 1.dp, color = borderColor, shape = shape),
        shape = shape,
        colors =
            CardDefaults.cardColors(
                containerColor = containerColor,
            ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        content = {
            Box(content = content)
        },
    )
}

/**
 * Places the artwork, a 16 dp gap, then a text column that takes the remaining width through
 * weight(1f). When onClick is set, only that column is clickable, and taps there go to onClick
 * rather than to the card's handler.
 */
@Composable
private fun StandardHeaderRow(
    available: StickyMediaState.Available,
    onClick: (() -> Unit)?,
    background: Color,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        ArtworkBox(available = available)
        Spacer(modifier = Modifier.width(16.dp))
        Column(
            modifier =
                Modifier
                    .weight(1f)
                    .then(if (onClick != null) Modifier.clickable { onClick() } else Modifier),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            if (available.isLoading) {
                LoadingPlaceholder()
            } else {
                // A null or blank kicker becomes an empty string before uppercasing. For example,
                // "  " yields "" and "news" yields "NEWS". The color comes from
                // calculateKickerColor, dimmed to 70% alpha.
                SimpleTextView(
                    text = available.kicker?.takeIf { it.isNotBlank() }.orEmpty().uppercase(),
                    tag = "standardAudioPlayerKicker",
                    style = AppTheme.typography.factTypography.eyebrowXs,
                    color =
                        calculateKickerColor(
                            available.backgroundColor,
                            AppTheme.sternColorsPalette.txtLight,
                        ).copy(alpha = 0.7f),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Spacer(modifier = Modifier.height(4.dp))
                // A blank or missing headline is shown as an empty string. The overlay color
                // equals the card's container color for this background.
                MarqueeText(
                    text = available.headline?.takeIf { it.isNotBlank() }.orEmpty(),
                    overlayColor = Color.Black.copy(alpha = 0.1f).compositeOver(background),
                    textColor = AppTheme.sternColorsPalette.txtLight,
                    modifier = Modifier.fillMaxWidth(),
                    style = AppTheme.typography.factTypography.headlineBase,
                )
            }
        }
    }
}

/**
 * The artwork is a square of 56 dp when the window width is Compact and 72 dp otherwise. Clipping
 * to the 8 dp shape rounds the image corners. The translucent white backdrop shows behind the
 * headphones icon when there is no image.
 */
@Composable
private fun ArtworkBox(available: StickyMediaState.Available) {
    val boxSize =
        when (getAppWindowSize().widthInfo) {
            WindowType.Compact -> 56.dp
            else -> 72.dp
        }
    val shape = RoundedCornerShape(8.dp)
    Box(
        modifier =
            Modifier
                .size(boxSize)
                .clip(shape)
                .background(
                    Color.White.copy(alpha = 0.2f),
                    shape,
                ),
        contentAlignment = Alignment.Center,
    ) {
        // The image is read into a local val so that the null check smart-casts it before it is
        // passed to AppImageView.
        val image = available.image
        if (image != null) {
            AppImageView(
                data = image,
                modifier = Modifier.matchParentSize(),
                ratio = ImageAspectRatio.AspectRatio.Ratio1X1,
            )
        } else {
            Icon(
                painter = painterResource(id = R.drawable.ic_headphones),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = AppTheme.sternColorsPalette.txtLight.copy(alpha = 0.8f),
            )
        }
    }
}

/**
 * While loading, a single 14 dp shimmering bar stands in for both the kicker and the headline.
 */
@Composable
private fun LoadingPlaceholder() {
    val shimmerBrush = AppTheme.sternColorsPalette.bgEmphasized100.copy(alpha = 0.4f)
    Box(
        modifier =
            Modifier
                .height(14.dp)
                .fillMaxWidth()
                .shimmer()
                .background(
                    color = shimmerBrush,
                    shape = RoundedCornerShape(2.dp),
                ),
    )
}

/**
 * Maps the media state and flags onto AudioPlayerControlButtonsRow and turns the row's seek taps
 * into absolute positions for onSeekTo. For example, at 42 s the buttons request 32 s and 52 s.
 */
@Composable
private fun StandardControlsRow(
    available: StickyMediaState.Available,
    onPlayPauseClick: () -> Unit,
    onSeekTo: (Duration) -> Unit,
    onSpeedSelect: (PlaybackSpeed) -> Unit,
    onSpeed: (() -> Unit)?,
    showSpeed: Boolean,
    background: Color,
) {
    // Enablement by case: while loading, nothing is enabled. When not loading and showSpeed is
    // false, only play/pause is enabled. When not loading and showSpeed is true, all three buttons
    // are enabled.
    val isInteractive = !available.isLoading
    val isSeekEnabled = showSpeed && !available.isLoading
    // If the background is opaque, the result equals the background, so bgDark only shows through
    // where the background is translucent.
    val controlContainer = background.compositeOver(AppTheme.sternColorsPalette.bgDark)
    // extraContent builds the speed chip from whatever text and enabled values the row supplies,
    // tinted with controlContainer, and it reports selections through the same onSpeedSelect as
    // onSpeedClick.
    AudioPlayerControlButtonsRow(
        isPlaying = available.isPlaying,
        playbackSpeedText = available.speed.asPlaybackSpeedValueLabel(),
        onPlayPauseClick = onPlayPauseClick,
        // The seek buttons move 10 s from the current position, as FoundationPlayer's
        // seekBackward/seekForward do.
        onSeekBackwardClick = { onSeekTo(available.currentPosition - 10.seconds) },
        onSeekForwardClick = { onSeekTo(available.currentPosition + 10.seconds) },
        onSpeedClick = onSpeedSelect,
        isForwardEnabled = isSeekEnabled,
        isPlayPauseEnabled = isInteractive,
        isBackwardEnabled = isSeekEnabled,
        onAudioAnimationClick = onSpeed,
        extraContent = { text, enabled ->
            PlaybackSpeedChip(
                speedValue = text,
                enabled = enabled,
                onSpeedSelect = onSpeedSelect,
                backgroundColor = controlContainer,
            )
        },
    )
}
