/*
 * Forwards one argument to the PlayerActions callback selected by variant, casting it to that
 * callback's type; every variant above 2 toggles fullscreen.
 */
package de.cyletra.player.basic.ui.components.content

import android.content.Context
import de.cyletra.player.basic.ui.data.PlayerActions
import de.cyletra.player.basic.ui.data.SeekAction
import de.cyletra.player.basic.ui.data.SubtitleDropdownItem

class PlayerActionHandler(
    val actions: PlayerActions,
    val variant: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (variant) {
            0 -> actions.onSeek(value as SeekAction)
            // Selecting a subtitle also closes the subtitle menu, but only after the selection is
            // reported.
            1 -> actions.onSubtitleSelected(value as SubtitleDropdownItem).also {
                actions.hideSubtitleMenu()
            }

            2 -> actions.onShareButtonClicked(value as Context)
            else -> actions.onFullscreenButtonClicked(value as Boolean)
        }
    }
}
