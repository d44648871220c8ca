/*
 * Aliases the player core Advertising type so that code importing this package resolves to the
 * same class.
 */
package de.cyletra.vp2gen.model.advertising

@Deprecated("Will be removed soon. Use de.cyletra.player.core.model.videoconfig.advertising.Advertising.kt instead.")
typealias Advertising = de.cyletra.player.core.model.videoconfig.advertising.Advertising
