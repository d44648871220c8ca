/*
 * A flat, clickable icon button built on a Material 3 Surface rather than IconButton, with shape,
 * colours and padding chosen by the caller. The slot overload holds the click target, the colours
 * that depend on the enabled flag, and the centred content. The Painter overload adds a test tag
 * and a sized Icon, then hands everything to the slot overload, so both share one path for clicks
 * and colours.
 */
package de.obvovan.stern.ui.common.components.buttons

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Surface only takes fixed colours, so this overload picks the container and content colours from
 * enabled itself. When enabled is false, Surface also ignores clicks.
 */
@Composable
fun AppIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = RoundedCornerShape(2.dp),
    colors: IconButtonColors = IconButtonDefaults.iconButtonColors(),
    interactionSource: MutableInteractionSource? = null,
    contentPadding: PaddingValues = PaddingValues(horizontal = 0.dp, vertical = 0.dp),
    content: @Composable () -> Unit,
) {
    // The fill comes from colors (transparent by default); zero elevation and no border leave only
    // the content, fill and press ripple visible. The Button role makes accessibility services
    // announce it as a button.
    Surface(
        onClick = onClick,
        modifier = modifier.semantics { role = Role.Button },
        enabled = enabled,
        shape = shape,
        color = if (enabled) colors.containerColor else colors.disabledContainerColor,
        contentColor = if (enabled) colors.contentColor else colors.disabledContentColor,
        tonalElevation = 0.dp,
        shadowElevation = 0.dp,
        border = null,
        interactionSource = interactionSource,
    ) {
        // The padding sits inside the Surface, so it widens the clickable and ripple area around
        // the content. With the default zero padding the Surface wraps the content tightly unless
        // modifier sets a size.
        Box(
            modifier = Modifier.padding(contentPadding),
            contentAlignment = Alignment.Center,
        ) {
            // The content reads LocalContentColor, so a tinted Icon follows the colors content colour
            // for the enabled state.
            CompositionLocalProvider(
                LocalContentColor provides
                    if (enabled) colors.contentColor else colors.disabledContentColor
            ) {
                content()
            }
        }
    }
}

/**
 * The tag becomes a semantics test tag for UI tests, and iconSize fixes the Icon at 20 dp by
 * default. A null iconDescription leaves the icon without a content description. No interaction
 * source is passed, so the slot overload uses its null default.
 */
@Composable
fun AppIconButton(
    icon: Painter,
    tag: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    iconSize: Dp = 20.dp,
    iconDescription: String? = null,
    enabled: Boolean = true,
    shape: Shape = RoundedCornerShape(2.dp),
    colors: IconButtonColors = IconButtonDefaults.iconButtonColors(),
    contentPadding: PaddingValues = PaddingValues(horizontal = 0.dp, vertical = 0.dp),
) {
    // The test tag goes onto the caller's modifier before the slot overload appends the Button
    // role, so both land in the same semantics chain.
    AppIconButton(
        onClick = onClick,
        modifier = modifier.semantics { testTag = tag },
        enabled = enabled,
        shape = shape,
        colors = colors,
        contentPadding = contentPadding,
    ) {
        // Icon's default tint reads the LocalContentColor provided by the slot overload, so the
        // icon turns to disabledContentColor when enabled is false.
        Icon(
            painter = icon,
            contentDescription = iconDescription,
            modifier = Modifier.size(iconSize),
        )
    }
}
