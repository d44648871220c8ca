/*
 * Creates a PlayerTrackSelector for a given Context, with a new AdaptiveTrackSelection.Factory
 * each time. The PlayerTrackController comes lazily from Koin through this factory's one injected
 * property, so selectors built by one factory instance share that controller.
 */
package de.cyletra.vp2gen.core.player

import android.content.Context

import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelector

import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent

import org.koin.core.component.inject

internal class PlayerTrackSelectorFactory : TrackSelectorFactory, PlayerCoreContextAwareKoinComponent {

    private val trackController: PlayerTrackController by inject()

    override fun create(context: Context): TrackSelector {
        return PlayerTrackSelector(
            context = context,
            adaptiveTrackSelectionFactory = AdaptiveTrackSelection.Factory(),
            trackController = trackController
        )
    }
}
