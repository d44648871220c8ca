/*
 * Combines the developer settings destination type, fixed to Unit arguments, with the
 * argument-free direction spec.
 */
package de.obvovan.stern.ui.developerOptions.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

interface DeveloperSettingsDirectionDestination :
    DeveloperSettingsTypedDestination<Unit>,
    DirectionDestinationSpec
