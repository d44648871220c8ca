/*
 * PlayerException whose message states the exceeded admetadata timeout in milliseconds.
 */
package de.cyletra.vp2gen.exception

import de.cyletra.player.core.model.exception.PlayerException

class PlayerZenvotorAdMetadataTimeoutException(
    emergencyTimeoutMs: Long
) : PlayerException(
    "Canceling zenvotor ad playout because admetadata timeout engaged. It took longer than $emergencyTimeoutMs ms."
)
