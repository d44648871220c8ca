/*
 * Renders settings-menu rows in Compose. The element-based entry point shows an account card for a
 * logged-in Login element; otherwise it works out an icon name and text style and passes them to
 * the title-based overload. That overload picks one of three rows: an expandable row with separate
 * tap targets for the title and a crossfading caret, a gradient banner for highlighted items, or a
 * standard fixed-height row with an optional ad label and a trailing caret. Icons are found at
 * runtime by turning a hyphenated icon name into a drawable resource name, and a failed lookup
 * just leaves the icon out. AppInfoItem is a separate centred version line whose top spacing
 * depends on the window width class.
 */
package de.obvovan.stern.ui.teasers

import android.content.res.Resources
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.obvovan.implementation.OneLogger
import de.obvovan.stern.functionality.teaser.domain.PlaceholderProperties
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.components.AppHorizontalDividerDivider
import de.obvovan.stern.ui.common.components.AppVerticalDividerDivider
import de.obvovan.stern.ui.common.components.htmltext.elements.HtmlContainerItem
import de.obvovan.stern.ui.common.components.text.AdLabel
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.extensions.setTagAndId
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.getAppWindowSize
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.selleza.analytics.data.TrackableMenu

/**
 * Maps a placeholder element to a row. A Login element with isLoggedIn true becomes an account
 * card. Anything else goes through the title-based overload, whose onClick passes the element's
 * properties plus the element itself as the TrackableMenu argument.
 */
@Composable
fun SettingsListItem(
    element: ContentDataUiModel.PlaceholderElement,
    onClick: (PlaceholderProperties, TrackableMenu) -> Unit,
    windowType: WindowType,
    modifier: Modifier = Modifier
) {
    // The smart cast on element.properties lets isLoggedIn and username be read in the same
    // condition and the branch below.
    if (element.properties is PlaceholderProperties.Login && element.properties.isLoggedIn) {
        // A null username becomes an empty string, which AccountItem treats as blank and replaces
        // with the generic logged-in text.
        AccountItem(element.properties.username ?: "", modifier)
    } else {

        // With no explicit iconName, the title is compared with the localized sign-in and sign-out
        // button texts. For example, a title equal to the sign-in text yields "ic-sign-in", which
        // later resolves to drawable ic_sign_in. Any other title gets no icon.
        val iconName = element.iconName ?: run {
            when (element.title) {
                stringResource(id = de.obvovan.stern.ui.common.R.string.sign_in_button) -> "ic-sign-in"
                stringResource(id = de.obvovan.stern.ui.common.R.string.sign_out_button) -> "ic-sign-out"
                else -> null
            }
        }

        // Levels 0 and 1, and any negative level, get the primary interactive style; level 2 and
        // deeper get the secondary one.
        val textStyle = if (element.level < 2) {
            AppTheme.typography.factTypography.interactivePrimaryBase
        } else {
            AppTheme.typography.factTypography.interactiveSecondaryBase
        }

        // expandable is left at its default of false, so this path always ends in
        // DefaultSettingsListItem; highlight and adLabels pass straight through.
        SettingsListItem(
            element.title,
            highlight = element.isHighlight,
            iconName = iconName,
            windowType = windowType,
            modifier = modifier
                .semantics(mergeDescendants = false) { },
            onClick = { onClick(element.properties, element) },
            style = textStyle,
            adLabels = element.adLabels
        )
    }

}

/**
 * Dispatches on expandable. When true, the row has separate primary and secondary tap areas and an
 * expand caret. When false, the row is either highlighted or standard. onSecondary and expanded
 * are used only on the expandable path, and windowType only on the default path.
 */
@Composable
fun SettingsListItem(
    title: String,
    highlight: Boolean,
    iconName: String?,
    windowType: WindowType,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onSecondary: () -> Unit = {},
    expanded: Boolean = false,
    expandable: Boolean = false,
    adLabels: String? = null,
    style: TextStyle = AppTheme.typography.factTypography.interactivePrimaryBase,
) {
    if (expandable) {
        ExpandableSettingsListItem(
            title,
            highlight,
            iconName,
            onClick,
            onSecondary,
            style,
            modifier,
            expanded,
            adLabels
        )
    } else {
        DefaultSettingsListItem(
            title,
            highlight,
            iconName,
            style,
            windowType,
            modifier,
            onClick,
            adLabels
        )
    }
}

