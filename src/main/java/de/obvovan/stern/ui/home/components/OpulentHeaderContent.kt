/*
 * Renders three parts of an opulent header (kicker, facts line and teaser HTML) as classes invoked
 * like composables with a lazy item scope. Each class is built with a window type, the shared
 * LazyListState and the HeaderUiModel. It picks its horizontal padding from the window type and
 * draws its slice of the model in light text. It wraps that slice in a graphicsLayer driven by
 * AnchorFadeEffect, which reads the shared list state under a per-part item key.
 */
package de.obvovan.stern.ui.home.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp

import de.obvovan.stern.ui.common.components.TeaserKicker
import de.obvovan.stern.ui.common.components.htmltext.elements.HtmlContainerItem
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ArticleSubType
import de.obvovan.stern.ui.entities.HeaderUiModel

internal class OpulentHeaderContent(
    private val windowType: WindowType,
    private val listState: LazyListState,
    private val headerModel: HeaderUiModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Compact windows use compactHorizontalPadding, while every other window type uses
        // contentHorizontalInset. The same choice is repeated in OpulentHeaderFacts and
        // OpulentHeaderTeaser, so changing it means changing all three.
        val horizontalPadding: Dp =
            if (windowType == WindowType.Compact) AppTheme.dimensions.compactHorizontalPadding else AppTheme.dimensions.contentHorizontalInset

        // graphicsLayer comes before padding, so the fade covers the padded row as a whole.
        // AnchorFadeEffect is keyed to "key_lead_content_kicker" with mode 0.
        Row(
            modifier = Modifier
                .graphicsLayer(
                    AnchorFadeEffect(
                        listState = listState,
                        itemKey = "key_lead_content_kicker",
                        mode = 0,
                    )
                )
                .padding(horizontal = horizontalPadding),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            // Kicker text and the live flag come straight from headerModel. The colour is fixed to
            // Color.White rather than taken from the palette.
            TeaserKicker(
                text = headerModel.kicker,
                isLive = headerModel.isLive,
                style = AppTheme.typography.factTypography.eyebrowSmWithShadow,
                color = Color.White,
            )
        }
    }
}

internal class OpulentHeaderFacts(
    private val windowType: WindowType,
    private val listState: LazyListState,
    private val headerModel: HeaderUiModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val horizontalPadding: Dp =
            if (windowType == WindowType.Compact) AppTheme.dimensions.compactHorizontalPadding else AppTheme.dimensions.contentHorizontalInset

        // Unlike the kicker, the facts line takes the palette's txtReversed colour. It is keyed to
        // "key_lead_content_facts" with mode 0.
        HeaderFactsLine(
            header = headerModel,
            windowType = windowType,
            textAlign = TextAlign.Center,
            color = AppTheme.sternColorsPalette.txtReversed,
            modifier = Modifier
                .graphicsLayer(
                    AnchorFadeEffect(
                        listState = listState,
                        itemKey = "key_lead_content_facts",
                        mode = 0,
                    )
                )
                .fillMaxWidth()
                .padding(horizontal = horizontalPadding),
        )
    }
}

internal class OpulentHeaderTeaser(
    private val windowType: WindowType,
    private val listState: LazyListState,
    private val headerModel: HeaderUiModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val horizontalPadding: Dp =
            if (windowType == WindowType.Compact) AppTheme.dimensions.compactHorizontalPadding else AppTheme.dimensions.contentHorizontalInset

        // A null teaserHtml is passed as an empty string, so the container is still composed
        // instead of being skipped.
        HtmlContainerItem(
            headerModel.teaserHtml ?: "",
            windowType = windowType,
            style = AppTheme.typography.factTypography.bodyMdMediumOrBodyXlMedium
                .copy(color = Color.White),
            textAlign = TextAlign.Start,
            brand = headerModel.brand,
            modifier = Modifier
                .graphicsLayer(
                    AnchorFadeEffect(
                        listState = listState,
                        itemKey = "key_lead_content_teaser",
                        mode = 1,
                    )
                )
                .widthIn(
                    max = AppTheme.dimensions.maxTeaserSize,
                )
                .padding(horizontal = horizontalPadding),
        )
    }
}
