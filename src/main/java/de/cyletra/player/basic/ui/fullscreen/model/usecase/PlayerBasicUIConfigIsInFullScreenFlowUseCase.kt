/*
 * Reports whether the player is in fullscreen by following the isFullscreenFlow of whichever
 * fullscreen-capable config was emitted last.
 */
package de.cyletra.player.basic.ui.fullscreen.model.usecase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

internal class PlayerBasicUIConfigIsInFullScreenFlowUseCase(
    private val fullscreenConfigFlowUseCase: PlayerBasicUIConfigFullScreenConfigFlowUseCase,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * transformLatest cancels collection of the previous config's isFullscreenFlow when a new
     * config arrives. Values therefore always come from the newest config, and a switch to null
     * yields exactly one false.
     */
    operator fun invoke(): Flow<Boolean> =
        fullscreenConfigFlowUseCase()
            .transformLatest {
                // without a fullscreen-capable config the player is never in fullscreen
                emitAll(it?.isFullscreenFlow ?: flowOf(false))
            }.flowOn(ioDispatcher)
}
