package de.obvovan.stern.ui.home.state

/**
 * Whether the home screen should show a refresh indicator: the content's own flag while
 * content is shown, always while loading, never on error or when idle.
 */
fun HomeScreenState.isRefreshing(): Boolean = when (this) {
    is HomeScreenState.Content -> isRefreshing
    is HomeScreenState.Error -> false
    is HomeScreenState.Loading -> true
    is HomeScreenState.Idle -> false
}