/**
 * A highlighted row ignores title, style and adLabels and shows a fixed HTML string instead. A
 * non-highlighted row shows the given title in the given style.
 */
@Composable
private fun DefaultSettingsListItem(
    title: String,
    highlight: Boolean,
    iconName: String?,
    style: TextStyle,
    windowType: WindowType,
    modifier: Modifier,
    onClick: () -> Unit,
    adLabels: String?
) {
    if (highlight) {
        HighlightedSettingsItem(iconName, windowType, onClick, modifier)
    } else {
        StandardSettingsItem(
            title,
            iconName,
            style,
            adLabels,
            onClick,
            modifier
        )
    }
}

/**
 * A fixed-height row that is clickable over its whole area. The weighted Box above and the
 * weighted Spacer below split the leftover height equally, so the title row sits vertically
 * centred with the divider at the bottom.
 */
@Composable
private fun StandardSettingsItem(
    title: String,
    iconName: String?,
    style: TextStyle,
    adLabels: String?,
    onClick: () -> Unit,
    modifier: Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(AppTheme.dimensions.settingsItemHeight)
            .clickable { onClick() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The ad label is pinned to the bottom of this top space so it sits just above the title
        // row. With no label the Box stays empty but still takes its share of the height.
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            adLabels?.also {
                AdLabel(
                    text = it,
                    modifier = Modifier.align(Alignment.BottomStart),
                    style = AppTheme.typography.factTypography.bodyCompactXs
                )
            }
        }

        Row(verticalAlignment = Alignment.CenterVertically) {
            SettingsItemPlaceHolder(iconName, false, title, style)
            // A weighted Spacer inside the Row takes all remaining width, which pushes the caret
            // icon to the row's end.
            Spacer(modifier = Modifier.weight(0.1f))
            Icon(
                painterResource(R.drawable.ic_caret_right),
                contentDescription = "inhalteSectionNavIcon",
                Modifier
                    .padding(horizontal = AppTheme.dimensions.space06)
                    .size(AppTheme.dimensions.space20),
                tint = AppTheme.sternColorsPalette.txtDefault
            )

        }
        Spacer(modifier = Modifier.weight(1f))
        AppHorizontalDividerDivider(Modifier.fillMaxWidth())
    }
}

/**
 * Has two independent tap targets: the weighted title column calls onClick, and the caret after
 * the vertical divider calls onSecondary. The caller owns expanded; this function only reflects it
 * in the caret icon. The outer Column wraps the fixed-height Row plus the bottom divider.
 */
@Composable
private fun ExpandableSettingsListItem(
    title: String,
    highlight: Boolean,
    iconName: String?,
    onClick: () -> Unit,
    onSecondary: () -> Unit,
    style: TextStyle,
    modifier: Modifier,
    expanded: Boolean,
    adLabels: String?
) {
    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .height(AppTheme.dimensions.settingsItemHeight),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The ad-label box and the trailing Spacer both carry weight 1f, so the leftover
            // height is split above and below the icon and title.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .clickable { onClick() },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TopPaddingWithAdLabel(this, adLabels)
                SettingsItemPlaceHolder(iconName, highlight, title, style)
                Spacer(modifier = Modifier.weight(1f))
            }

            // The vertical separator is only space20 tall, so it does not span the full item
            // height.
            AppVerticalDividerDivider(
                modifier = Modifier
                    .height(AppTheme.dimensions.space20)
            )

            // Whenever expanded changes, fades over 150 ms between the down caret (expanded) and
            // the right caret (collapsed).
            Crossfade(
                targetState = expanded,
                animationSpec = tween(150),
                label = "inhalteSectionNavIconAnim"
            ) { isExpanded ->
                Icon(
                    if (isExpanded) {
                        painterResource(R.drawable.ic_caret_down)
                    } else {
                        painterResource(R.drawable.ic_caret_right)
                    },
                    contentDescription = "inhalteSectionNavIcon",
                    modifier = Modifier.clickable { onSecondary() }
                )

            }
        }
        AppHorizontalDividerDivider(modifier = Modifier.fillMaxWidth())
    }
}

/**
 * Makes ColumnScope.weight available to a standalone composable by running inside the passed
 * scope. It must be given the scope of the Column it is emitted into, as
 * ExpandableSettingsListItem does by passing this.
 */
