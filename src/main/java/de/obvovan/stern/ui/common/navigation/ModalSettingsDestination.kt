/*
 * Serializable destination with no arguments, declared as a single data-object instance.
 */
package de.obvovan.stern.ui.common.navigation

import kotlinx.serialization.Serializable

@Serializable
data object ModalSettingsDestination
