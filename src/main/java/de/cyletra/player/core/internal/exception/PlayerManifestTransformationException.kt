/*
 * Player error for a failed manifest transformation, carrying a message and optional cause.
 */
package de.cyletra.player.core.internal.exception

import de.cyletra.player.core.model.exception.PlayerException

class PlayerManifestTransformationException(message: String, cause: Throwable? = null) :
    PlayerException(message, cause)
