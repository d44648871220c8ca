/*
 * A deprecated alias that keeps the old meta package name pointing to the playerconfig
 * PlayerClient.
 */
package de.cyletra.player.core.model.meta

@Deprecated(message = "Will be removed soon. Use de.cyletra.player.core.model.playerconfig.PlayerClient.kt instead.")
typealias PlayerClient = de.cyletra.player.core.model.playerconfig.PlayerClient
