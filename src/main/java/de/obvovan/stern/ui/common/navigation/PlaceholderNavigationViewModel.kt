/*
 * A view model contract that exposes a flow of navigation targets, lets callers push a target
 * directly and accepts placeholder events.
 */
package de.obvovan.stern.ui.common.navigation

import de.obvovan.stern.functionality.teaser.domain.PlaceholderProperties
import de.obvovan.stern.ui.entities.PlaceholderNavigationTarget
import kotlinx.coroutines.flow.Flow

interface PlaceholderNavigationViewModel {
    val placeholderNavigate: Flow<PlaceholderNavigationTarget>

    fun navigateTo(target: PlaceholderNavigationTarget)

    fun onPlaceholderEvent(element: PlaceholderProperties)
}
