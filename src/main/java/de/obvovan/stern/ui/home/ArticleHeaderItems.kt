/*
 * Adds an article's header rows to a lazy list. It picks one of two header builders: the opulent
 * one for `ArticleSubType.OPULENT`, otherwise the detail post header. Every constructor value is
 * captured once, and each `invoke` call reads it and forwards it to the chosen builder. The two
 * branches scroll with different list states: the opulent header gets the state passed into
 * `invoke`, while the detail header gets the `lazyListState` held by the constructor.
 */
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
import de.selleza.analytics.data.GalleryInteraction

/**
 * Builds the article header rows inside a LazyColumn. It can be passed wherever a
 * `(LazyListScope, LazyListState) -> Unit` content lambda is expected. With no header it adds no
 * items.
 */
internal class ArticleHeaderItems(
    private val currentHeaderModel: HeaderUiModel?,
    private val subType: ArticleSubType,
    private val windowType: WindowType,
    private val showHeader: Boolean,
    private val content: List<ContentDataUiModel>,
    private val onGalleryInteraction: (GalleryInteraction, Int, Int) -> Unit,
    private val onGalleryScreenView: (String, Int, Int) -> Unit,
    private val cdnUrl: String,
    private val viewCache: ViewCache,
    private val dimension: AppDimensions,
    private val embeddedUiPlayerState: EmbeddedUiPlayerState,
    private val lazyListState: LazyListState,
    private val onCommand: (ContentCommand) -> Unit,
    private val navigateToImageLightBox: (String, Int) -> Unit,
) : (LazyListScope, LazyListState) -> Unit {
    /**
     * `listState2` reaches only the opulent branch, so a caller passing a different state than the
     * constructor's `lazyListState` makes the two header kinds track different lists.
     */
    override fun invoke(
        scope: LazyListScope,
        listState2: LazyListState
    ) {
        currentHeaderModel?.let {
            // The opulent header is added whether or not `showHeader` is set, and it scrolls with
            // the `LazyListState` passed into `invoke`.
            if (subType == ArticleSubType.OPULENT) {
                scope.opulentArticlePostHeader(it, windowType, listState2)
            } else {
                // With `showHeader` set, a non-opulent article gets no header rows. `return` leaves
                // `invoke` entirely.
                if (showHeader) {
                    return
                }

                // Only the first content item is checked, so `[Text, PaidBarrier]` gives false and
                // `[PaidBarrier, Text]` gives true; an empty list gives false.
                val hasPaywall =
                    content.firstOrNull() is ContentDataUiModel.PaidBarrier
                // Zoom is offered only when the header's media is an image; any other media type,
                // or none, passes a null `onZoomClick`.
                val hasImageContent = it.mediaContent is ContentDataUiModel.Image
                // The lambda captures the header key and always opens the lightbox at index 0, the
                // header image.
                val openImageClick = if (hasImageContent) {
                    { navigateToImageLightBox(it.key, 0) }
                } else {
                    null
                }
                // `navigateToImageLightBox` is passed twice: wrapped as the zoom action, and raw
                // for any other lightbox navigation the header builder performs.
                scope.articleDetailPostHeader(
                    onGalleryInteraction = onGalleryInteraction,
                    onGalleryScreenView = onGalleryScreenView,
                    header = it,
                    baseUrl = cdnUrl,
                    viewCache = viewCache,
                    isNextSectionPaidBarrier = hasPaywall,
                    windowType = windowType,
                    dimensions = dimension,
                    embeddedUiPlayerState = embeddedUiPlayerState,
                    lazyListState = lazyListState,
                    onZoomClick = openImageClick,
                    onCommand = onCommand,
                    navigateToImageLightBox = navigateToImageLightBox,
                )
            }
        }
    }
}
