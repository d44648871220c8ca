/*
 * Models the environment screen as either still loading or showing the currently stored
 * environment type.
 */
package de.obvovan.stern.ui.developerOptions.environment.state

import de.obvovan.stern.functionality.buildinfo.entities.EnvironmentTypes

sealed interface EnvironmentScreenState {
    data object Loading : EnvironmentScreenState
    data class EnvironmentLoaded(val currentEnvironment: EnvironmentTypes) : EnvironmentScreenState
}
