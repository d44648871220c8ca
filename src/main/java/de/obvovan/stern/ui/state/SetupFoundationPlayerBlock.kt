/*
 * Launches one parent coroutine with three concurrent children: collecting player state,
 * collecting player events, and stopping media based on plus-user status. Cancelling the returned
 * Job cancels all three.
 */
package de.obvovan.stern.ui.state

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

internal fun CoroutineScope.setupFoundationPlayerBlock(
    model: MainViewModel
) = launch {
    launch { model.collectPlayerState() }
    launch { model.collectPlayerEvents() }

    // Reacts only when the plus-user status actually changes
    launch {
        // collectLatest cancels a still-running stopAllMediaOnFlag call when a newer status
        // arrives, so only the latest flag is applied.
        model
            .getUserInfoUseCase()
            .plusUserFlow()
            .distinctUntilChanged()
            .collectLatest { model.stopAllMediaOnFlag(it) }
    }
}
