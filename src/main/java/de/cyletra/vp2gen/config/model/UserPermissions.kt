/*
 * Deprecated alias that points old imports at the core UserPermissions type.
 */
package de.cyletra.vp2gen.config.model

@Deprecated("Will be removed soon. Use de.cyletra.player.core.model.playerconfig.UserPermissions.kt instead.")
typealias UserPermissions = de.cyletra.player.core.model.playerconfig.UserPermissions
