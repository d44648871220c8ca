/*
 * Supplies a 2.dp-high Material3 slider track as a composable lambda over SliderState, using the
 * theme's highlight color for the active part and its subtle border color for the rest.
 */
package de.obvovan.stern.ui.mediaplayer.components.stickyplayer

import androidx.compose.foundation.layout.height
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.theme.AppTheme

@OptIn(ExperimentalMaterial3Api::class)
internal val stickyAudioPlayerSeekbarTrack =
    @Composable { state: SliderState ->
        val colors = AppTheme.sternColorsPalette
        // The empty drawStopIndicator and the zero gap and inner corner sizes leave a plain line
        // whose segments meet flush.
        SliderDefaults.Track(
            sliderState = state,
            modifier = Modifier.height(2.dp),
            colors =
                SliderDefaults.colors(
                    activeTrackColor = colors.colorBorderHighlight,
                    inactiveTrackColor = colors.borderSubtle,
                ),
            drawStopIndicator = {},
            thumbTrackGapSize = 0.dp,
            trackInsideCornerSize = 0.dp,
        )
    }
