/*
 * Deprecated alias that keeps the old name resolving to the core model type.
 */
package de.cyletra.vp2gen.exception

@Deprecated(message = "Will be removed soon. Use de.cyletra.player.core.model.exception.PlayerConfigException instead.")
typealias PlayerConfigException = de.cyletra.player.core.model.exception.PlayerConfigException
