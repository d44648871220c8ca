/*
 * The sealed base type for STUS manifest errors, carrying a message and an optional cause into
 * PlayerException.
 */
package de.cyletra.vp2gen.stus

import androidx.compose.runtime.internal.StabilityInferred

import de.cyletra.player.core.model.exception.PlayerException

@StabilityInferred(parameters = 0)
sealed class PlayerStusException constructor(
    message: String,
    cause: Throwable? = null
) : PlayerException(message = message, cause = cause)
