/*
 * Gathers the destination objects of the home screens into one list that other code can read.
 */
package de.obvovan.stern.ui.home

import de.obvovan.stern.ui.home.destinations.ArticleDialogScreenDestination
import de.obvovan.stern.ui.home.destinations.ArticleModalScreenDestination
import de.obvovan.stern.ui.home.destinations.ArticleScreenDestination
import de.obvovan.stern.ui.home.destinations.BookmarksDialogScreenDestination
import de.obvovan.stern.ui.home.destinations.BookmarksScreenDestination
import de.obvovan.stern.ui.home.destinations.HomeScreenDestination
import de.obvovan.stern.ui.home.destinations.HomeTypedDestination
import de.obvovan.stern.ui.home.destinations.MySternScreenDestination
import de.obvovan.stern.ui.home.destinations.SettingsDialogScreenDestination
import de.obvovan.stern.ui.home.destinations.SettingsScreenDestination
import de.obvovan.stern.ui.home.destinations.TabContentScreenDestination

/**
 * The out Any projection lets destinations with different argument types share a single list.
 * Dialog, modal and full-screen forms of one screen appear as separate entries, for example the
 * three article destinations. Each entry appears exactly once.
 */
val homeDestinations: List<HomeTypedDestination<out Any>> = listOf(
    ArticleDialogScreenDestination,
    ArticleScreenDestination,
    ArticleModalScreenDestination,
    BookmarksDialogScreenDestination,
    BookmarksScreenDestination,
    HomeScreenDestination,
    MySternScreenDestination,
    TabContentScreenDestination,
    SettingsScreenDestination,
    SettingsDialogScreenDestination,
)
