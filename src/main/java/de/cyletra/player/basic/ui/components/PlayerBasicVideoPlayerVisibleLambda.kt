/*
 * Suspending handler that tells the content model the player became visible, passing the
 * configuration supplied at construction, and returns Unit.
 */
package de.cyletra.player.basic.ui.components

import de.cyletra.player.core.model.playerconfig.PlayerConfig
import kotlinx.coroutines.CoroutineScope

private class PlayerBasicVideoPlayerVisibleLambda(
    private val model: PlayerBasicVideoContentModel,
    private val config: PlayerConfig,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(
        scope: CoroutineScope,
    ): Any? {
        model.onPlayerIsVisible(config)
        return Unit
    }
}
