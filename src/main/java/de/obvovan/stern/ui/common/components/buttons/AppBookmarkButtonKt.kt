/*
 * Declares a compact bookmark toggle button that keeps its own remembered checked value and passes
 * its parameters and that state to a layout lambda for drawing.
 */
package de.obvovan.stern.ui.common.components.buttons

import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.teasers.TeaserLayoutLambda

@Composable
fun AppBookmarkButton(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    colors: IconButtonColors = IconButtonColors(
        containerColor = Color.Transparent,
        contentColor = LocalContentColor.current,
        disabledContainerColor = Color.Transparent,
        disabledContentColor = LocalContentColor.current
    ),
    contentDescription: String = "",
    size: Dp = 32.dp
) {
    // Seeded from checked only on the first composition; because remember has no key, later
    // changes to checked do not reset this state.
    val checkedState = remember { mutableStateOf(checked) }

    // Dp.Unspecified turns off Material 3's minimum touch-target enforcement, so the button can
    // stay at size, which is 32dp by default.
    CompositionLocalProvider(
        LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
        // Invoked directly with the current composer and a changed mask of 0.
        TeaserLayoutLambda(
            modifier,
            checked,
            onCheckedChange,
            colors,
            checkedState,
            contentDescription,
            size
        ).invoke(currentComposer, 0)
    }
}
