/*
 * Sealed PlayerException pair reporting a playback speed below or above the quoted range, with the
 * rejected value placed in the message.
 */
package de.cyletra.vp2gen.exception

import de.cyletra.player.core.model.exception.PlayerException

/**
 * Because the class is sealed, a when over it is exhaustive with just the two nested cases.
 */
sealed class PlayerSpeedBoundsException(
    message: String
) : PlayerException(message) {

    class PlayerSpeedLowerBoundsException(value: Float) : PlayerSpeedBoundsException(
        "The handed over speed value $value is lower than the minimum " +
                "lower bound 0.1."
    )

    class PlayerSpeedUpperBoundsException(value: Float) : PlayerSpeedBoundsException(
        "The handed over speed value $value is higher than the maximum " +
                "upper bound 3.5."
    )
}
