/*
 * Renders one lazy list item for a teaser group in one of two layouts, chosen by which public
 * constructor built it. The Dp constructor sets variant to 1, and the item becomes a paged related
 * block with one page per group item, each drawn by TeaserGroupItemContent. The String constructor
 * sets variant to 0, and the item becomes an extra teaser block whose body is TeaserContentLambda.
 * Both layouts receive the same callbacks, player state, list state and shared index ref, so
 * clicks, player actions and selection go straight back to the caller's lambdas.
 */
package de.obvovan.stern.ui.shared

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import de.cyletra.player.googleAnalytics.DispatchLambda
import de.obvovan.stern.ui.common.theme.model.AppDimensions
import de.obvovan.stern.ui.common.viewcache.ViewCache
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.mediaplayer.components.model.EmbeddedUiPlayerState
import kotlin.jvm.internal.Ref

/**
 * The primary constructor is private so that variant and the runtime type of spacing always agree.
 * invoke casts spacing to String or Dp based on variant and would throw ClassCastException if the
 * two diverged.
 */
class TeaserItemContent private constructor(
    // 0 renders an extra teaser block, anything else a related teaser block
    private val variant: Int,
    private val teaserGroup: ContentDataUiModel.TeaserGroup,
    private val title: String,
    private val windowType: WindowType,
    private val onItemClick: (ContentDataUiModel) -> Unit,
    private val enabled: Boolean,
    private val indexRef: Ref.IntRef,
    private val subtitle: String,
    private val startIndex: Int,
    private val items: List<ContentDataUiModel>,
    private val dimensions: AppDimensions,
    private val viewCache: ViewCache,
    private val showExtra: Boolean,
    private val onAction: (ContentDataUiModel, ActionUiModel?) -> Unit,
    // Holds a String for extra blocks and a Dp for related blocks
    private val spacing: Comparable<*>,
    private val onSelect: (TeaserType) -> Unit,
    private val playerState: EmbeddedUiPlayerState,
    private val listState: LazyListState,
) : @Composable LazyItemScope.() -> Unit {

    /**
     * Builds the related variant. spacing becomes the teaser width of each page, subtitle becomes
     * the section id, startIndex becomes position, and showExtra becomes hasHeader.
     */
    constructor(
        startIndex: Int,
        listState: LazyListState,
        spacing: Dp,
        dimensions: AppDimensions,
        viewCache: ViewCache,
        windowType: WindowType,
        teaserGroup: ContentDataUiModel.TeaserGroup,
        playerState: EmbeddedUiPlayerState,
        title: String,
        subtitle: String,
        items: List<ContentDataUiModel>,
        onItemClick: (ContentDataUiModel) -> Unit,
        onSelect: (TeaserType) -> Unit,
        onAction: (ContentDataUiModel, ActionUiModel?) -> Unit,
        indexRef: Ref.IntRef,
        enabled: Boolean,
        showExtra: Boolean,
    ) : this(
        1,
        teaserGroup,
        title,
        windowType,
        onItemClick,
        enabled,
        indexRef,
        subtitle,
        startIndex,
        items,
        dimensions,
        viewCache,
        showExtra,
        onAction,
        spacing,
        onSelect,
        playerState,
        listState,
    )

    /**
     * Builds the extra variant, with its parameters in a different order from the Dp constructor.
     * With named arguments the two constructors differ only in the type of spacing, which is what
     * selects the layout; the String reaches TeaserContentLambda unchanged.
     */
    constructor(
        teaserGroup: ContentDataUiModel.TeaserGroup,
        title: String,
        windowType: WindowType,
        onItemClick: (ContentDataUiModel) -> Unit,
        enabled: Boolean,
        indexRef: Ref.IntRef,
        subtitle: String,
        startIndex: Int,
        items: List<ContentDataUiModel>,
        dimensions: AppDimensions,
        viewCache: ViewCache,
        showExtra: Boolean,
        onAction: (ContentDataUiModel, ActionUiModel?) -> Unit,
        spacing: String,
        onSelect: (TeaserType) -> Unit,
        playerState: EmbeddedUiPlayerState,
        listState: LazyListState,
    ) : this(
        0,
        teaserGroup,
        title,
        windowType,
        onItemClick,
        enabled,
        indexRef,
        subtitle,
        startIndex,
        items,
        dimensions,
        viewCache,
        showExtra,
        onAction,
        spacing,
        onSelect,
        playerState,
        listState,
    )

    /**
     * Runs as the item content lambda; neither branch uses the LazyItemScope receiver p1.
     */
    @Composable
    override fun invoke(p1: LazyItemScope) {
        // variant is fixed at construction, so a given instance renders the same layout on every
        // recomposition.
        if (variant == 0) {
            // The block receives the group twice, as the block model and through its items list.
            // The separate items list feeds only the inner TeaserContentLambda.
            ExtraTeaserBlock(
                teaserBlockListItemUiModel = teaserGroup,
                extraTeaserListUiModel = teaserGroup.items,
                title = title,
                windowType = windowType,
                onItemClick = onItemClick,
                enabled = enabled,
                block =
                    TeaserContentLambda(
                        indexRef = indexRef,
                        enabled = enabled,
                        teaserGroup = teaserGroup,
                        subtitle = subtitle,
                        startIndex = startIndex,
                        items = items,
                        windowType = windowType,
                        dimensions = dimensions,
                        onItemClick = onItemClick,
                        viewCache = viewCache,
                        showExtra = showExtra,
                        onAction = onAction,
                        spacing = spacing as String,
                        onSelect = onSelect,
                        playerState = playerState,
                        listState = listState,
                    ),
            )
        } else {
            // The page callback is remembered with teaserGroup and onItemClick as keys. It keeps
            // one instance across recompositions and is rebuilt only when either of those changes.
            TeaserBlockRelated(
                pageCount = teaserGroup.items.size,
                listItemKey = teaserGroup.key,
                windowType = windowType,
                lazyListState = listState,
                onPageVisible = remember(teaserGroup, onItemClick) { DispatchLambda(16, teaserGroup, onItemClick) },
                content =
                    TeaserGroupItemContent(
                        position = startIndex,
                        listState = listState,
                        teaserWidth = spacing as Dp,
                        dimensions = dimensions,
                        viewCache = viewCache,
                        windowType = windowType,
                        teaserGroup = teaserGroup,
                        playerState = playerState,
                        title = title,
                        sectionId = subtitle,
                        teasers = items,
                        onTeaserClick = onItemClick,
                        onSelect = onSelect,
                        onPlayerAction = onAction,
                        indexRef = indexRef,
                        enabled = enabled,
                        hasHeader = showExtra,
                    ),
            )
        }
    }
}
