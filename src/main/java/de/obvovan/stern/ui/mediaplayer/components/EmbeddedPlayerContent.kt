/*
 * Lays out the embedded media player inside a fading overlay container and picks one of three
 * layouts by window size class. All inputs are passed on unchanged to the chosen layout, together
 * with one shared modifier that fills the width and paints the background colour.
 */
package de.obvovan.stern.ui.mediaplayer.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import de.obvovan.stern.functionality.mediaplayer.entities.PlaybackSpeed
import de.obvovan.stern.ui.common.FadingOverlayContainer
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.PartnerBrand
import de.obvovan.stern.ui.mediaplayer.components.model.StickyMediaState
import kotlin.time.Duration

/**
 * Holds no state of its own: playback state comes in as available and isPlaying, and user actions
 * leave through the callbacks, so the caller decides what toggling, seeking, closing or a speed
 * change does. actions is a composable slot handed on as is.
 */
@Composable
internal fun EmbeddedPlayerContent(
    backgroundColor: Color,
    windowType: WindowType,
    available: StickyMediaState.Available,
    showArtwork: Boolean,
    showTitle: Boolean,
    partnerBrand: PartnerBrand,
    isPlaying: Boolean,
    onTogglePlayPause: () -> Unit,
    actions: @Composable () -> Unit,
    onClose: () -> Unit,
    onSeekTo: (Duration) -> Unit,
    onSelectSpeed: (PlaybackSpeed) -> Unit,
) {
    // The container gets the same windowType and backgroundColor as the inner layout, and its
    // first, positional flag is passed as false.
    FadingOverlayContainer(
        false,
        windowType = windowType,
        backgroundColor = backgroundColor,
    ) {
        // Built once and shared by every branch. background comes after fillMaxWidth, so the
        // colour covers the full width and not only the content's own size.
        val modifier =
            Modifier
                .fillMaxWidth()
                .background(backgroundColor)

        // Every branch passes the same arguments and differs only in which layout is called. For
        // example, Medium calls LeadMedium and also passes windowType = Medium on to it.
        when (windowType) {
            // Layout for the narrowest window class.
            WindowType.Compact ->
                LeadCompact(
                    available = available,
                    showArtwork = showArtwork,
                    showTitle = showTitle,
                    partnerBrand = partnerBrand,
                    isPlaying = isPlaying,
                    onTogglePlayPause = onTogglePlayPause,
                    actions = actions,
                    onClose = onClose,
                    onSeekTo = onSeekTo,
                    onSelectSpeed = onSelectSpeed,
                    windowType = windowType,
                    backgroundColor = backgroundColor,
                    modifier = modifier,
                )

            // Layout for the intermediate window class.
            WindowType.Medium ->
                LeadMedium(
                    available = available,
                    showArtwork = showArtwork,
                    showTitle = showTitle,
                    partnerBrand = partnerBrand,
                    isPlaying = isPlaying,
                    onTogglePlayPause = onTogglePlayPause,
                    actions = actions,
                    onClose = onClose,
                    onSeekTo = onSeekTo,
                    onSelectSpeed = onSelectSpeed,
                    windowType = windowType,
                    backgroundColor = backgroundColor,
                    modifier = modifier,
                )

            // Layout for the widest window class.
            WindowType.Expanded ->
                LeadExpanded(
                    available = available,
                    showArtwork = showArtwork,
                    showTitle = showTitle,
                    partnerBrand = partnerBrand,
                    isPlaying = isPlaying,
                    onTogglePlayPause = onTogglePlayPause,
                    actions = actions,
                    onClose = onClose,
                    onSeekTo = onSeekTo,
                    onSelectSpeed = onSelectSpeed,
                    windowType = windowType,
                    backgroundColor = backgroundColor,
                    modifier = modifier,
                )
        }
    }
}
