package de.cyletra.vp2gen.inactivity

import de.cyletra.vp2gen.config.PlayerTimeProvider
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive

/**
 * Controller class that emits a time flow
 *
 * @property timeProvider Provides the time that the flow emits
 */
class PlayerTimeFlowController(private val timeProvider: PlayerTimeProvider) : PlayerTimeFlowProvider {

    /**
     * Each collector runs its own loop and gets the current time at once, then one value every
     * TIME_REFRESH_RATE_IN_MS.
     */
    override val timeMsFlow: Flow<Long> = flow {
        // The loop stops once the collecting coroutine is cancelled.
        while (currentCoroutineContext().isActive) {
            emit(timeProvider.currentTimeInMs)
            delay(TIME_REFRESH_RATE_IN_MS)
        }
    }

    companion object {
        internal const val TIME_REFRESH_RATE_IN_MS = 1000L
    }
}
