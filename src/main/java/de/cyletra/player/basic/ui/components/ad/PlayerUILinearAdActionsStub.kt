/*
 * Fullscreen click handler that does nothing and returns no Job to await.
 */
package de.cyletra.player.basic.ui.components.ad

import de.cyletra.player.basic.ui.data.PlayerUILinearAdActions
import kotlinx.coroutines.Job

class PlayerUILinearAdActionsStub : PlayerUILinearAdActions {
    override fun onFullscreenButtonClicked(): Job? = null
}
