/*
 * Names the four child navigation graphs. Each is a serializable singleton that reports the
 * ContentDestination its graph opens on, and BottomScreens uses these objects as tab routes.
 */
package de.obvovan.stern.navigation

import de.obvovan.stern.ui.common.navigation.ContentDestination
import kotlinx.serialization.Serializable

@Serializable
sealed interface ChildGraph {
    /**
     * Each implementation returns the ContentDestination object of the same name; for example,
     * Home starts at ContentDestination.Home.
     */
    val startDestination: ContentDestination

    @Serializable
    data object Home : ChildGraph {
        override val startDestination: ContentDestination = ContentDestination.Home
    }

    @Serializable
    data object Discover : ChildGraph {
        override val startDestination: ContentDestination = ContentDestination.Discover
    }

    @Serializable
    data object Content : ChildGraph {
        override val startDestination: ContentDestination = ContentDestination.Content
    }

    @Serializable
    data object SternPlus : ChildGraph {
        override val startDestination: ContentDestination = ContentDestination.SternPlus
    }
}
