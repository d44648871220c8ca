/*
 * Publishes the player's current tracks and mapped track info as state flows, both starting at
 * null. notifyNewTrackInfo writes mapped info straight through, while onTrackChanged publishes
 * tracks only when the event's playerId matches the player currently supplied by the provider, so
 * events from any other player are dropped.
 */
package de.cyletra.vp2gen.core.player

import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.trackselection.MappingTrackSelector

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class PlayerTrackController(
    private val playerProvider: PlayerProvider,
) : PlayerTrackProvider {
    private val _trackFlow = MutableStateFlow<Tracks?>(null)
    override val trackFlow: StateFlow<Tracks?> = _trackFlow
    private val currentMappedTrackInfoMutableFlow = MutableStateFlow<MappingTrackSelector.MappedTrackInfo?>(null)
    /**
     * Each read returns a new read-only view over the same mutable state.
     */
    override val currentMappedTrackInfoFlow: StateFlow<MappingTrackSelector.MappedTrackInfo?>
        get() = currentMappedTrackInfoMutableFlow.asStateFlow()

    fun notifyNewTrackInfo(trackInfo: MappingTrackSelector.MappedTrackInfo?) {
        currentMappedTrackInfoMutableFlow.value = trackInfo
    }

    suspend fun onTrackChanged(tracks: Tracks, playerId: String) {
        // The cast throws if the provider returns a player of any other type.
        val foundationPlayer = playerProvider.provideExoPlayer() as CBCForwardingPlayer
        if (foundationPlayer.playerId != playerId) {
            return
        }
        // Emitting to a StateFlow does not suspend, and a value equal to the current one does not
        // reach collectors again.
        _trackFlow.emit(tracks)
    }
}