@Suppress("COMPOSE_APPLIER_CALL_MISMATCH")
@Composable
private fun TopPaddingWithAdLabel(scope: ColumnScope, adLabels: String?) {
    scope.run {
        // Same layout as the top Box in StandardSettingsItem: takes a weighted share of the column
        // height and pins any ad label to its bottom edge.
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            adLabels?.also {
                AdLabel(
                    text = it,
                    modifier = Modifier.align(Alignment.BottomStart),
                    style = AppTheme.typography.factTypography.bodyCompactXs
                )
            }
        }
    }
}

/**
 * A centred single-line version text, with title inserted into the settings_app_version string. A
 * tap calls onClick only when one is given, and no ripple shows because indication is null.
 */
@Composable
fun AppInfoItem(
    title: String,
    onClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    var lastClick by remember { mutableLongStateOf(0) }
    val windowSizeClass = getAppWindowSize()
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Top spacing grows with the window width class: space25 for Compact, space30 for Medium,
        // space40 for Expanded. The when is used as an expression, so it has to cover every
        // WindowType value.
        Spacer(
            modifier = Modifier.height(
                when (windowSizeClass.widthInfo) {
                    WindowType.Compact -> {
                        AppTheme.dimensions.space25
                    }

                    WindowType.Medium -> {
                        AppTheme.dimensions.space30
                    }

                    WindowType.Expanded -> {
                        AppTheme.dimensions.space40
                    }
                }
            )
        )

        val interactionSource = remember { MutableInteractionSource() }
        // clickable comes before padding(10.dp), so the padded margin is part of the tap target.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(AppTheme.shapes.template.medium)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    role = Role.Button
                ) {
                    lastClick = System.currentTimeMillis()
                    onClick?.invoke()
                }
                .padding(10.dp),
            contentAlignment = Alignment.Center
        ) {
            SimpleTextView(
                text = stringResource(R.string.settings_app_version, title),
                tag = "appInfo",
                style = AppTheme.typography.factTypography.bodyCompactSm.copy(textAlign = TextAlign.Center),
                color = AppTheme.sternColorsPalette.txtSubtle800,
                maxLines = 1,
            )
        }
    }
}

/**
 * Shows a circular badge on a bgBrand100 background holding a profile icon, then a fixed heading,
 * then the user's name. A blank username, including the empty string produced from null, is
 * replaced by the settings_logged_in text.
 */
@Composable
private fun AccountItem(username: String, modifier: Modifier) {
    Row(
        modifier = modifier.setTagAndId("profileAccountItem"),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier.background(
                AppTheme.sternColorsPalette.bgBrand100,
                shape = CircleShape
            ),
            contentAlignment = Alignment.TopStart
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_profile),
                contentDescription = "accountProfileIcon",
                modifier = Modifier
                    .align(alignment = Alignment.TopStart)
                    .padding(10.dp),
                tint = AppTheme.sternColorsPalette.txtDefault
            )
        }
        Spacer(modifier = Modifier.width(AppTheme.dimensions.space15))
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val displayedName =
                (if (username.isBlank()) stringResource(id = R.string.settings_logged_in) else username)
            SimpleTextView(
                text = stringResource(id = R.string.settings_user_profile_title),
                tag = "textMeinKonto",
                style = AppTheme.typography.factTypography.bodyCompactSm,
                color = AppTheme.sternColorsPalette.txtDefault
            )
            SimpleTextView(
                text = displayedName,
                tag = "textUserName",
                style = AppTheme.typography.factTypography.interactivePrimaryBase,
                color = AppTheme.sternColorsPalette.txtSubtle600
            )
        }
    }
}

/**
 * A gradient banner row: an optional icon, a fixed HTML text from
 * settings_highlighted_stern_button filling the middle, and a white caret. The horizontal gradient
 * has colour stops at 19% and 90% of the width; left of the first stop and right of the last it
 * holds the end colours.
 */
