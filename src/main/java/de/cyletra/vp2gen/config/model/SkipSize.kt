/*
 * Holds a skip length in seconds and also in truncated milliseconds, so 10.5 gives 10500.
 */
package de.cyletra.vp2gen.config.model

data class SkipSize(val skipSeconds: Double) {
    val skipInMilliSeconds: Long = (skipSeconds * 1000).toLong()
}
