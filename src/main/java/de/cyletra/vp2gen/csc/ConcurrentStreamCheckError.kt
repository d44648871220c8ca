package de.cyletra.vp2gen.csc

/**
 * An error answer of one concurrent-stream-check call: [StartError], [HeartbeatError] or [StopError].
 */
sealed interface ConcurrentStreamCheckError
