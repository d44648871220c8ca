/*
 * Groups eight named timeout limits into one immutable value that implements JSONConvertible.
 */
package tv.zenvotor.smartclientcore

import tv.zenvotor.smartclientcore.bridge.JSONConvertible

/**
 * Omitted arguments keep their defaults, so Timeouts(adRequest = 5) still has nonlinearMaxDuration
 * 10.
 */
data class Timeouts(
    val adRequest: Number = 1,
    val adRequestChain: Number = 2,
    val adSlotRequest: Number = 4,
    val contentRequest: Number = 3,
    val nonlinearMaxDuration: Number = 10,
    val videoRequest: Number = 3,
    val vpaidReadiness: Number = 3,
    val vpaidRequest: Number = 1
) : JSONConvertible
