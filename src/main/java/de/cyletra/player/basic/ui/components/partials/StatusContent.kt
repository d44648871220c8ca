/*
 * Builds the player's status row, which shows either a "live" label or a "current / total" time
 * text. Both go through StatusContent, so they share the same padding and vertical centering. The
 * timestamp text formats each value with toFormattedTime. Each result is cached with remember and
 * keyed on its own value, so a position change reformats only the position and leaves the total
 * duration alone. The previews render both variants inside BasicUITheme.
 */
package de.cyletra.player.basic.ui.components.partials

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import de.cyletra.player.basic.ui.R
import de.cyletra.player.basic.ui.components.BasicPlayerPreviewProvider
import de.cyletra.player.basic.ui.data.PlayerBasicTimestamps
import de.cyletra.player.basic.ui.extensions.toFormattedTime
import de.cyletra.player.basic.ui.themes.BasicUITheme

@Composable
fun LiveStatusText() {
    StatusContent {
        Text(
            text = stringResource(R.string.button_live)
        )
    }
}

@Preview
@Composable
fun PlayerLiveStatusPreview() {
    BasicUITheme {
        LiveStatusText()
    }
}

@Composable
fun PlayerTimestampsText(totalDuration: Long, currentPosition: Long) {
    val formattedTotalDuration = remember(totalDuration) { totalDuration.toFormattedTime() }
    val formattedCurrentPosition = remember(currentPosition) { currentPosition.toFormattedTime() }
    StatusContent {
        // The format_times resource takes the current position as its first argument and the total
        // duration as its second.
        Text(text = stringResource(R.string.format_times, formattedCurrentPosition, formattedTotalDuration))
    }
}

@Preview
@Composable
fun PlayerTimestampsTextPreview(@PreviewParameter(BasicPlayerPreviewProvider::class) previewData: Pair<Boolean, PlayerBasicTimestamps?>) {
    BasicUITheme {
        val timestamps = previewData.second
        // The preview provider may give null timestamps; both values then fall back to 0L, so the
        // text still renders.
        PlayerTimestampsText(timestamps?.totalDurationInSec ?: 0L, timestamps?.currentPositionInSec ?: 0L)
    }
}

@Composable
fun StatusContent(
    content: @Composable () -> Unit
) {
    // The row pads 18dp on the sides and 8dp above and below, and lays its children out from the
    // start edge.
    Row(
        modifier = Modifier.padding(horizontal = 18.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
    ) { content() }
}
