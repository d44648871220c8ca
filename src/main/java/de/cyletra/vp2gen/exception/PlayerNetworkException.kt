package de.cyletra.vp2gen.exception

import de.cyletra.player.core.model.exception.PlayerException

/**
 * A request of the player failed: no connection, or the server answered with an error code.
 */
class PlayerNetworkException(message: String, cause: Throwable? = null) : PlayerException(message, cause)
