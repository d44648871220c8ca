/*
 * Common DestinationSpec supertype for developer settings destinations, typed by their navigation
 * arguments T.
 */
package de.obvovan.stern.ui.developerOptions.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

interface DeveloperSettingsTypedDestination<T : Any> : DestinationSpec<T>
