/*
 * Supplies Compose previews with five fixed pairs of a Boolean flag and playback timestamps, all
 * in seconds, served as one reusable sequence.
 */
package de.cyletra.player.basic.ui.components

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import de.cyletra.player.basic.ui.data.PlayerBasicTimestamps

class BasicPlayerPreviewProvider : PreviewParameterProvider<Pair<Boolean, PlayerBasicTimestamps>> {

    /**
     * The values mix short and long media and positions near the end: 30 of 180 s, 900 of 920 s,
     * 10600 of 12500 s, and 3599 of 3601 s, one second either side of the 3600 s hour mark.
     */
    private val previews: Sequence<Pair<Boolean, PlayerBasicTimestamps>> =
        sequenceOf(
            Pair(
                true,
                PlayerBasicTimestamps(
                    currentPositionInSec = 540L,
                    totalDurationInSec = 5560L
                )
            ),

            Pair(
                false,
                PlayerBasicTimestamps(
                    currentPositionInSec = 30L,
                    totalDurationInSec = 180L
                )
            ),

            Pair(
                true,
                PlayerBasicTimestamps(
                    currentPositionInSec = 900L,
                    totalDurationInSec = 920L
                )
            ),

            Pair(
                false,
                PlayerBasicTimestamps(
                    currentPositionInSec = 10600L,
                    totalDurationInSec = 12500L
                )
            ),

            Pair(
                true,
                PlayerBasicTimestamps(
                    currentPositionInSec = 3599L,
                    totalDurationInSec = 3601L
                )
            ),
        )

    /**
     * Returns the same sequence each time, and a sequence made by sequenceOf can be iterated
     * repeatedly.
     */
    override val values: Sequence<Pair<Boolean, PlayerBasicTimestamps>>
        get() = previews
}
