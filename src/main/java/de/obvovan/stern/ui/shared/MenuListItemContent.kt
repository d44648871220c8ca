/*
 * Builds the lazy-list item lambda for one menu entry, rendered as a SettingsListItem. Selection
 * lives in the caller-owned selectedKeys list. Reading that list during composition lets the item
 * recompose when keys change. Start padding is space20 * depth + indentStep; for example, depth 2
 * gives 2 * space20 + indentStep, and depth 0 gives indentStep alone. Title clicks pass the whole
 * menu to onTitleClick.
 */
package de.obvovan.stern.ui.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.model.AppDimensions
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.teasers.SettingsListItem

/**
 * Item content for a menu list entry, indented by its depth and toggling its key in [selectedKeys].
 */
internal fun menuListItemContent(
    menu: ContentDataUiModel.MenuList,
    selectedKeys: SnapshotStateList<String>,
    dimensions: AppDimensions,
    indentStep: Dp,
    depth: Int,
    windowType: WindowType,
    onTitleClick: (ContentDataUiModel.MenuList) -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    val title = menu.title
    val hasItems = menu.items.isNotEmpty()
    val isSelected = selectedKeys.contains(menu.key)
    // Top-level entries use the primary style, nested ones the secondary style.
    val textStyle: TextStyle = if (menu.level < 2) {
        // The style is chosen by menu.level, not by depth: levels 0 and 1 take this branch.
        AppTheme.typography.factTypography.interactivePrimaryBase
    } else {
        // Level 2 and deeper take this branch.
        AppTheme.typography.factTypography.interactiveSecondaryBase
    }
    val adLabels = menu.adLabels
    val modifier = Modifier
        .fillMaxWidth()
        .widthIn(max = dimensions.maxTeaserSize)
        .padding(start = dimensions.space20 * depth + indentStep, end = indentStep)
        .background(AppTheme.sternColorsPalette.bgDefault)
        .semantics { }
    SettingsListItem(
        title,
        false,
        null,
        windowType,
        modifier,
        { onTitleClick(menu) },
        {
            // The list is checked again at click time instead of reusing the isSelected value from
            // composition. A present key is removed and an absent one added, so this toggle never
            // adds a duplicate.
            if (selectedKeys.contains(menu.key)) selectedKeys.remove(menu.key) else selectedKeys.add(menu.key)
        },
        isSelected,
        hasItems,
        adLabels,
        textStyle
    )
}
