package de.cyletra.player.basic.ui.components

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import de.cyletra.player.basic.ui.data.PlayerBasicTimestamps

class BasicPlayerPreviewProvider : PreviewParameterProvider<Pair<Boolean, PlayerBasicTimestamps>> {

    /**
     * Each pair is a Boolean flag with position and duration. The cases include positions close to
     * the end (900 of 920) and values on either side of 3600 (3599 of 3601).
     */
    private val previews: Sequence<Pair<Boolean, PlayerBasicTimestamps>> =
        sequenceOf(
            Pair(
                true,
                PlayerBasicTimestamps(
                    position = 540L,
                    duration = 5560L
                )
            ),

            Pair(
                false,
                PlayerBasicTimestamps(
                    position = 30L,
                    duration = 180L
                )
            ),

            Pair(
                true,
                PlayerBasicTimestamps(
                    position = 900L,
                    duration = 920L
                )
            ),

            Pair(
                false,
                PlayerBasicTimestamps(
                    position = 10600L,
                    duration = 12500L
                )
            ),

            Pair(
                true,
                PlayerBasicTimestamps(
                    position = 3599L,
                    duration = 3601L
                )
            ),
        )

    /**
     * Returns the same sequence each time, so previews keep the order above.
     */
    override val values: Sequence<Pair<Boolean, PlayerBasicTimestamps>>
        get() = previews
}
