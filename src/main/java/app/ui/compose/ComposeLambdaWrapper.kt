/*
 * Bundles a kind code, an Int, a Boolean and three untyped slots into one two-argument function
 * object. invoke uses the kind to choose which composable or measure routine runs and how each
 * slot is cast. For every kind but 6, the first argument is the Composer, the second is ignored,
 * and the stored values are passed back into the composable along with the stored change mask.
 * Kind 6 acts as a subcompose measure routine and returns a layout result. The constructors only
 * place values into fields, so a type mismatch shows up as a ClassCastException only when invoke
 * runs.
 */
package app.ui.compose

import androidx.compose.foundation.BasicTooltipKt
import androidx.compose.foundation.BasicTooltipState
import androidx.compose.foundation.lazy.p
import androidx.compose.material.CheckboxColors
import androidx.compose.material.CheckboxKt
import androidx.compose.material3.AnalogTimePickerState
import androidx.compose.material3.DatePickerKt
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TimePickerColors
import androidx.compose.material3.TimePickerKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Constraints

import de.cyletra.player.basic.ui.components.content.PlayerUICommon
import de.cyletra.player.basic.ui.components.partials.audio.AudioControlBarDefaultButtons
import de.cyletra.player.basic.ui.data.PlayerActions
import app.compose.lambda2.ComposeLambdaWrapper as MeasureContentLambda
import de.obvovan.stern.navigation.WrapContentDialogLambda
import de.obvovan.stern.ui.common.theme.model.AppDimensions
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.HeaderUiModel
import de.obvovan.stern.ui.home.DayNightModeItem
import de.obvovan.stern.ui.home.components.adLabelAndKicker
import de.obvovan.stern.ui.teasers.TopPaddingWithAdLabel

import kotlinx.coroutines.flow.StateFlow

import kotlin.collections.CollectionsKt

