package de.cyletra.vp2gen.tracking.model

import de.cyletra.player.core.model.exception.PlayerException

/**
 * Should never occur
 */
object PlayerLiveTrackingMissingAccessTokenException : PlayerException(message = "Could not retrieve access token for live tracking." +
        "This is suspicious as the prerequirements for the live tracking plugin are evaluated during the build method of the PlayerPlayoutConfigurator.")
