/*
 * Callback that stores a delivered PlayerView into the shared view state, so composables reading
 * that state recompose with the new view.
 */
package de.cyletra.player.basic.ui.components

import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.ui.PlayerView

internal class PlayerViewSetter(private val kind: Int, private val viewState: MutableState<PlayerView?>) : (PlayerView) -> Unit {
    override fun invoke(playerView: PlayerView) {
        when (kind) {
            0 -> viewState.value = playerView
            else -> viewState.value = playerView
        }
    }

}
