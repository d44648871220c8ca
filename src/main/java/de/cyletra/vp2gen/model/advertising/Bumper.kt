/*
 * Aliases the player core Bumper type so that references through this package use that class.
 */
package de.cyletra.vp2gen.model.advertising

@Deprecated("Will be removed soon. Use de.cyletra.player.core.model.videoconfig.advertising.Bumper.kt instead.")
typealias Bumper = de.cyletra.player.core.model.videoconfig.advertising.Bumper
