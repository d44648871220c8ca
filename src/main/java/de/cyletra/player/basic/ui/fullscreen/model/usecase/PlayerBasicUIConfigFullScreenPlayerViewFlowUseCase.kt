/*
 * Exposes the PlayerView of the current fullscreen-capable config by flattening that config's
 * playerViewFlow into one stream.
 */
package de.cyletra.player.basic.ui.fullscreen.model.usecase

import com.google.android.exoplayer2.ui.PlayerView
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull

internal class PlayerBasicUIConfigFullScreenPlayerViewFlowUseCase(
    private val fullscreenConfigFlowUseCase: PlayerBasicUIConfigFullScreenConfigFlowUseCase,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * flatMapConcat collects each playerViewFlow to completion before starting the next one. A
     * later config's views therefore appear only after the earlier flow ends.
     */
    operator fun invoke(): Flow<PlayerView?> =
        fullscreenConfigFlowUseCase()
            .mapNotNull {
                // Null configs are dropped, so a null in the output can only come from a
                // playerViewFlow itself.
                it?.playerViewFlow
            }
            .flatMapConcat { it }
            .flowOn(ioDispatcher)
}
