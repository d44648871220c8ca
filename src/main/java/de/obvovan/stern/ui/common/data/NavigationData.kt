/*
 * Groups the general navigator and the zoom-image navigator into one value that is passed around
 * together.
 */
package de.obvovan.stern.ui.common.data

import de.obvovan.stern.ui.common.components.image.screen.gallery.AppZoomImageNavigator
import de.obvovan.stern.ui.common.navigation.PlaceholderNavigator

data class NavigationData(
    val navigator: PlaceholderNavigator,
    val imageNavigator: AppZoomImageNavigator,
)
