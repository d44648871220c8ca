package de.obvovan.stern.ui.shared

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.obvovan.stern.ui.common.theme.model.AppDimensions
import de.obvovan.stern.ui.common.viewcache.ViewCache
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.mediaplayer.components.model.EmbeddedUiPlayerState
import kotlin.jvm.internal.Ref

/**
 * Item content for an entry of a placeholder group, indented by [spacingUnits].
 */
internal fun placeholderGroupContent(
    contentData: ContentDataUiModel,
    index: Ref.IntRef,
    dimensions: AppDimensions,
    spacingUnits: Int,
    placeholderGroup: ContentDataUiModel.PlaceholderGroup,
    label: String,
    count: Int,
    items: List<ContentItemUiModel>,
    windowType: WindowType,
    onClick: (ContentDataUiModel.PlaceholderGroup) -> Unit,
    viewCache: ViewCache,
    expanded: Boolean,
    onAction: (
        ContentDataUiModel,
        ActionsConfig
    ) -> Unit,
    sectionKey: String,
    onEvent: (ContentAction) -> Unit,
    playerState: EmbeddedUiPlayerState,
    listState: LazyListState
): @Composable LazyItemScope.() -> Unit = {
    val key = contentData.key
    // Read at composition time, so the current value of the shared counter is used.
    val position = index.element
    TeaserContentItem(
        placeholderGroup,
        label,
        count,
        items,
        windowType,
        dimensions,
        onClick,
        viewCache,
        expanded,
        onAction,
        sectionKey,
        onEvent,
        playerState,
        listState,
        key,
        position,
        Modifier.padding(start = dimensions.space20 * spacingUnits),
        contentData
    )
}
