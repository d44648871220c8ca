/*
 * Passes each player core error to a PlayerBasicUIViewModel, reporting it inside a coroutine that
 * the view model launches through launchLogError.
 */
package de.cyletra.player.basic.ui.viewmodels

import de.cyletra.player.basic.ui.extensions.launchLogError
import de.cyletra.vp2gen.error.PlayerCoreError
import de.cyletra.vp2gen.interfaces.PlayerCoreErrorListener

internal class PlayerCoreErrorForwarder(private val viewModel: PlayerBasicUIViewModel) :
    PlayerCoreErrorListener {
    override fun onError(error: PlayerCoreError) {
        viewModel.launchLogError { viewModel.reportCoreError(error) }
    }
}
