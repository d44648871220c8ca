/*
 * Renders one lazy-list item as a full-size box whose background sets ad elements apart from other
 * content. Inside, a column holds an optional top spacer and then the item's layout. The spacer is
 * skipped for any class in excludeDivider. Otherwise, horizontal menu lists get a fixed theme gap,
 * and every other type gets ContentItemSpacer, which is given the item's position and the
 * surrounding items. ContentLayoutItem draws the item inside a width-capped, horizontally centred
 * column, and the callbacks, cache and player state pass through to it unchanged.
 */
package de.obvovan.stern.ui.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.model.AppDimensions
import de.obvovan.stern.ui.common.viewcache.ViewCache
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.mediaplayer.components.model.EmbeddedUiPlayerState
import kotlin.jvm.internal.Ref

@Composable
internal fun LazyItemScope.TeaserItemContent2(
    modifier: Modifier,
    content: ContentDataUiModel,
    position: Int,
    items: List<ContentDataUiModel>,
    windowType: WindowType,
    isCompact: Boolean,
    dimensions: AppDimensions,
    label: String,
    onClick: (ArticleClickData) -> Unit,
    viewCache: ViewCache,
    onAction: (ContentDataUiModel, DslJsonObject) -> Unit,
    source: String,
    onSelect: (url: String?) -> Unit,
    playerState: EmbeddedUiPlayerState? = null,
    listState : LazyListState,
    indexRef: Ref.IntRef,
) {

    // Ads use the app background colour and all other content the default one, and fillMaxSize
    // lets that colour fill the whole item slot.
    Box(
        modifier = modifier.background(color = if (content is ContentDataUiModel.AdsElement) AppTheme.sternColorsPalette.bgApp else AppTheme.sternColorsPalette.bgDefault)
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // The check uses the runtime class of content, so only exact class entries in
            // excludeDivider match, not supertypes.
            if (content::class !in excludeDivider) {
                if (content is ContentDataUiModel.HorizontalMenuList) {
                    // Horizontal menus get a fixed gap from the theme's dimensions instead of the
                    // position-dependent spacer.
                    Spacer(modifier = Modifier.height(AppTheme.dimensions.space30))
                } else {
                    ContentItemSpacer(
                        position = position,
                        items = items,
                        windowType = windowType,
                        isCompact = isCompact,
                        dimensions = dimensions,
                    )
                }
            }
            Column(
                modifier = Modifier.widthIn(
                    max = if (content is ContentDataUiModel.AppMenuTopNavigation || content is ContentDataUiModel.HorizontalMenuList) {
                        Dp.Unspecified
                    } else {
                        dimensions.maxTeaserSize
                    }
                ).align(Alignment.CenterHorizontally),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // label is passed as articleId, and the same model goes in as both model and
                // share. itemKey reads indexRef.element when this item composes, so it takes
                // whatever value the shared ref holds at that moment.
                ContentLayoutItem(
                    model = content,
                    articleId = label,
                    position = position,
                    items = items,
                    windowType = windowType,
                    dimensions = dimensions,
                    onClick = onClick,
                    viewCache = viewCache,
                    isCompact = isCompact,
                    onAction = onAction,
                    source = source,
                    onSelect = onSelect,
                    playerState = playerState,
                    listState = listState,
                    key = content.key,
                    itemKey = indexRef.element,
                    share = content
                )
            }


        }
    }

}
