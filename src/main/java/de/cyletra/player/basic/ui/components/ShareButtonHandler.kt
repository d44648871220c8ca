/*
 * Handles the share button by launching the onShared callback in the model's lifecycle scope on
 * its main dispatcher.
 */
package de.cyletra.player.basic.ui.components

import android.content.Context

import de.cyletra.player.basic.ui.config.OnShareButtonClicked
import de.cyletra.player.basic.ui.extensions.launchTryCatch

// Runs the share callback in the player model's scope.

internal class ShareButtonHandler(
    val model: PlayerBasicVideoPlayerModel,
    val onShared: () -> Unit
) : OnShareButtonClicked {
    /**
     * The Context argument is not used; only the stored callback runs.
     */
    override fun onShareButtonClicked(context: Context) {
        model.lifeCycleScope.launchTryCatch(model.mainDispatcher) {
            onShared()
        }
    }
}
