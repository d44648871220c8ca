/*
 * Models the app's navigation tabs and defines the fixed list of four of them: home, discover, my
 * app and content. Each entry pairs a title string resource, an unselected and a selected
 * drawable, the nav graph the tab opens, a string tag and the analytics tab value reported for it.
 */
package de.obvovan.stern.ui.state

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.ramcosta.composedestinations.spec.NavGraphSpec
import de.obvovan.stern.functionality.shared.navigation.AppNavGraph
import de.obvovan.stern.ui.common.R
import de.selleza.analytics.data.TrackableTab

/**
 * The title and icons are plain Int resource ids; the annotations only let lint check them.
 */
data class NavItem(
    @StringRes val name: Int,
    @DrawableRes val unselectedIcon: Int,
    @DrawableRes val selectedIcon: Int,
    val navGraph: NavGraphSpec,
    val tag: String,
    val trackedName: TrackableTab,
)

/**
 * The tags are literal strings unrelated to the graph names (discover uses "navEntdecken"), so
 * anything matching a tab by tag must use them exactly.
 */
val navItems = listOf(
    NavItem(
        R.string.tab_title_home,
        unselectedIcon = R.drawable.ic_home_unselected,
        selectedIcon = R.drawable.ic_home_selected,
        navGraph = AppNavGraph.home,
        tag = "navHome",
        trackedName = TrackableTab.Home,
    ),
    NavItem(
        R.string.tab_title_discover,
        unselectedIcon = R.drawable.ic_discover,
        selectedIcon = R.drawable.ic_discover_selected,
        navGraph = AppNavGraph.discover,
        tag = "navEntdecken",
        trackedName = TrackableTab.Discover,
    ),
    NavItem(
        R.string.tab_title_my_app,
        unselectedIcon = R.drawable.ic_stern_menu,
        selectedIcon = R.drawable.ic_stern_menu_selected,
        navGraph = AppNavGraph.myStern,
        tag = "navMyStern",
        trackedName = TrackableTab.SternPlus,
    ),
    NavItem(
        R.string.tab_title_content,
        unselectedIcon = R.drawable.ic_inhalte,
        selectedIcon = R.drawable.ic_inhalte_selected,
        navGraph = AppNavGraph.content,
        tag = "navInhalte",
        trackedName = TrackableTab.Content,
    ),
)
