package de.obvovan.stern.ui.common.navigation

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.serializer

/**
 * Routes of the roots the bottom navigation returns to. Destinations are serializable objects, so
 * a route is the serial name of its object.
 */
@OptIn(ExperimentalSerializationApi::class)
object CommonNestedRoot {
    /** The graph of the home tab. */
    object Home {
        // The serial name of de.obvovan.stern.navigation.ChildGraph.Home.
        val route: String = "de.obvovan.stern.navigation.ChildGraph.Home"
    }

    object TalkScreens {
        /** The home screen, the start of the home tab's graph. */
        object Home {
            val route: String = serializer<ContentDestination.Home>().descriptor.serialName
        }
    }
}
