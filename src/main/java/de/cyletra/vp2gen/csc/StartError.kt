/*
 * Start failure cases as a sealed class; TooManyConcurrentUsers appears only here, not among
 * heartbeat errors.
 */
package de.cyletra.vp2gen.csc

sealed class StartError : ConcurrentStreamCheckError {
    data object BadRequest : StartError()
    data object InvalidToken : StartError()
    data object InvalidUrlProvided : StartError()
    data object MissingToken : StartError()
    data object TooManyConcurrentUsers : StartError()
    data object Unknown : StartError()
}
