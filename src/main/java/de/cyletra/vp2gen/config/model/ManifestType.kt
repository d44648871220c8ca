/*
 * Aliases the core ManifestType under this package, with a deprecation warning at each use.
 */
package de.cyletra.vp2gen.config.model

@Deprecated(message = "Will be removed soon. Use de.cyletra.player.core.model.videoconfig.source.ManifestType.kt instead.")
public typealias ManifestType = de.cyletra.player.core.model.videoconfig.source.ManifestType
