/*
 * Models the developer options screen state as one of three cases: a loading marker, an error that
 * carries its reason, or loaded data holding the menu entries and the app version text.
 */
package de.obvovan.stern.ui.developerOptions.state

import de.obvovan.stern.functionality.developer.options.entities.DeveloperSettingsMenuItem
import de.obvovan.stern.utils.loading.ErrorReason

sealed interface DeveloperOptionsScreenStatus {
    sealed interface Initial: DeveloperOptionsScreenStatus {
        data object Loading: Initial

        data class Data(
            val devMenu: List<DeveloperSettingsMenuItem>,
            val appVersion: String
        ): DeveloperOptionsScreenStatus

        data class Error(
            val reason: ErrorReason
        ): Initial
    }
}
