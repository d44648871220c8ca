/*
 * Failures the player reports from the concurrent-stream check, each carrying a CoreErrorCode;
 * both cases use ClientError.MaxConcurrentStreams.
 */
package de.cyletra.vp2gen.csc

import de.cyletra.vp2gen.error.ClientError
import de.cyletra.vp2gen.error.CoreErrorCode

sealed class ConcurrentStreamCheckPlayerError(val errorCode: CoreErrorCode) {
    data object KilledSessionError : ConcurrentStreamCheckPlayerError(
        errorCode = ClientError.MaxConcurrentStreams,
    )

    data object TooManyConcurrentUsersError : ConcurrentStreamCheckPlayerError(
        errorCode = ClientError.MaxConcurrentStreams,
    )
}
