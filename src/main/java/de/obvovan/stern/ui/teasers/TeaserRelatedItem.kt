/*
 * Renders a related-article teaser as a padded card on the sand background, stacking an uppercased
 * kicker, a headline of at most four lines and a bookmark button at the bottom end. The card shows
 * the bookmark state it is given and does not keep any state of its own. A tap only reports the
 * teaser back through onBookmarkClick, so the caller must update isBookmarked for the button to
 * change.
 */
package de.obvovan.stern.ui.teasers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.components.AppTopAppBarDefaults
import de.obvovan.stern.ui.common.components.Headline
import de.obvovan.stern.ui.common.components.buttons.AppBookmarkButton
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.extensions.setTagAndId
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.tokens.TeaserTypographyConfig
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.discover.components.TeaserSemanticsSetter
import de.obvovan.stern.ui.entities.ContentDataUiModel

@Composable
fun TeaserRelatedItem(
    teaser: ContentDataUiModel.Teaser,
    teaserTypography: TeaserTypographyConfig,
    onBookmarkClick: (ContentDataUiModel.Teaser) -> Unit,
    isBookmarked: Boolean?,
    windowType: WindowType,
    modifier: Modifier = Modifier
) {

    // The column is tagged "related teaser" and gets the same teaser semantics that the plain text
    // item uses.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(AppTheme.sternColorsPalette.bgSand)
            .padding(AppTheme.dimensions.space30)
            .setTagAndId("related teaser")
            .semantics(properties = TeaserSemanticsSetter(teaser, 1)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Kicker and headline are each skipped when blank, and each spacer is skipped with its
        // text.
        if (teaser.kicker.isNotBlank()) {
            SimpleTextView(
                text = teaser.kicker.uppercase(),
                tag = "contentKickerText",
                style = teaserTypography.kicker,
                color = AppTheme.sternColorsPalette.txtBrand500
            )
            Spacer(modifier = Modifier.height(AppTheme.dimensions.space15))
        }
        if (teaser.headline.isNotBlank()) {
            Headline(
                text = teaser.headline,
                windowType = windowType,
                isPaidContent = teaser.isPaidContent,
                maxLines = 4,
                style = teaserTypography.headline,
            )
            Spacer(modifier = Modifier.height(AppTheme.dimensions.space05))
        }
        // The weighted spacer takes any leftover height when the parent gives the column extra
        // height, which pushes the bookmark button to the bottom.
        Spacer(modifier = Modifier.weight(1f))
        AppBookmarkButton(
            modifier = Modifier
                .align(Alignment.End)
                .size(36.dp),
            checked = isBookmarked == true,
            colors = AppTopAppBarDefaults.localContentColors(
                contentColor = AppTheme.sternColorsPalette.txtSubtle800
            ),
            size = 20.dp,
            onCheckedChange = { onBookmarkClick(teaser) }
        )
    }
}
