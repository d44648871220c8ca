/*
 * Adds a teaser group's entries to a lazy list, one list item per element of teaserGroup.items. It
 * is used as a LazyListScope block. invoke registers the items with keys from TeaserItemsKeyLambda
 * and hands each slot to TeaserItemsContentLambda along with every constructor argument, so the
 * builder only forwards its fields and computes nothing itself.
 */
package de.obvovan.stern.ui.shared

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.unit.Dp
import de.obvovan.stern.ui.common.theme.model.AppDimensions
import de.obvovan.stern.ui.common.viewcache.ViewCache
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.home.components.HomeLambdaSwitch
import de.obvovan.stern.ui.mediaplayer.components.model.EmbeddedUiPlayerState
import kotlin.jvm.internal.Ref

class TeaserItemsBuilder(
    private val startIndex: Int,
    private val listState: LazyListState,
    private val spacing: Dp,
    private val dimensions: AppDimensions,
    private val viewCache: ViewCache,
    private val windowType: WindowType,
    private val teaserGroup: ContentDataUiModel.TeaserGroup,
    private val playerState: EmbeddedUiPlayerState,
    private val title: String,
    private val subtitle: String,
    private val items: List<ContentDataUiModel>,
    private val onItemClick: (ContentDataUiModel) -> Unit,
    private val onSelect: (TeaserType) -> Unit,
    private val onAction: (ContentDataUiModel, ActionUiModel?) -> Unit,
    private val indexRef: Ref.IntRef,
    private val enabled: Boolean,
    private val showExtra: Boolean,
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // The item count comes from the group's own items, not from the separate items parameter,
        // which is only forwarded to the content lambda.
        val groupItems = teaserGroup.items
        // Compose requires the keys produced here to be unique across the whole list, or it
        // throws. A group with no items adds nothing.
        scope.items(
            count = groupItems.size,
            key = TeaserItemsKeyLambda(HomeLambdaSwitch(14), groupItems),
            // Items have no content type
            contentType = TeaserItemsContentTypeLambda({ null }, groupItems),
            itemContent =
                TeaserItemsContentLambda(
                    groupItems,
                    indexRef,
                    windowType,
                    enabled,
                    spacing,
                    teaserGroup,
                    title,
                    startIndex,
                    items,
                    dimensions,
                    onItemClick,
                    viewCache,
                    showExtra,
                    onAction,
                    subtitle,
                    onSelect,
                    playerState,
                    listState,
                ),
        )
    }
}
