/*
 * Generic alias passing its type parameter T unchanged to the player core ModuleConfigFactory.
 */
package de.cyletra.vp2gen.model.meta

@Deprecated("Will be removed soon. Use de.cyletra.player.core.model.videoconfig.ModuleConfigFactory.kt instead.")
typealias ModuleConfigFactory<T> = de.cyletra.player.core.model.videoconfig.ModuleConfigFactory<T>