@Composable
private fun HighlightedSettingsItem(
    iconName: String?,
    windowType: WindowType,
    onClick: () -> Unit,
    modifier: Modifier
) {
    val gradient = Brush.horizontalGradient(
        0.19f to Color(0xFF960101),
        0.9f to Color(0xFFCC0000),
    )

    // clip comes before background and clickable, so the gradient and the press indication are
    // both drawn inside the 4 dp rounded shape.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(AppTheme.dimensions.settingsItemHeight)
            .clip(RoundedCornerShape(4.dp))
            .background(gradient)
            .clickable(role = Role.Button, onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = AppTheme.dimensions.space15),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (!iconName.isNullOrEmpty()) {
                val context = LocalContext.current
                // Resource names use underscores rather than hyphens, so "ic-sign-in" is looked up
                // as ic_sign_in.
                val drawableName = iconName.replace("-", "_")
                // Resolves the drawable id from the icon name, null if lookup fails
                val imageResource: Int? = remember(drawableName) {
                    try {
                        context.resources.getIdentifier(
                            drawableName,
                            "drawable",
                            context.packageName
                        )
                    } catch (exception: Resources.NotFoundException) {
                        OneLogger.logger?.e(
                            null,
                            "Drawable not found $drawableName",
                            null,
                            true
                        )
                        null
                    }
                }
                // getIdentifier returns 0 when no drawable has that name, so both the null from
                // the catch and a 0 result skip the icon and its spacer.
                if (imageResource != null && 0 < imageResource) {
                    // Unspecified tint keeps the drawable's own colours; the width is capped at 40
                    // dp inside the banner's height.
                    Icon(
                        painter = painterResource(id = imageResource),
                        contentDescription = "sternPlusIcon",
                        modifier = Modifier
                            .widthIn(max = 40.dp)
                            .padding(start = 4.dp, top = 15.dp, bottom = 15.dp),
                        tint = Color.Unspecified
                    )
                    Spacer(modifier = Modifier.width(AppTheme.dimensions.space15))
                }
            }

            // weight(1f) lets the HTML text take all space between the optional icon and the
            // caret.
            HtmlContainerItem(
                html = stringResource(id = R.string.settings_highlighted_stern_button),
                windowType = windowType,
                modifier = Modifier.weight(1f),
                tag = "sternPlusText",
                style = AppTheme.typography.factTypography.headlineScMd
                    .copy(color = Color.White)
            )
            Icon(
                painter = painterResource(id = R.drawable.ic_caret_right),
                contentDescription = "navigateIcon",
                modifier = Modifier.size(AppTheme.dimensions.space20),
                tint = Color.White
            )
        }
    }
}

/**
 * The icon-and-title pair used by the standard and expandable rows; its icon lookup follows the
 * same name-to-drawable steps as HighlightedSettingsItem.
 */
@Suppress("COMPOSE_APPLIER_CALL_MISMATCH")
@Composable
private fun SettingsItemPlaceHolder(
    iconName: String?,
    highlight: Boolean,
    title: String,
    style: TextStyle
) {
    Row(modifier = Modifier, verticalAlignment = Alignment.Top) {
        if (!iconName.isNullOrEmpty()) {
            val context = LocalContext.current
            val drawableName = iconName.replace("-", "_")
            // Resolves the drawable id from the icon name, null if lookup fails
            val imageResource: Int? = remember(drawableName) {
                try {
                    context.resources.getIdentifier(
                        drawableName,
                        "drawable",
                        context.packageName
                    )
                } catch (exception: Resources.NotFoundException) {
                    OneLogger.logger?.e(
                        null,
                        "Drawable not found $drawableName",
                        null,
                        true
                    )
                    null
                }
            }
            // A 0 from getIdentifier means no matching drawable, so only a positive id draws the
            // icon and the spacer after it.
            if (imageResource != null && 0 < imageResource) {
                Icon(
                    painter = painterResource(id = imageResource),
                    contentDescription = "inhalteItemIcon",
                    modifier = Modifier.size(24.dp),
                    tint = when (imageResource) {
                        R.drawable.paid_marker -> Color.Unspecified
                        else -> if (highlight) {
                            AppTheme.sternColorsPalette.txtBrand500
                        } else {
                            AppTheme.sternColorsPalette.txtDefault
                        }
                    },
                )
                Spacer(modifier = Modifier.width(AppTheme.dimensions.space15))
            }
        }
        // The title colour follows the same highlight rule as the icon tint, so the icon and text
        // always match.
        SimpleTextView(
            text = title,
            tag = "inhalteSectionText",
            style = style,
            color = if (highlight) {
                AppTheme.sternColorsPalette.txtBrand500
            } else {
                AppTheme.sternColorsPalette.txtDefault
            }
        )
    }
}
