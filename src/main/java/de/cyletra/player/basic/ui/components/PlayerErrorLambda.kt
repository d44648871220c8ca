package de.cyletra.player.basic.ui.components

import de.cyletra.vp2gen.error.PlayerCoreError

// Reports a failure as an invalid lifecycle state to the player's core error listener.

class PlayerErrorLambda(
    val model: PlayerBasicVideoPlayerModel,
    val kind: Int
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // Any kind value, including unknown ones, wraps the throwable as
        // InvalidLifecycleStateError.
        when (kind) {
            0 -> {
                val defaultValue = PlayerCoreError.InvalidLifecycleStateError(throwable)
                // The throwable is reported, not rethrown.
                model.coreErrorListener.onError(defaultValue)
            }
            else -> {
                val defaultValue = PlayerCoreError.InvalidLifecycleStateError(throwable)
                model.coreErrorListener.onError(defaultValue)
            }
        }
    }
}
