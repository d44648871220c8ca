/*
 * Maps the provider's stream of saved config lists to the first entry of type
 * PlayerBasicUIConfig.WithFullscreenMode, or null when none matches. The player-view and
 * fullscreen-state use cases shown here both subscribe to this flow.
 */
package de.cyletra.player.basic.ui.fullscreen.model.usecase

import de.cyletra.player.basic.ui.config.PlayerBasicUIConfig
import de.cyletra.player.basic.ui.config.PlayerBasicUiConfigProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

internal class PlayerBasicUIConfigFullScreenConfigFlowUseCase(
    private val playerBasicUiConfigProvider: PlayerBasicUiConfigProvider,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Lists are scanned in order, so for [A, B] where only B supports fullscreen the flow emits B.
     * An empty list yields null. flowOn moves only the upstream collection onto ioDispatcher.
     */
    operator fun invoke(): Flow<PlayerBasicUIConfig.WithFullscreenMode?> =
        playerBasicUiConfigProvider
            .savedConfigsFlow
            .map { configList ->
                // first saved config that supports fullscreen mode, or null
                configList
                    .filterIsInstance<PlayerBasicUIConfig.WithFullscreenMode>()
                    .firstOrNull()
            }.flowOn(ioDispatcher)
}
