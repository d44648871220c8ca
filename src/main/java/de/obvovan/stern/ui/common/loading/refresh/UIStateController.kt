/*
 * Maps a stream of keys to UI states. Collection starts with startKey, and each later refresh
 * cancels the running provider flow and switches to the new key's flow.
 */
package de.obvovan.stern.ui.common.loading.refresh

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest

abstract class UIStateController<Key, Output, Failed>(
    private val startKey: () -> Key,
    val dataProvider: suspend (Key) -> Flow<UIState<Output, Failed>>,
) {
    /**
     * With no replay and one slot that drops the oldest key, tryEmit never suspends and a burst
     * keeps only its newest key.
     */
    private val refreshKeys = MutableSharedFlow<Key>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    // Starts with the initial key, then switches to the latest refreshed key's data
    @ExperimentalCoroutinesApi
    val state: Flow<UIState<Output, Failed>> = refreshKeys
        .onStart { emit(startKey()) }
        .transformLatest { key ->
            emitAll(dataProvider(key))
        }

    /**
     * A key sent while nobody collects state is lost, because nothing is replayed.
     */
    fun refresh(key: Key) {
        refreshKeys.tryEmit(key)
    }
}
