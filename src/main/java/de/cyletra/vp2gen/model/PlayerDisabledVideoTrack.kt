/*
 * Keeps the old name usable as an alias for the core model type.
 */
package de.cyletra.vp2gen.model

@Deprecated("Will be removed soon. Use de.cyletra.player.core.model.meta.PlayerDisabledVideoTrack.kt instead.")
typealias PlayerDisabledVideoTrack = de.cyletra.player.core.model.meta.PlayerDisabledVideoTrack
