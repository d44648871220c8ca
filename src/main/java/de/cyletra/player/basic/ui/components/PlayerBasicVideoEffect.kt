/*
 * Callback with two roles chosen by kind: kind 1 restores the player from fullscreen into an empty
 * view state, and any other kind launches contentLaunchJob in a lifecycle scope, with errors
 * caught by launchTryCatch.
 */
package de.cyletra.player.basic.ui.components

import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.exoplayer2.ui.PlayerView
import de.cyletra.player.basic.ui.extensions.launchTryCatch

internal class PlayerBasicVideoEffect(private val kind: Int, private val primary: Any, private val secondary: Any, private val tertiary: Any) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> {
                val viewState = secondary as MutableState<PlayerView?>
                // Skips restoring when a view is already set, so a repeated call leaves the
                // current view in place.
                if (viewState.value == null) {
                    (primary as PlayerBasicVideoPlayerModel).restoreFromFullscreen((tertiary as MutableState<Boolean>).value, PlayerViewSetter(1, viewState))
                }
            }
            else -> (primary as LifecycleCoroutineScope).launchTryCatch { contentLaunchJob(secondary as (eventName: String) -> Unit, tertiary as PlayerBasicVideoContentModel) }
        }
    }

}
