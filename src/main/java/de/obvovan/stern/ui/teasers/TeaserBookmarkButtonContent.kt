/*
 * Draws the bookmark toggle for a teaser row, choosing its outer size and colors from the integer
 * variant. Every click is forwarded to onBookmarkClick as the teaser itself. A null bookmarked
 * state is shown as not bookmarked in every branch. Variant 0 and any unlisted variant render
 * identically.
 */
package de.obvovan.stern.ui.teasers

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import de.obvovan.stern.ui.common.components.AppTopAppBarDefaults
import de.obvovan.stern.ui.common.components.buttons.AppBookmarkButton
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.entities.ContentDataUiModel

/**
 * Bookmark button shown next to brand/author and info footer rows of the teaser variants.
 */
@Composable
fun RowScope.TeaserBookmarkButtonContent(
    variant: Int,
    bookmarked: Boolean?,
    onBookmarkClick: (ContentDataUiModel.Teaser) -> Unit,
    teaser: ContentDataUiModel.Teaser,
) {
    // Variants 2 and 3 add a translucent container color and lighter content colors, while 0, 1
    // and the fallback only tint the icon with txtSubtle800. The icon is 20.dp in every branch;
    // only the outer modifier size changes.
    when (variant) {
        0 -> {
            val isBookmarked = bookmarked ?: false
            val colors = AppTopAppBarDefaults.localContentColors(
                contentColor = AppTheme.sternColorsPalette.txtSubtle800,
            )
            // The remember is keyed on onBookmarkClick and teaser, so the same lambda is reused
            // across recompositions until one of them changes. The Boolean the button passes in is
            // dropped, so only the teaser reaches the callback.
            AppBookmarkButton(isBookmarked, onCheckedChange = remember(onBookmarkClick, teaser) { { _: Boolean -> onBookmarkClick(teaser) } }, modifier = Modifier.size(36.dp), colors = colors, size = 20.dp)
        }
        1 -> {
            val isBookmarked = bookmarked ?: false
            val colors = AppTopAppBarDefaults.localContentColors(
                contentColor = AppTheme.sternColorsPalette.txtSubtle800,
            )
            // The modifier here is 20.dp, the same as the icon, so the button takes no room around
            // the glyph, unlike the 36.dp used in the other branches.
            AppBookmarkButton(isBookmarked, onCheckedChange = remember(onBookmarkClick, teaser) { { _: Boolean -> onBookmarkClick(teaser) } }, modifier = Modifier.size(20.dp), colors = colors, size = 20.dp)
        }
        2 -> {
            // The check bookmarked == true gives the same result as ?: false: both null and false
            // become false.
            val isBookmarked = bookmarked == true
            val colors = AppTopAppBarDefaults.localContentColors(
                containerColor = AppTheme.sternColorsPalette.bgLightTransparent200,
                contentColor = AppTheme.sternColorsPalette.txtLightTransparent800,
            )
            AppBookmarkButton(isBookmarked, onCheckedChange = remember(onBookmarkClick, teaser) { { _: Boolean -> onBookmarkClick(teaser) } }, modifier = Modifier.size(36.dp), colors = colors, size = 20.dp)
        }
        3 -> {
            val isBookmarked = bookmarked == true
            val colors = AppTopAppBarDefaults.localContentColors(
                containerColor = AppTheme.sternColorsPalette.bgLightTransparent200,
                contentColor = AppTheme.sternColorsPalette.txtReversed,
            )
            // This branch differs from variant 2 only in the content color, which is txtReversed
            // instead of txtLightTransparent800.
            AppBookmarkButton(isBookmarked, onCheckedChange = remember(onBookmarkClick, teaser) { { _: Boolean -> onBookmarkClick(teaser) } }, modifier = Modifier.size(36.dp), colors = colors, size = 20.dp)
        }
        else -> {
            // Any variant outside 0 to 3 gets the variant 0 look. For example, variant 7 gets a
            // 36.dp button tinted txtSubtle800.
            val isBookmarked = bookmarked ?: false
            val colors = AppTopAppBarDefaults.localContentColors(
                contentColor = AppTheme.sternColorsPalette.txtSubtle800,
            )
            AppBookmarkButton(isBookmarked, onCheckedChange = remember(onBookmarkClick, teaser) { { _: Boolean -> onBookmarkClick(teaser) } }, modifier = Modifier.size(36.dp), colors = colors, size = 20.dp)
        }
    }
}
