/*
 * A closed, serializable set of destinations, so a `when` over it can cover every case; only
 * Article carries data.
 */
package de.obvovan.stern.ui.common.navigation

import kotlinx.serialization.Serializable

@Serializable
sealed interface ContentDestination {

    @Serializable
    data object Home : ContentDestination

    @Serializable
    data object Discover : ContentDestination

    @Serializable
    data object Content : ContentDestination

    @Serializable
    data object BookmarkList : ContentDestination

    @Serializable
    data object SternPlus : ContentDestination

    @Serializable
    data object Settings : ContentDestination

    /**
     * As a data class, two Article values with the same id are equal, while each object above is a
     * single instance.
     */
    @Serializable
    data class Article(
        val id: String
    ) : ContentDestination

}
