/*
 * PlayerException reporting that Zenvotor initialization was cancelled after the given emergency
 * timeout in milliseconds.
 */
package de.cyletra.vp2gen.exception

import de.cyletra.player.core.model.exception.PlayerException

class PlayerZenvotorEmergencyTimeoutException(
    emergencyTimeoutMs: Long
) : PlayerException(
    "Canceling zenvotor initialization because emergency timeout engaged. " +
            "It took longer than $emergencyTimeoutMs ms."
)
