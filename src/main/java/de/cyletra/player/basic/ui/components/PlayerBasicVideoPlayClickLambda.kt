/*
 * Play-click handler that runs the optional suspending callback first and then notifies the
 * content model.
 */
package de.cyletra.player.basic.ui.components

import kotlinx.coroutines.CoroutineScope

private class PlayerBasicVideoPlayClickLambda(
    private val callback: (suspend () -> Any?)?,
    private val model: PlayerBasicVideoContentModel,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(
        scope: CoroutineScope,
    ): Any? {
        callback?.let {
            it()
        }
        // The model sees the click only after the callback returns, and is skipped if the callback
        // throws.
        model.onPlayClick()
        return Unit
    }
}
