/*
 * Turns a module config into a string and back, under a type name.
 */
package de.cyletra.player.core.model.videoconfig

interface ModuleConfigFactory<T : ModuleConfig> {
  val configTypeName: String
  fun deserialize(stringConfig: String): T
  fun serialized(config: T): String
}
