/*
 * Describes each bottom-bar tab as a serializable object that pairs its title string, its
 * unselected and selected icon resources, a tag string, an analytics tab value and the child graph
 * route it opens. The companion list gathers the four tabs for callers that iterate over them.
 */
package de.obvovan.stern.navigation

import de.obvovan.stern.ui.common.R
import de.selleza.analytics.data.TrackableTab
import kotlinx.serialization.Serializable

/**
 * T ties each tab to its own ChildGraph object, so route keeps its concrete type. The first three
 * constructor arguments are Android resource IDs.
 */
@Serializable
sealed class BottomScreens<T>(
    val name: Int,
    val unselectedIcon: Int,
    val selectedIcon: Int,
    val tag: String,
    val trackedName: TrackableTab,
    val route: T,
) {

    @Serializable
    data object Home : BottomScreens<ChildGraph.Home>(
        R.string.tab_title_home,
        R.drawable.ic_home_unselected,
        R.drawable.ic_home_selected,
        tag = "navHome",
        trackedName = TrackableTab.Home,
        ChildGraph.Home,
    )

    @Serializable
    data object Discover : BottomScreens<ChildGraph.Discover>(
        R.string.tab_title_discover,
        R.drawable.ic_discover,
        R.drawable.ic_discover_selected,
        tag = "navEntdecken",
        trackedName = TrackableTab.Discover,
        ChildGraph.Discover,
    )

    @Serializable
    data object Content : BottomScreens<ChildGraph.Content>(
        R.string.tab_title_content,
        R.drawable.ic_inhalte,
        R.drawable.ic_inhalte_selected,
        tag = "navInhalte",
        trackedName = TrackableTab.Content,
        ChildGraph.Content,
    )

    @Serializable
    data object SternPlus : BottomScreens<ChildGraph.SternPlus>(
        R.string.tab_title_my_app,
        R.drawable.ic_stern_menu,
        R.drawable.ic_stern_menu_selected,
        tag = "navMyStern",
        trackedName = TrackableTab.SternPlus,
        ChildGraph.SternPlus,
    )

    companion object {
        /**
         * The order here is Home, Discover, SternPlus, Content, which differs from the declaration
         * order. Using out ChildGraph lets tabs with different route types share one list.
         */
        internal val screens: List<BottomScreens<out ChildGraph>> = listOf(Home, Discover, SternPlus, Content)
    }
}
