/*
 * Immutable value carrying a headline and link URL as TrackableNavigation.
 */
package de.obvovan.stern.ui.home.state

import de.selleza.analytics.data.TrackableNavigation

data class TrackableNavigationImpl(
    override val headline: String,
    override val linkUrl: String,
) : TrackableNavigation
