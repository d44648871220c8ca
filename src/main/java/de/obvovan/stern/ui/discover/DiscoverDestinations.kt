/*
 * Collects the Discover navigation destinations into one list, which currently holds only the
 * screen destination.
 */
package de.obvovan.stern.ui.discover

import de.obvovan.stern.ui.discover.destinations.DiscoverScreenDestination
import de.obvovan.stern.ui.discover.destinations.DiscoverTypedDestination

val discoverDestinations: List<DiscoverTypedDestination<out Any>> = listOf(
    DiscoverScreenDestination,
)
