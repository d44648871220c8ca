package de.obvovan.stern.ui.shared

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import de.obvovan.stern.ui.common.theme.model.AppDimensions
import de.obvovan.stern.ui.common.viewcache.ViewCache
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.mediaplayer.components.model.EmbeddedUiPlayerState
import kotlin.jvm.internal.Ref

class TeaserGroupItemContent(private val items: List<ContentDataUiModel>, private val indexRef: Ref.IntRef, private val windowType: WindowType, private val highlighted: Boolean, private val spacing: Dp, private val groupModel: ContentDataUiModel, private val teaserTitle: String?, private val position: Int, private val groupItems: List<ContentDataUiModel>, private val dimensions: AppDimensions, private val onSelect: (String) -> Unit, private val viewCache: ViewCache, private val isLast: Boolean, private val onEvent: (AppScreenEvent, ContentDataUiModel) -> Unit, private val teaserTag: String, private val onClick: (ContentDataUiModel) -> Unit, private val playerState: EmbeddedUiPlayerState, private val listState: LazyListState) {
    @Composable
    operator fun invoke(scope: LazyItemScope, it: Int) {
        // The index must lie within items, or the lookup throws.
        val item = items[it]

        val key = item.key
        // Read on each composition, so the shared counter's current value is used.
        val itemPosition = indexRef.element
        // Item width as a fraction of the parent width, by window size
        val size = when(windowType) {
            WindowType.Compact -> 1.2f
            WindowType.Medium -> 2.3f
            WindowType.Expanded -> 2.9f
        }

        // These are divisors. Compact gives 1 / 1.2 ≈ 83% of the parent width, and Expanded gives
        // 1 / 2.9 ≈ 34%.
        val modifier = with(scope) { Modifier.fillParentMaxWidth(1F / size) }

        // No decorationColor here, unlike the colored variant. Spacing is passed through instead.
        ContentLayoutItem(
            teaserGroup = groupModel,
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
            teaserItemPosition = itemPosition,
            modifier = modifier,
            teaserItem = item,
            highlighted = highlighted,
            isCarousel = true,
            paddingBottom = false,
            decorationColor = null,
            spacing = spacing
        )
    }
}
