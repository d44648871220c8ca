/*
 * Keeps module configs as strings keyed by each factory's configTypeName: put serializes through
 * the factory and get deserializes through a factory with the same name, so one factory serves as
 * both key and codec.
 */
package de.cyletra.player.core.model.videoconfig

import timber.log.Timber

class ModuleConfigStore {
  private val configs = mutableMapOf<String, String>()

  /**
   * Two stores are equal when their keys and serialized strings match.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as ModuleConfigStore

    if (configs != other.configs) return false

    return true
  }

  override fun hashCode(): Int {
    return configs.hashCode()
  }

  fun <T : ModuleConfig> put(moduleConfig: T?, factory: ModuleConfigFactory<T>) {
    // A null config is ignored and leaves any stored entry untouched.
    if (moduleConfig == null) {
      return
    }

    // A second put under the same name logs a warning and replaces the earlier string.
    if (configs.containsKey(factory.configTypeName)) {
      Timber.w(
        "ModulesConfigs::put" +
          " config while already config for configType: \"${factory.configTypeName}\" exists -> overwriting existing config!"
      )
    }

    configs[factory.configTypeName] = factory.serialized(moduleConfig)
  }

  operator fun <T : ModuleConfig> get(factory: ModuleConfigFactory<T>): T? {
    // Gives null when nothing is stored under that name, and builds a new object on each call.
    return configs[factory.configTypeName]?.let { factory.deserialize(it) }
  }
}
