/*
 * Renders the header above a teaser group as a single column. From top to bottom it can hold top
 * spacing, an ad label, a partner brand icon, a headline row with an arrow, a description and
 * sub-navigation tags. Each part is drawn only when its field on the teaser group is present.
 * Spacing values are taken from the theme dimensions according to the window type. The arrow and
 * the sub-navigation tags both report clicks through the same onMenuClick callback, and the arrow
 * passes the group's linkUrl to it.
 */
package de.obvovan.stern.ui.teasers

import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import de.obvovan.stern.functionality.content.TeaserBlockType
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.components.Headline
import de.obvovan.stern.ui.common.components.text.AdLabel
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.home.components.PartnerBrandTestTag
import de.obvovan.stern.ui.shared.icon

/**
 * isDarkTheme defaults to the system setting and is used only to choose the brand icon resource.
 */
@Composable
fun DefaultBlockHeader(
    teaserGroup: ContentDataUiModel.TeaserGroup,
    onMenuClick: (String) -> Unit,
    windowType: WindowType,
    modifier: Modifier = Modifier,
    isDarkTheme: Boolean = isSystemInDarkTheme(),
) {
    // The header typography depends on the group's header type, and both the headline style and
    // the description (intro) style come from it.
    val teaserGrpTypo = AppTheme.typography.factTypography.byTeaserGroupHeaderType(teaserGroup.groupHeaderType)
    val dims = AppTheme.dimensions
    // Top padding grows with window width: space40 for Compact, space50 for Medium and space80 for
    // Expanded.
    val whiteBoxPaddingTop = when (windowType) {
        WindowType.Compact -> dims.space40
        WindowType.Medium -> dims.space50
        WindowType.Expanded -> dims.space80
    }

    val adLabelSpacing = when (windowType) {
        WindowType.Compact -> dims.space30
        else -> dims.space25
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Empty strings count as absent here, so a group whose only content is a headline of ""
        // gets no top spacer.
        val hasText = !teaserGroup.headline.isNullOrEmpty() ||
            !teaserGroup.linkUrl.isNullOrEmpty() ||
            !teaserGroup.description.isNullOrEmpty()
        val hasNaviLinks = !teaserGroup.subNavigation?.links.isNullOrEmpty()
        // An ad label by itself does not trigger the top spacer; only a brand, some text or
        // sub-navigation links do.
        if (teaserGroup.brandIdentifier != null || hasText || hasNaviLinks) {
            Spacer(Modifier.height(whiteBoxPaddingTop))
        }

        // Ad labels are suppressed for OpulentL and OpulentM groups even when they are set.
        if (!teaserGroup.adLabels.isNullOrEmpty() &&
            !(teaserGroup.teaserGroup == TeaserBlockType.OpulentL ||
                teaserGroup.teaserGroup == TeaserBlockType.OpulentM)
        ) {
            AdLabel(teaserGroup.adLabels ?: "")
            // The gap below the ad label is space30 on Compact and space25 on all wider windows.
            Spacer(Modifier.height(adLabelSpacing))
        }

        teaserGroup.brandIdentifier?.let {
            // The brand icon has a fixed height of 14dp and keeps its own colours because the tint
            // is Unspecified.
            val size = 14.dp
            val headerIcon = it.icon(size, isDarkTheme)
            Icon(
                modifier = Modifier
                    .height(size)
                    .semantics(mergeDescendants = false, properties = PartnerBrandTestTag(it, 0))
                ,
                tint = Color.Unspecified,
                painter = painterResource(headerIcon),
                contentDescription = it.toString(),
            )
        }

        // This margin checks only for null, not emptiness. For example, a brand with the headline
        // "News" gives the row space15 of vertical padding, while the same headline without a
        // brand gives 0dp.
        val headerMargin = if (teaserGroup.brandIdentifier != null &&
            (teaserGroup.headline != null || teaserGroup.linkUrl != null)
        ) {
            dims.space15
        } else {
            0.dp
        }

        // The row is drawn when either the headline or the link is non-empty. Headline is still
        // called for an empty headline string, because the let block below checks only for null.
        if (!teaserGroup.headline.isNullOrEmpty() || !teaserGroup.linkUrl.isNullOrEmpty()) {
            Row(
                modifier = Modifier.padding(vertical = headerMargin).fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(dims.space10),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                teaserGroup.headline?.let {
                    Headline(
                        text = it,
                        isPaidContent = teaserGroup.isPaidContent,
                        windowType = windowType,
                        modifier = Modifier,
                        color = AppTheme.sternColorsPalette.txtDefault,
                        style = teaserGrpTypo.headline,
                    )
                }

                // Tapping the 24dp arrow passes this url to onMenuClick.
                teaserGroup.linkUrl?.let { url ->
                    Icon(
                        modifier = Modifier
                            .clickable(onClick = { onMenuClick(url) })
                            .size(24.dp)
                            .align(Alignment.CenterVertically),
                        tint = AppTheme.sternColorsPalette.txtSubtle400,
                        painter = painterResource(R.drawable.ic_arrow_right),
                        contentDescription = "openTeaserGroupArrow",
                    )
                }
            }
        }

        // The space15 spacer and the description are added only when the text is non-empty.
        teaserGroup.description?.let {
            if (it.isNotEmpty()) {
                Spacer(Modifier.height(dims.space15))
                SimpleTextView(
                    text = it,
                    tag = "teaserGroupDescription",
                    style = teaserGrpTypo.intro,
                    color = AppTheme.sternColorsPalette.txtDefault,
                )
            }
        }

        // takeIf drops an empty list, so no spacer is added without tags. The margin above the
        // tags is space20 on Compact and space25 otherwise.
        teaserGroup.subNavigation?.links?.takeIf {
            it.isNotEmpty()
        }?.let {
            val topMargin = when (windowType) {
                WindowType.Compact -> dims.space20
                WindowType.Medium -> dims.space25
                WindowType.Expanded -> dims.space25
            }
            Spacer(Modifier.height(topMargin))
            TeaserNaviTags(
                subNavigationLink = it,
                onMenuClick = onMenuClick,
            )
        }
    }
}
