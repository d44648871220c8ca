/*
 * A PlayerException with a fixed message rejecting video while audio runs.
 */
package de.cyletra.player.basic.ui.exception

import de.cyletra.player.core.model.exception.PlayerException

internal class PlayerBasicUISimultaneousAudioVideoPlayerException : PlayerException(
    "Cannot start video when audioService is running.",
)
