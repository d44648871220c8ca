/*
 * Concurrent stream check errors as singletons with distinct codes from 91000 to 91500. They all
 * pass the same string resource to CoreErrorCode.
 */
package de.cyletra.vp2gen.error

import de.cyletra.vp2gen.R

sealed class ConcurrentStreamCheckError(override val errorCode: Int) :
    CoreErrorCode(errorCode, R.string.foundation_player_error_concurrent_stream_check) {

    data object CriticalTechnical : ConcurrentStreamCheckError(91000)
    data object KilledSession : ConcurrentStreamCheckError(91100)
    data object NoSession : ConcurrentStreamCheckError(91200)
    data object InvalidToken : ConcurrentStreamCheckError(91300)
    data object BadRequest : ConcurrentStreamCheckError(91400)
    /**
     * Numbered 91410, beside BadRequest's 91400.
     */
    data object InvalidRrn : ConcurrentStreamCheckError(91410)
    data object TooManyConcurrentUsers : ConcurrentStreamCheckError(91500)
}
