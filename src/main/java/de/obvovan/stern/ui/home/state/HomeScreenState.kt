/*
 * Models the states of the home screen: idle, loading, an error, or loaded content. The
 * isRefreshing extension maps each state to whether a refresh indicator shows.
 */
package de.obvovan.stern.ui.home.state

import de.obvovan.stern.functionality.buildinfo.entities.TickarooConfig
import de.obvovan.stern.functionality.teaser.domain.Meta
import de.obvovan.stern.ui.entities.ArticleSubType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.HeaderUiModel
import de.obvovan.stern.utils.loading.ErrorReason

/**
 * Sealed, so a when expression over it, like isRefreshing, must cover every state without an else
 * branch.
 */
sealed interface HomeScreenState {
    data object Idle : HomeScreenState

    data object Loading : HomeScreenState

    data class Error(val error: ErrorReason) : HomeScreenState

    /**
     * isRefreshing and a nullable error sit beside data, so one Content state can hold loaded
     * items together with a refresh flag or a failure.
     */
    data class Content(
        val header: HeaderUiModel?,
        val data: List<ContentDataUiModel>,
        val meta: Meta?,
        val isRefreshing: Boolean,
        val error: ErrorReason?,
        val domainId: String,
        val baseUrl: String,
        val isBookmarked: Boolean,
        val tickarooConfig: TickarooConfig,
        val subType: ArticleSubType,
        val isIndexPage: Boolean,
        val consentOverlayFooter: String,
        val nonNativeContentUrl: String? = null,
        val bookmarkedIds: Set<String>,
        val sternExtraUrl: String?,
    ) : HomeScreenState
}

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
