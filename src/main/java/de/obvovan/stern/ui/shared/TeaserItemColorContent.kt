/*
 * Renders one carousel teaser through ContentLayoutItem, combining per-call inputs, the item and a
 * decoration color, with group-wide context fixed at construction. Each call takes its key from
 * the item passed in and its position from a shared Ref.IntRef read at that moment, so the ref's
 * owner decides which position is reported. The class is private, so only code in this file can
 * create or invoke it.
 */
package de.obvovan.stern.ui.shared

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import de.obvovan.stern.ui.common.theme.model.AppDimensions
import de.obvovan.stern.ui.common.viewcache.ViewCache
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.mediaplayer.components.model.EmbeddedUiPlayerState
import kotlin.jvm.internal.Ref

private class TeaserItemColorContent(private val indexRef: Ref.IntRef, private val highlighted: Boolean, private val teaserGroup: ContentDataUiModel.TeaserGroup, private val teaserTitle: String?, private val position: Int, private val groupItems: List<ContentDataUiModel>, private val windowType: WindowType, private val dimensions: AppDimensions, private val onSelect: (String) -> Unit, private val viewCache: ViewCache, private val isLast: Boolean, private val onEvent: (AppScreenEvent, ContentDataUiModel) -> Unit, private val teaserTag: String, private val onClick: (ContentDataUiModel) -> Unit, private val playerState: EmbeddedUiPlayerState, private val listState: LazyListState) {
    @Composable
    operator fun invoke(item: ContentDataUiModel, color: Color) {
        // The key comes from the item given to this call rather than the group, so key and item
        // always match.
        val key = item.key

        // Carousel mode is on, bottom padding off and no modifier is passed; the color argument
        // becomes the decoration color.
        ContentLayoutItem(
            teaserGroup = teaserGroup,
            teaserTitle = teaserTitle,
            teaserPosition = position,
            teaserItems = groupItems,
            teaserWindowType = windowType,
            teaserDimensions = dimensions,
            teaserOnSelect = onSelect,
            teaserViewCache = viewCache,
            teaserIsLast = isLast,
            onEvent = onEvent,
            teaserTag = teaserTag,
            onClick = onClick,
            playerState = playerState,
            listState = listState,
            teaserItemKey = key,
            teaserItemPosition = indexRef.element,
            modifier = null,
            teaserItem = item,
            highlighted = false,
            isCarousel = true,
            paddingBottom = false,
            decorationColor = color,
            onColoredBackground = highlighted
        )
    }
}
