/*
 * Passes the stored app bar state, flags and commands to Actions in the given RowScope, adding TTS
 * button colours that are rebuilt from the isPlaying value on every call.
 */
package de.obvovan.stern.ui.home.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

import de.obvovan.stern.ui.common.components.buttons.TtsButtonDefaults
import de.obvovan.stern.ui.home.state.AppBarState

internal class OverlayTopBarContent(val appBarState: AppBarState, val isTtsVisible: Boolean, val isBookmarkVisible: Boolean, val commands: AppBarCommands) {
    @Composable
    operator fun invoke(scope: RowScope, isPlaying: Boolean) {
        val colors = TtsButtonDefaults.ttsButtonColors(isPlaying = isPlaying)
        scope.Actions(appBarState, isTtsVisible, isBookmarkVisible, commands, colors)
    }

}
