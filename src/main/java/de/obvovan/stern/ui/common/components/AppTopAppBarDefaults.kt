/*
 * Supplies ready-made top app bar controls: three icon buttons that differ only in drawable and
 * test tag, a debounced text button, and a color helper. Each icon button adds the theme's rounded
 * button size to the caller's modifier. Unless colors are passed, each icon button takes them from
 * localContentColors, so its icon follows the surrounding LocalContentColor on a transparent
 * container. The text button builds a single modifier chain of clip, clickable with ripple,
 * padding and wrap, then hands it to SimpleTextView.
 */
package de.obvovan.stern.ui.common.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.ripple
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.components.buttons.AppIconButton
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.theme.AppTheme

object AppTopAppBarDefaults {

    @Composable
    fun UpIconButton(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        colors: IconButtonColors = AppTopAppBarDefaults.localContentColors()
    ) {
        // The size is added after the caller's modifier, so a size the caller already set is the
        // outer constraint and takes precedence.
        AppIconButton(
            icon = painterResource(id = R.drawable.ic_arrow_left),
            tag = "backButton",
            onClick = onClick,
            modifier = modifier.size(AppTheme.dimensions.roundedButtonSize),
            enabled = enabled,
            colors = colors,
        )
    }

    @Composable
    fun SettingsIconButton(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        colors: IconButtonColors = AppTopAppBarDefaults.localContentColors()
    ) {
        AppIconButton(
            icon = painterResource(id = R.drawable.ic_profile),
            tag = "profileIcon",
            onClick = onClick,
            modifier = modifier.size(AppTheme.dimensions.roundedButtonSize),
            enabled = enabled,
            colors = colors
        )
    }

    @Composable
    fun CloseIconButton(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        colors: IconButtonColors = AppTopAppBarDefaults.localContentColors()
    ) {
        // Tags differ in casing across these buttons ("backButton", "profileIcon", "CloseButton"),
        // and test lookups must match them exactly.
        AppIconButton(
            icon = painterResource(id = R.drawable.ic_close_black),
            tag = "CloseButton",
            onClick = onClick,
            modifier = modifier.size(AppTheme.dimensions.roundedButtonSize),
            enabled = enabled,
            colors = colors
        )
    }

    @Composable
    fun AppBarLeftTextButton(
        onClick: () -> Unit,
        text: String,
        tag: String,
        modifier: Modifier = Modifier,
        textStyle: TextStyle = AppTheme.typography.factTypography.interactivePrimaryBaseStrong,
        textColor: Color = AppTheme.sternColorsPalette.txtDefault,
        debounceTime: Long = 300L
    ) {
        // Remembered so the pressed and ripple state keeps one source across recompositions
        // instead of a new one each time.
        val currentInteractionSource = remember { MutableInteractionSource() }
        val ripple = ripple(
            bounded = true,
            color = AppTheme.sternColorsPalette.bgEmphasized100,
        )
        // Starts at 0, so the first click passes the debounce check because the current time in
        // milliseconds is far past debounceTime.
        val lastClickTime = remember { mutableLongStateOf(0L) }
        // Clip comes before clickable so the ripple is confined to the medium shape. Padding comes
        // after clickable, so the 10dp lies inside the touch area.
        val textModifier = modifier
            .clip(AppTheme.shapes.template.medium)
            .clickable(
                interactionSource = currentInteractionSource,
                indication = ripple,
                role = Role.Button,
                // Ignores clicks that follow the last accepted one within debounceTime
                onClick = remember(debounceTime, onClick) {
                    {
                        // Example with debounceTime 300: a click accepted at 1000 stores 1000. A
                        // click at 1200 gives 200 and is dropped. A click at 1300 gives exactly
                        // 300, passes the >= check and is stored.
                        val now = System.currentTimeMillis()
                        // The lambda is remembered with debounceTime and onClick as keys, so it is
                        // rebuilt when either changes. The stored lastClickTime survives that
                        // rebuild.
                        if (now - lastClickTime.longValue >= debounceTime) {
                            lastClickTime.longValue = now
                            onClick()
                        }
                    }
                }
            )
            .padding(10.dp)
            .wrapContentWidth(align = Alignment.Start)
            .wrapContentHeight()
        // maxLines 1 with softWrap false keeps the label on one unbroken line.
        SimpleTextView(
            text = text,
            tag = tag,
            modifier = textModifier,
            style = textStyle,
            color = textColor,
            maxLines = 1,
            softWrap = false
        )
    }

    /**
     * Both containers are transparent. Enabled and disabled content both read
     * LocalContentColor.current at the call site, so a disabled button looks the same as an
     * enabled one unless the caller overrides a value. The arguments are positional, in the order
     * the IconButtonColors constructor takes them.
     */
    @Composable
    fun localContentColors(
        containerColor: Color = Color.Transparent,
        contentColor: Color = LocalContentColor.current,
        disabledContainerColor: Color = Color.Transparent,
        disabledContentColor: Color = LocalContentColor.current
    ): IconButtonColors = IconButtonColors(
        containerColor,
        contentColor,
        disabledContainerColor,
        disabledContentColor
    )
}
