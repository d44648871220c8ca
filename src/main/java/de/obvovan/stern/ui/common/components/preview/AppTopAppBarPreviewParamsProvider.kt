/*
 * Feeds design-time previews of the top app bar with four fixed parameter sets. The sets vary
 * title length, whether a title is present, whether a navigation icon is shown, and which overflow
 * menu is used. The two menus differ only in the menu button's icon argument, the item labels and
 * the item text colour. Every click handler is empty, so the previews show layout only.
 */
package de.obvovan.stern.ui.common.components.preview

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.components.IconButton
import de.obvovan.stern.ui.common.components.MenuDropDownButton
import de.obvovan.stern.ui.common.theme.AppTheme

/**
 * Each value in `values` yields one preview render, in declaration order.
 */
class AppTopAppBarPreviewParamsProvider : PreviewParameterProvider<AppTopAppBarParam> {

    /**
     * This menu calls `MenuDropDownButton` without an icon argument and uses the light text
     * colour, unlike `Actions` below.
     */
    private val defaultActions: @Composable RowScope.() -> Unit = {
        MenuDropDownButton(stringResource(R.string.top_app_bar_actions_content_description)) {
            // The explicit empty `Modifier` on the first item only is the default, so all three
            // items lay out alike.
            DropdownMenuItem(
                modifier = Modifier,
                text = { Text(text = "Foo 1", style = AppTheme.typography.textSansBold) },
                onClick = {},
                colors = MenuDefaults.itemColors(textColor = AppTheme.sternColorsPalette.txtLight)
            )
            DropdownMenuItem(
                text = { Text(text = "Foo 2", style = AppTheme.typography.textSansBold) },
                onClick = { },
                colors = MenuDefaults.itemColors(textColor = AppTheme.sternColorsPalette.txtLight)
            )
            DropdownMenuItem(
                text = { Text(text = "Foo 3", style = AppTheme.typography.textSansBold) },
                onClick = {},
                colors = MenuDefaults.itemColors(textColor = AppTheme.sternColorsPalette.txtLight)
            )
        }
    }

    /**
     * The four cases are: short title with icon and `Actions`; short title with no navigation
     * icon, since its slot is empty; long title with `defaultActions`; and no title with
     * `defaultActions`.
     */
    override val values: Sequence<AppTopAppBarParam> = sequenceOf(
        AppTopAppBarParam(
            title = PreviewText.short,
            navigationIcon = { NavigationIcon() },
            actions = { Actions() }
        ),
        AppTopAppBarParam(
            title = PreviewText.short,
            navigationIcon = {},
            actions = { Actions() }
        ),
        AppTopAppBarParam(
            title = PreviewText.long,
            navigationIcon = { NavigationIcon() },
            actions = defaultActions
        ),
        AppTopAppBarParam(
            title = null,
            navigationIcon = { NavigationIcon() },
            actions = defaultActions
        ),
    )
}

@Composable
private fun NavigationIcon() {
    IconButton(
        painter = painterResource(AppTheme.sternGraphics.iconFilled32),
        contentDescription = stringResource(R.string.content_description_player_button_play),
        onClick = { },
    )
}

/**
 * An overflow menu with an explicit horizontal-dots icon and reversed text colour for its three
 * items.
 */
@Composable
private fun Actions() {
    // The painter and the description are resolved during composition, since both resource calls
    // are composables.
    val icon: Painter = painterResource(id = AppTheme.sternGraphics.icnMoreHorizontal)
    val description = stringResource(id = R.string.top_app_bar_actions_content_description)
    MenuDropDownButton(description, icon) {
        DropdownMenuItem(
            modifier = Modifier,
            text = { Text(text = "Bar 1", style = AppTheme.typography.textSansBold) },
            onClick = {},
            colors = MenuDefaults.itemColors(textColor = AppTheme.sternColorsPalette.txtReversed)
        )
        DropdownMenuItem(
            text = { Text(text = "Bar 2", style = AppTheme.typography.textSansBold) },
            onClick = {},
            colors = MenuDefaults.itemColors(textColor = AppTheme.sternColorsPalette.txtReversed)
        )
        DropdownMenuItem(
            text = { Text(text = "Bar 3", style = AppTheme.typography.textSansBold) },
            onClick = {},
            colors = MenuDefaults.itemColors(textColor = AppTheme.sternColorsPalette.txtReversed)
        )
    }
}
