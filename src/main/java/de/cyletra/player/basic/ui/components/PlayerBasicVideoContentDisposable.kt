/*
 * Adapts the content model's cleanup to a Compose effect result, so disposing the effect calls
 * onDispose.
 */
package de.cyletra.player.basic.ui.components

import androidx.compose.runtime.DisposableEffectResult

private class PlayerBasicVideoContentDisposable(
    private val model: PlayerBasicVideoContentModel,
) : DisposableEffectResult {
    override fun dispose() {
        model.onDispose()
    }
}
