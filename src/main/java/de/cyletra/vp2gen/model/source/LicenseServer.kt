/*
 * Re-exports the player-core LicenseServer type under this package as a deprecated alias.
 */
package de.cyletra.vp2gen.model.source

@Deprecated("Will be removed soon. Use de.cyletra.player.core.model.videoconfig.source.LicenseServer.kt instead.")
typealias LicenseServer = de.cyletra.player.core.model.videoconfig.source.LicenseServer
