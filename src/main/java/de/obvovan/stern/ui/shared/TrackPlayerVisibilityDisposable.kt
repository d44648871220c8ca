package de.obvovan.stern.ui.shared

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State

/**
 * Handles cleanup when the containing composable leaves composition.
 *
 * @param activeKeyState The state holding the currently active player item key to be hidden.
 * @param onCommand The callback that receives the visibility change.
 */
internal class TrackPlayerVisibilityDisposable(
    private val activeKeyState: State<de.obvovan.stern.ui.mediaplayer.components.model.EmbeddedUiPlayerState>,
    private val onCommand: (ContentCommand) -> Unit
) : DisposableEffectResult {
    /**
     * Reads the key when disposal runs, so the item active at that moment is reported hidden.
     */
    override fun dispose() {
        ContentCommand.MediaVisibilityChanged(
            activeKeyState.value.activeKey,
            false
        ).also { onCommand(it) }
    }
}
