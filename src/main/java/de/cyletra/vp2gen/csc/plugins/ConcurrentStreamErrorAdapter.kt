/*
 * Turns a concurrent stream check error into two reactions on the controller. It launches a player
 * pause in the controller's coroutine scope. It also reports a max-devices core error to the
 * controller's core error listener.
 */
package de.cyletra.vp2gen.csc.plugins

import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.csc.ConcurrentStreamCheckPlayerError
import de.cyletra.vp2gen.csc.interfaces.ConcurrentStreamCheckErrorListener
import de.cyletra.vp2gen.error.PlayerCoreError
import kotlinx.coroutines.launch

/**
 * Forwards a concurrent stream check error to the controller's core error listener
 * as a [PlayerCoreError.MaxDevicesInAccountError].
 */
class ConcurrentStreamErrorAdapter(
    private val controller: ConcurrentStreamCheckController,
) : ConcurrentStreamCheckErrorListener {
    override fun handleConcurrentStreamError(error: ConcurrentStreamCheckPlayerError) {
        // The pause is launched, not awaited, so the core error may be reported before the pause
        // completes.
        controller.coroutineScope.launch {
            PlayerApi.controls.pause()
        }
        controller.coreErrorListener.onError(
            PlayerCoreError.MaxDevicesInAccountError(
                RuntimeException("ConcurrentStreamCheck: Max devices in account"),
            ),
        )
    }
}
