/*
 * Aliases the player core AdvertisingSlot so that old imports here still compile against the same
 * class.
 */
package de.cyletra.vp2gen.model.advertising

@Deprecated("Will be removed soon. Use de.cyletra.player.core.model.videoconfig.advertising.AdvertisingSlot.kt instead.")
typealias AdvertisingSlot = de.cyletra.player.core.model.videoconfig.advertising.AdvertisingSlot
