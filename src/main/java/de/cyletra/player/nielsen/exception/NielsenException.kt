package de.cyletra.player.nielsen.exception

import de.cyletra.player.core.model.exception.PlayerException

/**
 * Base of the errors the Nielsen plugin reports.
 */
open class NielsenException(message: String, cause: Throwable? = null) : PlayerException(message, cause)
