/*
 * Mirrors player state into sticky UI state; collectLatest cancels a stale update when newer state
 * arrives.
 */
package de.obvovan.stern.ui.state

import kotlinx.coroutines.flow.collectLatest

internal suspend fun MainViewModel.collectPlayerState() {
    foundationPlayer.playerState.collectLatest { updateStickyState(it) }
}
