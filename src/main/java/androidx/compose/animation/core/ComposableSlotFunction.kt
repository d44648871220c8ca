/*
 * Bundles the composable lambdas of several screens and components into one Function2 that Compose
 * calls with a Composer and a changed-flags value. Most kinds act as restart lambdas: they call
 * one composable again, with `target` cast to its parameter type and the saved `changedFlags`.
 * Kind 6 is a content lambda instead: it draws a tinted control-bar icon and reads its flags from
 * the second argument.
 */
package androidx.compose.animation.core

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.TextFieldCursorHandle
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.foundation.text.a
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.navigation.NavController
import androidx.navigation.compose.DialogHost
import androidx.navigation.compose.DialogNavigator
import de.cyletra.player.basic.ui.components.PlayerUIConstants
import de.obvovan.stern.ui.common.navigation.BottomNavigationRootScreenBackHandler
import de.obvovan.stern.ui.common.theme.model.AppDimensions
import de.obvovan.stern.ui.developerOptions.consent.ConsentScreenContent
import de.obvovan.stern.ui.developerOptions.consent.state.ConsentScreenState
import de.obvovan.stern.ui.developerOptions.remoteConfig.RemoteConfigComponent
import de.obvovan.stern.ui.developerOptions.typography.TypographyScreenContent
import de.obvovan.stern.ui.discover.components.EndMessage
import de.obvovan.stern.ui.mediaplayer.components.ArtworkBox
import de.obvovan.stern.ui.mediaplayer.components.model.StickyMediaState

// Restart and content lambdas of several composables; `kind` selects the one to run.
// For kind 6, `changedFlags` holds the icon's drawable resource id and `target` its
// content description.
class ComposableSlotFunction(
    @JvmField val target: Any?,
    @JvmField val changedFlags: Int,
    @JvmField val kind: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * Builds the kind 6 icon lambda; the argument order is swapped against the primary
     * constructor, so the resource id and the text land in `changedFlags` and `target`.
     */
    constructor(changedFlags: Int, text: String) : this(text, changedFlags, 6)

    /**
     * The first argument is cast to Composer for every kind; the second is read only by kind 6,
     * and every kind returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        when (kind) {
            // Restart path: the lowest bit, the same bit kind 6 passes to shouldExecute, is set on
            // the saved flags before updateChangedFlags adjusts them; a `target` of the wrong type
            // for its kind throws ClassCastException.
            0 -> (target as InfiniteTransition).run(composer, updateChangedFlags(changedFlags or 1))
            1 -> Box(target as Modifier, composer, updateChangedFlags(changedFlags or 1))
            2 -> a(target as ComposableLambda, composer, updateChangedFlags(changedFlags or 1))
            3 -> TextFieldCursorHandle(target as TextFieldSelectionManager, composer, updateChangedFlags(changedFlags or 1))
            4 -> (target as TextLinkScope).LinksComposables(composer, updateChangedFlags(changedFlags or 1))
            5 -> DialogHost(target as DialogNavigator, composer, updateChangedFlags(changedFlags or 1))
            6 -> {
                val changed = p2 as Int
                // Executes when the low two bits of `changed` are not 2, otherwise the composer
                // decides with the lowest bit; a skipped call must end in skipToGroupEnd so the
                // group stays balanced.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        // The trace section wraps only the executed body, and traceEventEnd below
                        // closes it under the same isTraceInProgress check.
                        traceEventStart(
                            -1804079944,
                            changed,
                            -1,
                            "de.cyletra.player.basic.ui.components.partials.controlbar.ControlBarButton.<anonymous> (ControlBarButton.kt:25)",
                        )
                    }
                    val modifier = Modifier.size(PlayerUIConstants.CONTROL_BAR_BUTTON_SIZE)
                    // The vector is loaded from the drawable resource id held in `changedFlags`,
                    // and its tint comes from the current theme's onSurface colour.
                    val vector = ImageVector.vectorResource(changedFlags, composer, 6)
                    val filter = ColorFilter.tint(MaterialTheme.getColorScheme(composer, MaterialTheme.`$stable`).onSurface)
                    Image(vector, target as String?, modifier, null, null, 0.0f, filter, composer, 0, 56)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // The skipped path keeps the previous icon by jumping over its group in the
                    // slot table.
                    composer.skipToGroupEnd()
                }
            }
            7 -> BottomNavigationRootScreenBackHandler(target as NavController, composer, updateChangedFlags(changedFlags or 1))
            8 -> TypographyScreenContent(target as Function8<*, *, *, *, *, *, *, *, *>, composer, updateChangedFlags(changedFlags or 1))
            9 -> EndMessage(target as AppDimensions, composer, updateChangedFlags(changedFlags or 1))
            10 -> ArtworkBox(target as StickyMediaState.Available, composer, updateChangedFlags(changedFlags or 1))
            11 -> ConsentScreenContent(target as ConsentScreenState, composer, updateChangedFlags(changedFlags or 1))
            else -> RemoteConfigComponent(target as List<*>, composer, updateChangedFlags(changedFlags or 1))
        }
        return Unit
    }
}
