/*
 * Aliases the core DeviceDetection type under this package, marked deprecated for callers.
 */
package de.cyletra.vp2gen.util

@Deprecated(
    message = "Will be removed soon. Use de.cyletra.player.core.model.util.DeviceDetection.kt instead."
)
internal typealias DeviceDetection = de.cyletra.player.core.model.util.DeviceDetection
