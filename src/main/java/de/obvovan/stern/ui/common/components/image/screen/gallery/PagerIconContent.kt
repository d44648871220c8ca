/*
 * Wraps a click callback and an integer variant in a class whose composable invoke operator lets
 * an instance be called like a composable function. The caller passes a boolean on each call, so
 * one instance can switch icons across recompositions without being rebuilt. Both branches send
 * every click to the same onClose lambda.
 */
package de.obvovan.stern.ui.common.components.image.screen.gallery

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.components.AppTopAppBarDefaults
import de.obvovan.stern.ui.common.components.buttons.AppIconButton
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.tokens.DARK_COLOR_WHITE

/**
 * Icon content that depends on a boolean state: variant 0 shows the close button of the image
 * light box, any other variant shows the caret icon of an expandable settings list item.
 */
class CloseButton(val variant: Int, val onClose: () -> Unit) {
    @Composable
    operator fun invoke(isChevronDirection: Boolean) {
        when (variant) {
            // Variant 0 draws a tagged 24dp icon button whose content colour comes from the fixed
            // DARK_COLOR_WHITE token, not from the theme palette that the other branch uses.
            0 -> AppIconButton(
                iconPainter = if (isChevronDirection) {
                    // A true flag swaps the close glyph for a downward caret.
                    painterResource(R.drawable.ic_caret_down)
                } else painterResource(R.drawable.ic_close),
                tag = "imageLightBoxCloseButton",
                onClick = onClose,
                iconSize = 24.dp,
                colors = AppTopAppBarDefaults.localContentColors(
                    contentColor = DARK_COLOR_WHITE
                )
            )
            else -> Icon(
                painter = if (isChevronDirection) {
                    // Here true gives an upward caret and false a downward one, the reverse of the
                    // button branch's caret. Clicks anywhere in the padded, full-height icon area
                    // call onClose.
                    painterResource(R.drawable.ic_caret_up)
                } else painterResource(R.drawable.ic_caret_down),
                contentDescription = "inhalteSectionNavIcon",
                modifier = Modifier
                    .clickable { onClose() }
                    .padding(horizontal = AppTheme.dimensions.space06)
                    .width(AppTheme.dimensions.space20)
                    .fillMaxHeight(),
                tint = AppTheme.sternColorsPalette.txtDefault
            )
        }
    }
}