// Restart and measure lambdas; kind selects the composable to call. Kind 6 measures the snack bar scaffold
// and then uses `changed` as the maximum height.
class ComposeLambdaWrapper private constructor(
    val kind: Int,
    val changed: Int,
    val isLoading: Boolean,
    val onPlayPause: Any?,
    val onPrevSkip: Any?,
    val onNextSkip: Any?
): (Any?, Any?) -> Any? {
    /**
     * Fixes kind 6, so maxHeight is stored in changed and is later read back as a pixel height,
     * not as a change mask. Content, host state and modifier fill the three slots in the order the
     * measure branch casts them.
     */
    constructor(maxHeight: Int, content: Function3<*, *, *, *>, snackbarHostState: SnackbarHostState, isLoading: Boolean, modifier: Modifier):
            this(kind = 6, changed = maxHeight, isLoading = isLoading, onPlayPause = content, onPrevSkip = snackbarHostState, onNextSkip = modifier)

    /**
     * The three six-argument constructors differ only in where the Boolean sits among the
     * parameters. Each stores first, second and third into the slots in that order, and nothing is
     * checked until invoke casts them for the given kind.
     */
    constructor(first: Any?, second: Any?, third: Any?, flag: Boolean, changed: Int, kind: Int):
            this(kind = kind, changed = changed, isLoading = flag, onPlayPause = first, onPrevSkip = second, onNextSkip = third)

    constructor(first: Any?, flag: Boolean, second: Any?, third: Any?, changed: Int, kind: Int):
            this(kind = kind, changed = changed, isLoading = flag, onPlayPause = first, onPrevSkip = second, onNextSkip = third)

    /**
     * Fixes kind 7, storing the click callback in the first slot and the label in the second;
     * branch 7 swaps them back into the order DayNightModeItem takes.
     */
    constructor(label: String, isLoading: Boolean, onClick: () -> Unit, modifier: Modifier.Companion, changed: Int):
            this(kind = 7, changed = changed, isLoading = isLoading, onPlayPause = onClick, onPrevSkip = label, onNextSkip = modifier)

    /**
     * Fixes kind 5, with the state flow, actions and content stored in the same order in which
     * PlayerUICommon receives them around isLoading.
     */
    constructor(state: StateFlow<*>, actions: PlayerActions, isLoading: Boolean, content: Function2<*, *, *>, changed: Int):
            this(kind = 5, changed = changed, isLoading = isLoading, onPlayPause = state, onPrevSkip = actions, onNextSkip = content)

    constructor(flag: Boolean, first: Any?, second: Any?, third: Any?, changed: Int, kind: Int):
            this(kind = kind, changed = changed, isLoading = flag, onPlayPause = first, onPrevSkip = second, onNextSkip = third)

    /**
     * p1 must be a Composer for every kind except 6, which needs a SubcomposeMeasureScope in p1
     * and Constraints in p2 and returns the scope's layout result instead of Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when(kind){
            0 -> {
                val composer = p1 as Composer
                // changed or 1 sets the lowest bit of the stored mask before updateChangedFlags
                // processes it, so a stored mask of 6 goes in as 7. Every composable branch below
                // follows this same pattern.
                AudioControlBarDefaultButtons(
                    isLoading,
                    onPlayPause as () -> Unit,
                    onPrevSkip as () -> Unit,
                    onNextSkip as () -> Unit,
                    composer,
                    updateChangedFlags(changed or 1)
                )
                return Unit
            }
            1 -> {
                val composer = p1 as Composer
                // The slot order here is state, then modifier, then content, unlike kind 0, so the
                // caller must fill first, second and third to match these casts.
                BasicTooltipKt.b(
                    isLoading,
                    onPlayPause as BasicTooltipState,
                    onPrevSkip as Modifier,
                    onNextSkip as (Composer, Int) -> Unit,
                    composer,
                    updateChangedFlags(changed or 1)
                )
                return Unit
            }
            2 -> {
                val composer = p1 as Composer
                CheckboxKt.a(
                    isLoading,
                    onPlayPause as ToggleableState,
                    onPrevSkip as Modifier,
                    onNextSkip as CheckboxColors,
                    composer,
                    updateChangedFlags(changed or 1)
                )
                return Unit
            }
            3 -> {
                val composer = p1 as Composer
                // This is the only branch where the Boolean goes second and the third slot must
                // hold a ComposableLambda rather than any plain function type.
                DatePickerKt.i(
                    onPlayPause as () -> Unit,
                    isLoading,
                    onPrevSkip as Modifier.Companion,
                    onNextSkip as ComposableLambda,
                    composer,
                    updateChangedFlags(changed or 1)
                )
                return Unit
            }
            4 -> {
                val composer = p1 as Composer
                // Here the Boolean is passed last among the stored values, after the modifier, the
                // picker state and the colors.
                TimePickerKt.ClockFace(
                    onPlayPause as Modifier,
                    onPrevSkip as AnalogTimePickerState,
                    onNextSkip as TimePickerColors,
                    isLoading,
                    composer,
                    updateChangedFlags(changed or 1)
                )
                return Unit
            }
            5 -> {
                val composer = p1 as Composer
                PlayerUICommon(
                    onPlayPause as StateFlow<*>,
                    onPrevSkip as PlayerActions,
                    isLoading,
                    onNextSkip as (Composer, Int) -> Unit,
                    composer,
                    updateChangedFlags(changed or 1)
                )
                return Unit
            }
            6 -> {
                val scope = p1 as SubcomposeMeasureScope
                // For this kind the changed field carries a height, so no change-mask handling
                // happens in this branch.
                val maxHeight = changed
                val content = onPlayPause as Function3<*, *, *, *>
                // Content is subcomposed and measured first because its height feeds the
                // scaffold's subcomposition below. The two string keys give each subcomposition
                // its own slot within the same measure pass.
                val measurables = scope.subcompose(
                    "MEASURE_CONTENT",
                    composableLambdaInstance(-2102172005, true, MeasureContentLambda(scope, maxHeight, content, 17))
                            as (Composer, Int) -> Unit
                )
                // Constraints() leaves width and height unbounded, so each child reports its
                // natural height, converted to Float; an empty slot yields an empty list.
                val heights = measurables.map { it.measure(Constraints()).height.toFloat() }
                val contentHeight = CollectionsKt.L(heights)
                val snackbarHostState = onPrevSkip as SnackbarHostState
                val modifier = onNextSkip as Modifier
                // The scaffold keeps the parent's width limits but gets a minimum height of 0 and
                // a maximum of maxHeight: for incoming heights 300..2000 and maxHeight 800 it is
                // measured with 0..800. first() throws if this slot emits nothing.
                val placeable = scope.subcompose(
                    "LAYOUT_SCAFFOLD",
                    composableLambdaInstance(
                        -780483729,
                        true,
                        WrapContentDialogLambda(contentHeight, maxHeight, snackbarHostState, isLoading, modifier, content)
                    ) as (Composer, Int) -> Unit
                ).first().measure((p2 as Constraints).copy(minHeight = 0, maxHeight = maxHeight))
                // The layout takes exactly the scaffold's measured size, so its height stays
                // within maxHeight.
                return scope.layout(
                    placeable.width,
                    placeable.height,
                    placementBlock = p(placeable, 5) as Placeable.PlacementScope.() -> Unit
                )
            }
            7 -> {
                val composer = p1 as Composer
                DayNightModeItem(
                    onPrevSkip as String,
                    isLoading,
                    onPlayPause as () -> Unit,
                    onNextSkip as Modifier.Companion,
                    composer,
                    updateChangedFlags(changed or 1)
                )
                return Unit
            }
            8 -> {
                val composer = p1 as Composer
                adLabelAndKicker(
                    onPlayPause as HeaderUiModel,
                    onPrevSkip as WindowType,
                    onNextSkip as AppDimensions,
                    isLoading,
                    composer,
                    updateChangedFlags(changed or 1)
                )
                return Unit
            }
            else -> {
                // Any kind outside 0 to 8, negative values included, lands here, so an unexpected
                // kind is cast to these types rather than rejected.
                val composer = p1 as Composer
                TopPaddingWithAdLabel(
                    onPlayPause as String,
                    isLoading,
                    onPrevSkip as String,
                    onNextSkip as TextStyle,
                    composer,
                    updateChangedFlags(changed or 1)
                )
                return Unit
            }
        }
    }
}
