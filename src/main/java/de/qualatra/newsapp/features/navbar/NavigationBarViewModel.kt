/*
 * Keeps the Compose state for the bottom navigation bar and the top bar, starting from the
 * repository's item list. withNavigator must be called first: it stores the navigator and collects
 * its route changes, and each change recomputes the selected tab and the top bar. Tab clicks are
 * tracked, then either reset the navigation or navigate to the route with the item name appended.
 * Back and share actions are sent as events on the bus.
 */
package de.qualatra.newsapp.features.navbar

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import arrow.core.NonEmptyList

import de.qualatra.newsapp.common.BackEvent
import de.qualatra.newsapp.common.Bus
import de.qualatra.newsapp.common.ShareEvent
import de.qualatra.newsapp.common.appendQueryParameters
import de.qualatra.newsapp.common.compareUriAgainst
import de.qualatra.newsapp.common.getEnvironment
import de.qualatra.newsapp.common.logError
import de.qualatra.newsapp.features.PageTitleLogic
import de.qualatra.newsapp.features.TabBarItemClick
import de.qualatra.newsapp.features.Tracking

import kotlinx.coroutines.launch

class NavigationBarViewModel(
    repository: NavigationBarRepository,
    private val tracking: Tracking,
    private val pageTitleLogic: PageTitleLogic,
    private val eventBus: Bus,
) : ViewModel() {

    /**
     * Set only by withNavigator; onItemClicked fails with an uninitialized-property exception if
     * it runs before that call.
     */
    private lateinit var navigator: Navigator

    var viewState: ViewState by mutableStateOf(
        ViewState.from(repository.getConfig())
    )
        private set

    @Stable
    data class ViewState(
        val topBarState: TopBarState? = null,
        val navigationState: NavigationState? = null,
    ) {
        companion object {
            /**
             * A null config gives no navigationState, so later clicks are only logged as errors.
             */
            fun from(items: NonEmptyList<NavigationItem>?) = ViewState(
                navigationState = items?.let { NavigationState(items) }
            )
        }
    }

    @Stable
    data class TopBarState(
        val topBarTitle: String = "",
        val showBack: Boolean = false,
        val showShare: Boolean = false
    )

    @Stable
    data class NavigationItem(
        val name: String,
        val route: String,
        @DrawableRes val iconResId: Int,
        val showTopBar: Boolean
    )

    data class NavigationState(
        val items: NonEmptyList<NavigationItem>,
        val selectedItem: Int = 0,
    )

    /**
     * Each call starts another collector in viewModelScope, and it runs until the ViewModel is
     * cleared.
     */
    fun withNavigator(navigator: Navigator) = this.also {
        this@NavigationBarViewModel.navigator = navigator

        viewModelScope.launch {
            navigator.navigationChanged.collect(::onNavigationChanged)
        }
    }

    private fun onNavigationChanged(route: String) = viewState.run {
        // The last matching item wins, and -1 means the route matches no tab.
        val index =
            navigationState?.items?.indexOfLast { it.route compareUriAgainst route } ?: -1
        val indexFound = index != -1
        // Example: a route that matches item 0 hides the top bar. One that matches item 2 shows a
        // title without back. An unknown route ending in ".html" shows both back and share.
        val topBarState =
            if (index == 0) null else TopBarState(
                pageTitleLogic.getPageTitle(route) ?: "",
                !indexFound,
                route.endsWith(".html")
            )
        val selectedItem = navigationState?.copy(
            selectedItem = if (index == -1) navigationState.selectedItem else index
        )

        viewState = copy(topBarState = topBarState, navigationState = selectedItem)
    }

    fun onItemClicked(position: Int, route: String): Unit = viewState.run {
        val navigationState = navigationState ?: viewState.run {
            logError(getEnvironment(), "Navigation state is null! $this")
            return
        }

        // The position must lie inside items, otherwise this throws.
        val selectedItem = navigationState.items[position].name
        tracking.log(TabBarItemClick(selectedItem))

        // Tapping the tab that is already selected resets its navigation instead of pushing the
        // route again.
        if (navigationState.selectedItem == position) {
            navigator.resetNavigation(route appendQueryParameters selectedItem)
        } else {
            viewState = copy(
                navigationState = navigationState.copy(selectedItem = position)
            )
            navigator(route appendQueryParameters selectedItem)
        }
    }

    fun onBack() {
        viewModelScope.launch {
            eventBus.sendEvent(BackEvent)
        }
    }

    fun onShare() {
        viewModelScope.launch {
            eventBus.sendEvent(ShareEvent)
        }
    }
}
