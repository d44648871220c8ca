/*
 * Adapts one object to two Compose content slots chosen by mode, forwarding the raw composer and
 * change flags to an inner composable lambda. The types of arg and payload follow mode: a RowScope
 * and a String content description when mode is nonzero, a String and a Modifier when mode is 0.
 */
package de.obvovan.stern.ui.common.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import de.cyletra.player.googleAnalytics.SwitchLambda
import kotlin.jvm.functions.Function3

/**
 * Compose content lambda: mode 0 draws the paid marker of a headline inside a full-size box,
 * any other mode draws the 24dp icon of the gallery icon button.
 */
class IconContentLambda(
    val iconRes: Int,
    val payload: Any?,
    val mode: Int,
) : Function3<Any?, Any?, Any?, Any> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?, composerArg: Any?, changedArg: Any?): Any {
        // These casts, and those of arg and payload below, throw ClassCastException if the caller
        // passes arguments that do not match mode.
        val composer = composerArg as Composer
        val changed = changedArg as Int
        // Any nonzero mode, not only 1, takes this path.
        if (mode != 0) {
            val content: @Composable RowScope.() -> Unit = {
                Icon(
                    painterResource(iconRes),
                    contentDescription = payload as String,
                    modifier = Modifier.size(24.dp)
                )
            }
            // Once compiled, a composable lambda takes its receiver, the composer and the change flags.
            (content as Function3<RowScope, Composer, Int, Unit>).invoke(arg as RowScope, composer, changed)
            return Unit
        }
        val iconSize = baseIconSize
        val content: @Composable (String) -> Unit = {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                // Color.Unspecified keeps the drawable's own colours instead of tinting it with
                // the current content colour; the String passed in as arg is not used by this
                // branch.
                Icon(
                    painterResource(iconRes),
                    "Paid Marker",
                    modifier = (payload as Modifier).align(Alignment.Center)
                        .semantics(properties = remember { SwitchLambda(19) }),
                    tint = Color.Unspecified
                )
            }
        }
        (content as Function3<String, Composer, Int, Unit>).invoke(arg as String, composer, changed)
        return Unit
    }
}
