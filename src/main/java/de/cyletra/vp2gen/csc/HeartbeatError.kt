/*
 * Heartbeat failure cases; sealed, so an exhaustive when needs no else branch. Among these files,
 * only heartbeat has KilledSession and NoSession.
 */
package de.cyletra.vp2gen.csc

sealed interface HeartbeatError : ConcurrentStreamCheckError {
    data object BadRequest : HeartbeatError
    data object InvalidToken : HeartbeatError
    data object InvalidUrlProvided : HeartbeatError
    data object KilledSession : HeartbeatError
    data object MissingToken : HeartbeatError
    data object NoSession : HeartbeatError
    data object Unknown : HeartbeatError
}
