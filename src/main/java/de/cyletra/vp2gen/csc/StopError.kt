/*
 * Sealed set of six singleton error cases, so a when over StopError can cover them all without
 * else.
 */
package de.cyletra.vp2gen.csc

sealed interface StopError : ConcurrentStreamCheckError {

    data object BadRequest : StopError

    data object InvalidToken : StopError

    data object MissingToken : StopError

    data object InvalidUrlProvided : StopError

    data object CriticalTechnical : StopError

    data object Unknown : StopError
}
