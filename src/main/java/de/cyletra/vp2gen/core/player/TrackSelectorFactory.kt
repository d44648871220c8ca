package de.cyletra.vp2gen.core.player

import android.content.Context
import com.google.android.exoplayer2.trackselection.TrackSelector

/**
 * Builds the track selector for a new player (written from its callers: PlayerController and
 * PlayerTrackSelectorFactory).
 */
interface TrackSelectorFactory {
    fun create(context: Context): TrackSelector
}
