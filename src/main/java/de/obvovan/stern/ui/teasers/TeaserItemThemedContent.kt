package de.obvovan.stern.ui.teasers

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import de.obvovan.stern.ui.common.components.AppHorizontalDividerDivider
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.TeaserType
import de.selleza.analytics.data.TrackableTeaserContext

/**
 * The teaser layout inside TeaserItemComposable's palette: related teasers get the related card,
 * opulent types the image-filling layout, plain-text types the text card, the small, embed and list
 * types the horizontal row, the standard medium and large types the regular layout. A tap opens the
 * teaser ([onOpen]); the bookmark button calls [onAction]. Its one caller is
 * TeaserItemComposable; the line limit and the image flag have no layout here that takes them.
 */
@Composable
@Suppress("UNUSED_PARAMETER")
internal fun TeaserItemThemedContent(
    teaser: ContentDataUiModel.Teaser,
    accentColor: Color?,
    hasDivider: Boolean,
    lineLimit: Int,
    showImage: Boolean,
    spacing: Dp?,
    windowType: WindowType,
    onOpen: (ContentDataUiModel.Teaser) -> Unit,
    onAction: (ContentDataUiModel.Teaser) -> Unit,
    bookmarkedState: Boolean?,
    forceBright: Boolean,
) {
    val typography = AppTheme.typography.factTypography.byTeaserType(teaser.teaserType)
    val onSelect = { onOpen(teaser) }
    // The whole teaser opens it, as in every layout's caller; the image passes the same click on.
    val clickable = Modifier.clickable(onClick = onSelect)
    val background = accentColor?.let { Modifier.background(it) } ?: Modifier
    Column(background.fillMaxWidth()) {
        when {
            teaser.teaserContext == TrackableTeaserContext.RELATEDS ->
                TeaserRelatedItem(teaser, typography, onAction, bookmarkedState, windowType, clickable)

            teaser.teaserType == TeaserType.OpulentMedium || teaser.teaserType == TeaserType.OpulentLarge ->
                OpulentTeaserItemContent(onAction, bookmarkedState, teaser, typography, windowType, clickable, onSelect = onSelect)

            teaser.teaserType == TeaserType.Plaintext || teaser.teaserType == TeaserType.TextCard ->
                TeaserPlainTextItem(teaser, typography, clickable)

            teaser.teaserType == TeaserType.StandardMedium || teaser.teaserType == TeaserType.StandardLarge ->
                TeaserItemContent(teaser, typography, onAction, bookmarkedState, windowType, teaser.isLive, clickable, onSelect = onSelect)

            else ->
                TeaserHorizontalItem(teaser, typography, onAction, bookmarkedState, windowType, forceBright, clickable, onClick = onSelect)
        }
        if (hasDivider) AppHorizontalDividerDivider()
        spacing?.let { Spacer(Modifier.height(it)) }
    }
}
