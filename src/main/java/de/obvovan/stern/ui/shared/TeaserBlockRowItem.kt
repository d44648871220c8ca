/*
 * Draws one entry of a teaser block in a lazy list. When the list calls it with an index, it picks
 * that model, chooses a background colour and a width cap, then hands off to ContentLayoutItem
 * with horizontal padding set by the block type. Every other input is fixed at construction. So
 * contentData, the section title, the count and the full list reach ContentLayoutItem unchanged
 * for each index, while teaser and index follow the model at that position.
 */
package de.obvovan.stern.ui.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.obvovan.stern.functionality.content.TeaserBlockType
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.model.AppDimensions
import de.obvovan.stern.ui.common.viewcache.ViewCache
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.TeaserType
import de.obvovan.stern.ui.mediaplayer.components.model.EmbeddedUiPlayerState

/**
 * Every property is a val read on each invoke, so changing any input means building a new
 * instance.
 */
private class TeaserBlockRowItem(
    val models: List<ContentDataUiModel>,
    val blockType: TeaserBlockType,
    val backgroundColor: Color?,
    val dimensions: AppDimensions,
    val asideInset: Dp,
    val blockIndex: Int,
    val isFirst: Boolean,
    val spacing: Dp?,
    val contentData: ContentDataUiModel,
    val sectionTitle: String,
    val count: Int,
    val itemList: List<ContentDataUiModel>,
    val windowType: WindowType,
    val onClick: (ContentDataUiModel) -> Unit,
    val viewCache: ViewCache,
    val showImages: Boolean,
    val onPlayerEvent: (ContentDataUiModel, PlayerEvent) -> Unit,
    val reference: String,
    val onTeaserSelected: (TeaserSelected) -> Unit,
    val playerState: EmbeddedUiPlayerState,
    val listState: LazyListState,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(
        scope: LazyItemScope,
        itemIndex: Int,
    ) {
        // itemIndex must lie within models, otherwise List.get throws IndexOutOfBoundsException.
        val model = models[itemIndex]
        // Aside blocks ignore backgroundColor and use the default theme background. Other blocks
        // use backgroundColor and fall back to bgSecondary only when it is null.
        val blockBackgroundColor = if (blockType == TeaserBlockType.Aside) {
            AppTheme.sternColorsPalette.bgDefault
        } else {
            backgroundColor ?: AppTheme.sternColorsPalette.bgSecondary
        }
        Column(
            modifier = Modifier.fillMaxWidth().background(blockBackgroundColor),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Models that are not a Teaser give null here, and that null takes the non-teaser
            // branches for the width cap and the aside padding below.
            val model2 = model as? ContentDataUiModel.Teaser
            // Only an OpulentLarge teaser inside an OpulentL block leaves the maximum width
            // unspecified, so it can span the full width. Every other case is capped at
            // maxTeaserSize.
            val maxSizeForTeaser =
                if (model2?.teaserType == TeaserType.OpulentLarge && blockType == TeaserBlockType.OpulentL) {
                    Dp.Unspecified
                } else {
                    dimensions.maxTeaserSize
                }
            // The same background goes on both the Column and this modifier. isFirst is passed as
            // isTeaserBlock, and model.key, not itemIndex, is passed as index.
            ContentLayoutItem(
                contentData = contentData,
                sectionTitle = sectionTitle,
                contentPieceCount = count,
                allContent = itemList,
                windowType = windowType,
                dimensions = dimensions,
                onClick = onClick,
                viewCache = viewCache,
                showImages = showImages,
                onPlayerEvent = onPlayerEvent,
                reference = reference,
                onTeaserSelected = onTeaserSelected,
                playerState = playerState,
                currentListState = listState,
                index = model.key,
                blockIndex = blockIndex,
                modifier =
                    Modifier
                        .widthIn(max = maxSizeForTeaser)
                        .fillMaxWidth()
                        .background(blockBackgroundColor)
                        .padding(
                            horizontal = if (blockType == TeaserBlockType.Aside) {
                                // Inside Aside blocks, non-teasers and Embed teasers get only the
                                // base aside inset, and other teasers add asideInset to it. For
                                // example, with a 16.dp base and an 8.dp asideInset, each side
                                // gets 24.dp.
                                if (model2 == null || model2.teaserType == TeaserType.Embed) {
                                    AppTheme.dimensions.asideHorizontalInset
                                } else {
                                    AppTheme.dimensions.asideHorizontalInset + asideInset
                                }
                            } else {
                                // OpulentL and Embed blocks get no horizontal padding, and every
                                // other non-Aside block uses the shared teaser block inset.
                                if (blockType == TeaserBlockType.OpulentL || blockType == TeaserBlockType.Embed) {
                                    0.dp
                                } else {
                                    AppTheme.dimensions.teaserBlockHorizontalInset
                                }
                            },
                        ),
                teaser = model,
                isTeaserBlock = isFirst,
                showLabelAndFlagLabel = true,
                isRenewedContent = false,
                spacing = spacing,
                teaserBlockBackgroundColor = backgroundColor,
                isTeaserBlockBackgroundNonNull = backgroundColor != null,
            )
        }
    }
}
