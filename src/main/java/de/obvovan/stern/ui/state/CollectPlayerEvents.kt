/*
 * Suspends while receiving player events from the channel, passing each one to
 * PlayerEventCollector.
 */
package de.obvovan.stern.ui.state

import kotlinx.coroutines.flow.receiveAsFlow

internal suspend fun MainViewModel.collectPlayerEvents() {
    playerEventChannel.eventChannel.receiveAsFlow()
        .collect(PlayerEventCollector(this))
}
