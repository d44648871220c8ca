/*
 * Passes the track-selection parameters builder, unbuilt, straight to the given track selector;
 * nothing else happens here.
 */
package de.cyletra.vp2gen.core.player

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

internal suspend fun applyVideoQualityParameters(
    cbcPlayerTrackSelector: PlayerTrackSelector,
    trackSelectionParameters: DefaultTrackSelector.Parameters.Builder
) {
    cbcPlayerTrackSelector.setTrackSelectionParameters(trackSelectionParameters)
}
