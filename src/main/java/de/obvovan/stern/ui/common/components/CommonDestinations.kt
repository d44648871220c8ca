/*
 * Gathers the two shared typed destinations, the image light box and the Tickaroo web view, into
 * one list.
 */
package de.obvovan.stern.ui.common.components

import de.obvovan.stern.ui.common.components.destinations.CommonTypedDestination
import de.obvovan.stern.ui.common.components.destinations.ImageLightBoxDestination
import de.obvovan.stern.ui.common.components.destinations.TickarooWebViewDestination

val commonDestinations: List<CommonTypedDestination<*>> = listOf(
    ImageLightBoxDestination,
    TickarooWebViewDestination
)
