package de.cyletra.vp2gen.core.player

import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.trackselection.MappingTrackSelector

import kotlinx.coroutines.flow.StateFlow

/**
 * Provider of player tracks;
 */
interface PlayerTrackProvider {
    /**
     * Information about currently available tracks in player.
     */
    val trackFlow: StateFlow<Tracks?>

    /**
     * Reacts to Track Changes
     */
    val currentMappedTrackInfoFlow: StateFlow<MappingTrackSelector.MappedTrackInfo?>
}
