/*
 * Renders one teaser-group entry by passing a fixed set of group data, callbacks and layout
 * settings to ContentLayoutItem whenever it is invoked with an index and modifier. Everything
 * except the header item and the modifier is captured at construction, so repeated calls differ
 * only in those two inputs. The section key is read from a shared Ref.IntRef at call time, so
 * whoever holds that ref can change it between renders and later calls pick up the new value.
 */
package de.obvovan.stern.ui.shared

import androidx.compose.foundation.layout.fillMaxHeight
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

internal class TeaserGroupItemContent(
    private val position: Int,
    private val listState: LazyListState,
    private val teaserWidth: Dp?,
    private val dimensions: AppDimensions,
    private val viewCache: ViewCache,
    private val windowType: WindowType,
    private val teaserGroup: ContentDataUiModel.TeaserGroup,
    private val playerState: EmbeddedUiPlayerState,
    private val title: String,
    private val sectionId: String,
    private val teasers: List<ContentDataUiModel>,
    private val onTeaserClick: (String) -> Unit,
    private val onSelect: (String) -> Unit,
    private val onPlayerAction: (PlayerUiAction, teaserId: String) -> Unit,
    private val indexRef: Ref.IntRef,
    private val hasHeader: Boolean,
    private val enabled: Boolean,
) {
    @Composable
    operator fun invoke(index: Int, modifier: Modifier) {
        // Reading the ref here rather than storing it at construction means updates made to
        // indexRef elsewhere reach the next render.
        val i = indexRef.element
        // headerData is teaserGroup.items[index], so index must lie within that list; the item
        // always fills the available height, reports full reads, shows no see-more button and uses
        // teaserWidth as its text size replacement.
        ContentLayoutItem(
            teaserGroup = teaserGroup,
            title = title,
            position = position,
            items = teasers,
            windowType = windowType,
            dimensions = dimensions,
            onClick = onTeaserClick,
            viewCache = viewCache,
            enabled = enabled,
            onPlayerAction = onPlayerAction,
            howAmIFeedingId = sectionId,
            onSelect = onSelect,
            playerState = playerState,
            listState = listState,
            groupKey = teaserGroup.key,
            sectionKey = i,
            modifier = modifier.fillMaxHeight(),
            headerData = teaserGroup.items[index],
            hasHeader = hasHeader,
            shouldReportFullyread = true,
            seeMoreButton = false,
            textSizeReplacement = teaserWidth,
            contentPadding = null,
            shareHeader = false,
        )
    }
}
