/*
 * Resolves deployment environments from strings, either by exact enum name or by build type.
 */
package de.obvovan.stern.functionality.buildinfo.entities

enum class EnvironmentTypes {
    Development,
    Staging,
    Production;

    companion object {
        fun valueOfOrDefault(value: String?, default: EnvironmentTypes) =
            entries.firstOrNull { it.name == value } ?: default

        /**
         * Any other build type, null included, falls back to Production.
         */
        fun fromBuildType(value: String?) = when (value) {
            "debug" -> Development
            "alpha" -> Staging
            else -> Production
        }
    }
}
