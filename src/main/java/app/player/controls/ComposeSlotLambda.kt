/*
 * Holds the values captured for one of two composable slots and runs the matching UI when called
 * with a Composer. The first constructor sets kind 0 and stores what a seek slider needs: its
 * position, a change function, a finish callback, a state holding the value range and an
 * interaction source. The second sets kind 1 and stores a header model, a string, annotated text,
 * a long and a window type for an article facts column. Because every field is typed Any, content
 * re-casts each one according to kind, so a field's real type depends on which constructor ran.
 * invoke hands the Composer and change flags to content, which emits the slider or the facts
 * column.
 */
package app.player.controls

import actions.ActionAdapter
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.cyletra.player.basic.ui.components.partials.`ComposableSingletons$SeekbarKt`
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.HeaderUiModel
import de.obvovan.stern.ui.home.components.articleFactsColumn

class ComposeSlotLambda : Function2<Any?, Any?, Any?> {
    /**
     * Only 0 picks the slider; content treats any other value as the facts column.
     */
    val kind: Int
    /**
     * For kind 0 this is the slider position, turned into a Float; for kind 1 it goes to
     * articleFactsColumn unchanged.
     */
    val longArg: Long
    val payload: Any
    val callback: Any
    /**
     * For kind 0, a MutableState whose value is the slider's range; for kind 1, the annotated
     * text.
     */
    val state: Any
    val source: Any

    constructor(
        longArg: Long,
        payload: Function1<*, *>,
        callback: Function0<*>,
        state: MutableState<*>,
        source: MutableInteractionSource,
    ) {
        kind = 0
        this.longArg = longArg
        this.payload = payload
        this.callback = callback
        this.state = state
        this.source = source
    }

    constructor(
        payload: HeaderUiModel,
        callback: String,
        state: AnnotatedString,
        longArg: Long,
        source: WindowType,
    ) {
        kind = 1
        this.payload = payload
        this.callback = callback
        this.state = state
        this.longArg = longArg
        this.source = source
    }

    // Composable body of the slot; kind 0 is the VOD seekbar, any other kind the article facts.
    private val content: @Composable () -> Unit = {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val range = (state as MutableState<ClosedFloatingPointRange<Float>>).value
                @Suppress("UNCHECKED_CAST")
                val onSeek = payload as Function1<Any?, Any?>
                @Suppress("UNCHECKED_CAST")
                val onSeekFinished = callback as Function0<Unit>
                @Suppress("UNCHECKED_CAST")
                Slider(
                    value = longArg.toFloat(),
                    onValueChange = remember(onSeek) { CallbackAdapter(onSeek, 0) } as (Float) -> Unit,
                    modifier = Modifier
                        .systemGestureExclusion()
                        .padding(horizontal = 10.dp)
                        .testTag("seekbar_vod"),
                    onValueChangeFinished = remember(onSeekFinished) { ActionAdapter(2, onSeekFinished) } as () -> Unit,
                    thumb = rememberComposableLambda(
                        -1458075770,
                        true,
                        InteractionSourceLambda(source as MutableInteractionSource, 0),
                    ) as @Composable (SliderState) -> Unit,
                    track = `ComposableSingletons$SeekbarKt`.INSTANCE.`getLambda$_1866099385$library_basic_ui_release`(),
                    valueRange = range,
                )
            }
            else -> {
                val header = payload as HeaderUiModel
                // The brand is passed on its own and also inside the whole header.
                articleFactsColumn(
                    header.brand,
                    header,
                    callback as String,
                    state as AnnotatedString,
                    TextAlign.Center,
                    AppTheme.sternColorsPalette.txtReversed,
                    longArg,
                    source as WindowType,
                    Modifier.fillMaxWidth(),
                    Alignment.CenterHorizontally,
                    true,
                )
            }
        }
    }

    /**
     * p1 must be a Composer and p2 an Int of change flags, or the casts throw. The result is
     * always Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // A composable lambda is compiled to a (Composer, Int) function.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(p1 as Composer, p2 as Int)
        return Unit
    }
}
