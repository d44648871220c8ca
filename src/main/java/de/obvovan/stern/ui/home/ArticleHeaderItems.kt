package de.obvovan.stern.ui.home

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import de.obvovan.stern.ui.common.theme.model.AppDimensions
import de.obvovan.stern.ui.common.viewcache.ViewCache
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ArticleSubType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.HeaderUiModel
import de.obvovan.stern.ui.home.components.articleDetailPostHeader
import de.obvovan.stern.ui.home.components.opulentArticlePostHeader
import de.obvovan.stern.ui.mediaplayer.components.model.EmbeddedUiPlayerState
import de.obvovan.stern.ui.shared.ContentCommand

/**
 * Builds the article header rows inside a LazyColumn. It can be passed wherever a
 * `LazyListScope.(LazyListState) -> Unit` content lambda is expected. With no header it adds no
 * items.
 */
internal class ArticleHeaderItems(
    private val header: HeaderUiModel?,
    private val articleSubType: ArticleSubType,
    private val windowType: WindowType,
    private val showPosts: Boolean,
    private val contentItems: List<ContentDataUiModel>,
    private val onPostClick: (Post, String, Map<Framework, ShareItem>) -> Unit,
    private val onMediaClick: (EmbeddedUiPlayerData, String, Map<Framework, ShareItem>) -> Unit,
    private val sectionTitle: String,
    private val viewCache: ViewCache,
    private val dimensions: AppDimensions,
    private val playerState: EmbeddedUiPlayerState,
    private val listState: LazyListState,
    private val onLinkClick: (Link) -> Unit,
    private val onAction: (ContentCommand, Any) -> Unit,
) : LazyListScope.(LazyListState) -> Unit {
    override fun invoke(
        scope: LazyListScope,
        listState2: LazyListState
    ) {
        header?.let {
            // The opulent header is added whether or not `showPosts` is set, and it scrolls with
            // the `LazyListState` passed into `invoke`.
            if (articleSubType == ArticleSubType.OPULENT) {
                opulentArticlePostHeader(scope, it, windowType, listState2)
            } else {
                // With posts shown, a non-opulent article gets no header rows. `return` leaves
                // `invoke` entirely.
                if (showPosts) {
                    return
                }

                // A paywall counts only when it is the first content item. A `PaidBarrier` further
                // down the list leaves this false.
                val hasPaywall =
                    contentItems.firstOrNull() is ContentDataUiModel.PaidBarrier
                val hasImageContent = it.mediaContent is ContentDataUiModel.Image
                // Only an image header gets a tap handler. For other media, `null` is passed, so
                // no open-image action is wired.
                val openImageClick = if (hasImageContent) {
                    { onAction(ContentCommand.OpenImage, it) }
                } else {
                    null
                }
                articleDetailPostHeader(
                    scope = scope,
                    onPostClick = onPostClick,
                    onMediaClick = onMediaClick,
                    uiModel = it,
                    sectionTitle = sectionTitle,
                    viewCache = viewCache,
                    hasPaywall = hasPaywall,
                    windowType = windowType,
                    dimensions = dimensions,
                    playerState = playerState,
                    listState = listState,
                    openImageClick = openImageClick,
                    onLinkClick = onLinkClick,
                    onAction = onAction,
                )
            }
        }
    }
}
