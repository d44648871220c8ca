/*
 * Supplies the body of two scoped composable lambdas chosen by kind. With kind 0 it draws a
 * play/pause button and two skip buttons; with any other kind it draws a row with an optional
 * spinner, a message and an optional text button. invoke takes the parent scope, the Composer and
 * the change mask, asks shouldExecute whether to run or skip to the group end, and brackets the
 * body with trace events while tracing is on. The two public constructors select the kind through
 * their parameter types, and invoke casts the generic slots back to match.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import de.cyletra.player.basic.ui.R
import de.cyletra.player.basic.ui.components.partials.controlbar.ControlBarButton
import de.cyletra.player.basic.ui.components.partials.controlbar.ControlBarPlayPauseButton
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.DialogButtonActions

// kind 0: audio control bar buttons, kind 1: snack bar content (message text and optional action button)
class ControlBarRowContent private constructor(
    val kind: Int,
    val isLoading: Boolean,
    val onPlayPause: () -> Unit,
    val onPrevSkip: Any?,
    val onNextSkip: Any?
): (Any, Composer, Int) -> Unit {
    /**
     * For kind 0 each callback keeps its own position: onPlayPause drives the play/pause button
     * and the other two drive the skip buttons.
     */
    constructor(isLoading: Boolean, onPlayPause: () -> Unit, onPrevSkip: () -> Unit, onNextSkip: () -> Unit):
            this(0, isLoading, onPlayPause, onPrevSkip, onNextSkip)

    /**
     * Kind 1 moves the click callback into onPlayPause, the message into onPrevSkip and the
     * optional label into onNextSkip, which is where the kind 1 branch reads them from.
     */
    constructor(isLoading: Boolean, onPlayPause: String, onPrevSkip: String?, onNextSkip: () -> Unit):
            this(1, isLoading, onNextSkip, onPlayPause, onPrevSkip)

    override fun invoke(scope: Any, composer: Composer, changed: Int) {
        when(kind){
            0 -> {
                val rowScope = scope as RowScope
                // 0x11 masks bits 0 and 4, and the first argument is false only when bit 4 is set
                // and bit 0 is clear. A mask of 16 makes skipping possible, while 0 or 17 passes
                // true and the body runs.
                if (!composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-977634980,
                            changed, -1, "de.cyletra.player.basic.ui.components.partials.audio.AudioControlBarDefaultButtons.<anonymous> (AudioControlBarDefaultButton.kt:21)"
                        )
                    }
                    // changed compares the callback with the value stored in its slot, and
                    // rememberedValue then reads the next slot. A new wrapper is stored only when
                    // the callback differs or that slot is still Composer.Empty, so the button
                    // keeps the same lambda across recompositions.
                    val playPauseChanged = composer.changed(onPlayPause)
                    var playPauseClick = composer.rememberedValue()
                    if (playPauseChanged || playPauseClick === Composer.Empty) {
                        playPauseClick = { onPlayPause() }
                        composer.updateRememberedValue(playPauseClick)
                    }
                    ControlBarPlayPauseButton(isLoading, playPauseClick as () -> Unit, composer, 0)
                    val prevSkipModifier = Modifier.testTag("osc_prev_skip")
                    val prevSkipAction = onPrevSkip as () -> Unit
                    // The three changed/remembered pairs occupy slots by position, so they must
                    // run in the same order on every composition. Reordering them or making one
                    // conditional would pair a callback with another button's remembered lambda.
                    val prevSkipChanged = composer.changed(prevSkipAction)
                    var prevSkipClick = composer.rememberedValue()
                    if (prevSkipChanged || prevSkipClick === Composer.Empty) {
                        prevSkipClick = { prevSkipAction() }
                        composer.updateRememberedValue(prevSkipClick)
                    }
                    ControlBarButton(
                        R.drawable.icon_basic_ui_prev_skip,
                        prevSkipModifier,
                        null,
                        prevSkipClick as () -> Unit,
                        composer,
                        48,
                        4
                    )
                    val nextSkipModifier = Modifier.testTag("osc_ff_skip")
                    val nextSkipAction = onNextSkip as () -> Unit
                    val nextSkipChanged = composer.changed(nextSkipAction)
                    var nextSkipClick = composer.rememberedValue()
                    if (nextSkipChanged || nextSkipClick === Composer.Empty) {
                        nextSkipClick = { nextSkipAction() }
                        composer.updateRememberedValue(nextSkipClick)
                    }
                    ControlBarButton(
                        R.drawable.icon_basic_ui_ff_skip,
                        nextSkipModifier,
                        null,
                        nextSkipClick as () -> Unit,
                        composer,
                        48,
                        4
                    )
                    // Closes the trace section opened above; each side checks isTraceInProgress on
                    // its own.
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            else -> {
                // Every kind other than 0 runs this branch. The ColumnScope cast only checks the
                // scope type, and the Row below supplies its own RowScope for weight and align.
                val columnScope = scope as ColumnScope
                    if (!composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                        composer.skipToGroupEnd()
                    } else {
                        if (isTraceInProgress()) {
                            traceEventStart(
                                -1124723617, changed, -1,
                                "de.obvovan.stern.ui.common.AppSnackBar.<anonymous> (AppSnackBar.kt:40)"
                            )
                        }
                        Row(
                            modifier = Modifier
                                .background(
                                    AppTheme.sternColorsPalette.bgReversed,
                                ).padding(AppTheme.dimensions.space20),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {

                            // The spinner appears only while isLoading is true, placed before the
                            // message in the row.
                            if (isLoading) {
                                CircularProgressIndicator(
                                    modifier = Modifier
                                        .padding(horizontal = AppTheme.dimensions.space05)
                                        .wrapContentWidth()
                                        .align(Alignment.CenterVertically),
                                    color = AppTheme.sternColorsPalette.txtReversed,
                                    strokeWidth = 2.dp,
                                )
                            }


                            // weight(1f, fill = false) lets the message use at most the width left
                            // after the unweighted button without forcing it to fill that width,
                            // and maxLines = 2 caps its height.
                            SimpleTextView(
                                modifier = Modifier.weight(1f, fill = false),
                                textId = "messageText",
                                textValue = onPrevSkip as String,
                                textAlign = TextAlign.Start,
                                style = AppTheme.typography.factTypography.bodyBase,
                                color = AppTheme.sternColorsPalette.txtReversed,
                                maxLines = 2
                            )
                            (onNextSkip as String?)?.takeIf { it.isNotEmpty() }?.let { label ->
                                TextButton(
                                    modifier = Modifier.wrapContentWidth(),
                                    onClick = { onPlayPause() },
                                    contentPadding = PaddingValues(),
                                ) {
                                    // This button is reached only for a non-empty label: a null
                                    // label stops at the safe call and an empty one fails takeIf,
                                    // leaving just the spinner and message. A click runs the
                                    // callback stored in onPlayPause.
                                    DialogButtonActions(
                                        buttonLabel = label,
                                        isSecondaryAction = false
                                    )
                                }
                            }
                    }
                        // Ends the trace section started above, after the row and all its children
                        // have been emitted.
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }

                }
            }
        }

    }
}
