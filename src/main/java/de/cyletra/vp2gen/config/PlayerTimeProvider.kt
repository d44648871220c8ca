/*
 * Reads the system wall clock as epoch milliseconds or as whole seconds, which integer division
 * truncates.
 */
package de.cyletra.vp2gen.config

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class PlayerTimeProvider {
    val currentTimeInSeconds: Long
        get() = System.currentTimeMillis() / 1000
    val currentTimeInMs: Long get() = System.currentTimeMillis()
}
