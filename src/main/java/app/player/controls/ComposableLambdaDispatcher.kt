/*
 * Acts as a single three-argument function whose behaviour is fixed by the index given at
 * construction: each call to invoke reads that index and runs exactly one branch. Most branches
 * cast the first argument to a receiver scope or SliderState and hand the second and third
 * arguments to runComposable as the Composer and change flags. The branches for indices 5, 6 and
 * 12 are layout measure blocks that return a MeasureResult instead, and the branch for index 23
 * computes a snap target Int. Callers must pass arguments of exactly the types the chosen branch
 * casts to, or the cast throws ClassCastException. The file-level suppression is what lets the
 * semantics bounds padding constants from the material3 internal package be imported.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.player.controls

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SliderState
import androidx.compose.material3.Text
import androidx.compose.material3.internal.HorizontalSemanticsBoundsPadding
import androidx.compose.material3.internal.VerticalSemanticsBoundsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset
import androidx.compose.ui.unit.sp
import androidx.glance.layout.size
import coil.compose.SubcomposeAsyncImageContent
import de.cyletra.player.basic.ui.R
import de.cyletra.player.basic.ui.components.partials.controlbar.ControlBarButton
import de.cyletra.player.basic.ui.components.partials.controlbar.ControlBarPlaybackSpeedAutonomousButton
import de.obvovan.stern.ui.appwidget.component.ORIGINAL_MARKER_HEIGHT
import de.obvovan.stern.ui.appwidget.component.ORIGINAL_MARKER_WIDTH
import de.obvovan.stern.ui.appwidget.large.`ComposableSingletons$LargeAppWidgetKt`
import de.obvovan.stern.ui.appwidget.small.`ComposableSingletons$SmallAppWidgetKt`
import de.obvovan.stern.ui.common.R as CommonR
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.extensions.getScaleFactor
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.LocalStickyPlayerPadding
import dev.chrisbanes.snapper.SnapperLayoutInfo

/**
 * Explicit branches cover indices 0 through 28, and any other value, including a negative one,
 * runs the else branch. The index is a constructor val and cannot change, so one instance always
 * stands for the same function.
 */
@OptIn(ExperimentalMaterial3Api::class)
class ComposableLambdaDispatcher(val index: Int) : kotlin.jvm.functions.Function3<kotlin.Any?, kotlin.Any?, kotlin.Any?, kotlin.Any?> {


    /**
     * The meaning of p0, p1 and p2 depends on the branch. Composable branches return Unit from
     * runComposable, the measure branches return the result of scope.layout, and index 23 returns
     * the clamped Int.
     */
    override fun invoke(p0: kotlin.Any?, p1: kotlin.Any?, p2: kotlin.Any?): kotlin.Any? {
        val lambdaIndex = index
        return when {

            (lambdaIndex == 0) -> {
                // Casting to the receiver type fails with ClassCastException if the caller passes
                // any other scope.
                val scope = p0 as androidx.compose.foundation.layout.RowScope
                // Emits three control buttons into the caller's row, in order: previous skip,
                // pause, forward skip. Each button has an empty click handler.
                runComposable(scope, p1, p2) {
                    ControlBarButton(
                        icon = R.drawable.icon_basic_ui_prev_skip,
                        onClick = {},
                    )
                    ControlBarButton(
                        icon = R.drawable.icon_basic_ui_pause,
                        onClick = {},
                    )
                    ControlBarButton(
                        icon = R.drawable.icon_basic_ui_ff_skip,
                        onClick = {},
                    )
                }
            }
            (lambdaIndex == 1) -> {
                val scope = p0 as androidx.compose.foundation.layout.RowScope
                runComposable(scope, p1, p2) {
                    // The nested Row centers the icon and the label vertically and puts 10 dp
                    // between them.
                    androidx.compose.foundation.layout.Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        // The null contentDescription leaves the icon without its own
                        // accessibility label; the Text beside it carries the meaning.
                        Icon(
                            imageVector = ImageVector.vectorResource(R.drawable.icon_basic_ui_refresh),
                            contentDescription = null,
                        )
                        androidx.compose.material3.Text(
                            text = stringResource(R.string.basic_ui_player_error_view_refresh),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
            }
            (lambdaIndex == 2) -> {
                // The same SliderState serves as the receiver and is passed to the track, so the
                // track follows the slider's current value.
                val state = p0 as SliderState
                runComposable(state, p1, p2) {
                    // The track is 4 dp high and uses primary for tick marks and surfaceVariant
                    // for the inactive part. The empty drawStopIndicator removes the end dot. A
                    // zero thumb gap and zero inside corner keep the track unbroken beneath the
                    // thumb.
                    androidx.compose.material3.SliderDefaults.Track(
                        colors = androidx.compose.material3.SliderDefaults.colors(
                            activeTickColor = androidx.compose.material3.MaterialTheme.colorScheme.primary,
                            inactiveTrackColor = androidx.compose.material3.MaterialTheme.colorScheme.surfaceVariant,
                        ),
                        sliderState = state,
                        modifier = Modifier.height(4.dp),
                        drawStopIndicator = {},
                        thumbTrackGapSize = 0.dp,
                        trackInsideCornerSize = 0.dp,
                    )
                }
            }
            (lambdaIndex == 3) -> {
                val scope = p0 as androidx.compose.foundation.layout.RowScope
                runComposable(scope, p1, p2) {
                    ControlBarPlaybackSpeedAutonomousButton()
                }
            }
            (lambdaIndex == 4) -> {
                // The receiver is the scope supplied by Coil's subcompose image, which exposes the
                // painter whose state is checked below.
                val scope = p0 as coil.compose.SubcomposeAsyncImageScope
                runComposable(scope, p1, p2) {
                    // Chooses the content from the painter's load state. On success the image is
                    // drawn at 68 dp with 18 dp end padding and a test tag. On error nothing is
                    // emitted, so the slot collapses. In every other state, such as loading, a
                    // shimmer placeholder is shown.
                    when (scope.painter.state) {
                        is coil.compose.AsyncImagePainter.State.Success -> {
                            scope.SubcomposeAsyncImageContent(
                                modifier = Modifier
                                    .padding(end = 18.dp)
                                    .size(68.dp)
                                    .testTag("audio_poster_image_loaded")
                            )
                        }
                        is coil.compose.AsyncImagePainter.State.Error -> {}
                        else -> de.cyletra.player.basic.ui.components.partials.audio.ShimmerBox()
                    }
                }
            }
            (lambdaIndex == 5) -> {
                // Measure block: p1 is the child to measure and p2 the incoming constraints. It
                // calls scope.layout directly, so it does not go through runComposable.
                val scope = p0 as androidx.compose.ui.layout.MeasureScope
                val measurable = p1 as androidx.compose.ui.layout.Measurable
                val constraints = p2 as androidx.compose.ui.unit.Constraints
                // Converts the padding dp to whole pixels with the scope's density.
                val paddingHorizontalPx = with(scope) { HorizontalSemanticsBoundsPadding.roundToPx() }
                // Widening the constraints by twice the padding lets the child be measured wider
                // than the slot. Reporting the width minus both paddings and placing the child at
                // minus the padding makes it overhang equally on each side. With a 300 px max and
                // a 10 px padding, the child may be 320 px wide, the slot reports 300 px, and the
                // child spans -10 to 310.
                val placeable = measurable.measure(
                    constraints.offset(horizontal = paddingHorizontalPx * 2)
                )
                val height = placeable.height
                scope.layout(
                    width = placeable.width - paddingHorizontalPx * 2,
                    height = height,
                ) {
                    placeable.place(x = -paddingHorizontalPx, y = 0)
                }
            }
            (lambdaIndex == 6) -> {
                val scope = p0 as androidx.compose.ui.layout.MeasureScope
                val measurable = p1 as androidx.compose.ui.layout.Measurable
                val constraints = p2 as androidx.compose.ui.unit.Constraints
                // Vertical counterpart of index 5, using the vertical semantics padding constant.
                val paddingVerticalPx = with(scope) { VerticalSemanticsBoundsPadding.roundToPx() }
                // The height is widened here instead of the width. The reported height drops both
                // paddings, and the child is placed at minus the padding on y, so it overhangs
                // above and below while the width passes through unchanged.
                val placeable = measurable.measure(
                    constraints.offset(vertical = paddingVerticalPx * 2)
                )
                val height = placeable.height - paddingVerticalPx * 2
                scope.layout(
                    width = placeable.width,
                    height = height,
                ) {
                    placeable.place(x = 0, y = -paddingVerticalPx)
                }
            }
            (lambdaIndex == 7) -> {
                val scope = p0 as androidx.compose.foundation.layout.RowScope
                runComposable(scope, p1, p2) {
                    // Draws the localized advisor label with an underline decoration.
                    androidx.compose.material3.Text(
                        text = stringResource(R.string.basic_ui_player_to_advisor),
                        textDecoration = androidx.compose.ui.text.style.TextDecoration.Underline,
                    )
                }
            }
            (lambdaIndex == 8) -> {
                // This is the Glance ColumnScope for app widgets, not the Compose foundation one,
                // so only Glance composables and GlanceModifier apply inside.
                val scope = p0 as androidx.glance.layout.ColumnScope
                runComposable(scope, p1, p2) {
                    // A 26 dp square Glance box whose content is a shared composable held in the
                    // large widget's singleton holder.
                    androidx.glance.layout.Box(
                        modifier = androidx.glance.GlanceModifier.size(26.dp),
                        content = `ComposableSingletons$LargeAppWidgetKt`.boxContent
                    )
                }
            }
            (lambdaIndex == 9) -> {
                val scope = p0 as androidx.glance.layout.ColumnScope
                runComposable(scope, p1, p2) {
                    // The marker's width comes from its 16 dp height multiplied by a scale factor
                    // computed from the two original marker constants. For example, a factor of
                    // 1.5 gives a 24 dp wide, 16 dp high box.
                    val scaleFactor = ORIGINAL_MARKER_WIDTH.getScaleFactor(ORIGINAL_MARKER_HEIGHT)
                    val markerHeight = 16.dp
                    androidx.glance.layout.Box(
                        modifier = androidx.glance.GlanceModifier.size(
                            width = (markerHeight.value * scaleFactor).toFloat().dp,
                            height = markerHeight,
                        ),
                        content = `ComposableSingletons$SmallAppWidgetKt`.boxContent
                    )
                }
            }
            (lambdaIndex == 10) -> {
                val scope = p0 as androidx.compose.foundation.layout.RowScope
                // The body is empty, so this branch emits nothing into the row.
                runComposable(scope, p1, p2) {}
            }
            (lambdaIndex == 11) -> {
                val scope = p0 as androidx.compose.foundation.lazy.LazyItemScope
                runComposable(scope, p1, p2) {
                    // The spacer's height is read from the sticky player padding composition
                    // local. It therefore matches whatever value a provider higher in the tree
                    // supplies, and it recomposes when that value changes.
                    Spacer(modifier = Modifier.height(LocalStickyPlayerPadding.current))
                }
            }
            (lambdaIndex == 12) -> {
                val scope = p0 as androidx.compose.ui.layout.MeasureScope
                val measurable = p1 as androidx.compose.ui.layout.Measurable
                val constraints = p2 as androidx.compose.ui.unit.Constraints
                // The child is forced to an exact height of the incoming maximum plus 4000 px; for
                // example, a max height of 800 px gives 4800 px. The width bounds are kept
                // unchanged by copy.
                val maxSize = constraints.maxHeight + 2000 * 2
                val placeable = measurable.measure(
                    constraints.copy(
                        minHeight = maxSize,
                        maxHeight = maxSize,
                    )
                )
                // The reported size is the child's oversized size. Compose keeps the node within
                // its incoming constraints, so the extra height extends past the slot. Because x
                // is 0, placeRelative gives the same position in both layout directions.
                scope.layout(
                    width = placeable.width,
                    height = placeable.height,
                    placementBlock = {
                        placeable.placeRelative(x = 0, y = 0)
                    },
                )
            }
            (lambdaIndex == 13) -> {
                val scope = p0 as androidx.compose.animation.AnimatedVisibilityScope
                runComposable(scope, p1, p2) {
                    // Under the AnimatedVisibilityScope, this full-size box at 80% black opacity
                    // appears and disappears with the enclosing visibility animation.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(color = Color.Black.copy(alpha = 0.8f))
                    )
                }
            }
            (lambdaIndex == 14) -> {
                val scope = p0 as androidx.compose.foundation.layout.RowScope
                runComposable(scope, p1, p2) {
                    // Indices 14 to 22 each put one label into a row. Most use a fixed literal
                    // string with the theme's default text color and regular body style.
                    Text(
                        text = "Go",
                        color = AppTheme.sternColorsPalette.txtDefault,
                        style = AppTheme.typography.body.default.regular,
                    )
                }
            }
            (lambdaIndex == 15) -> {
                val scope = p0 as androidx.compose.foundation.layout.RowScope
                runComposable(scope, p1, p2) {
                    Text(
                        text = "Clean",
                        color = AppTheme.sternColorsPalette.txtDefault,
                        style = AppTheme.typography.body.default.regular,
                    )
                }
            }
            (lambdaIndex == 16) -> {
                val scope = p0 as androidx.compose.foundation.layout.RowScope
                runComposable(scope, p1, p2) {
                    // Unlike its neighbours, this label sets no style, so it uses the text style
                    // provided by the surrounding composition.
                    Text(
                        text = stringResource(CommonR.string.settings_ok),
                        color = AppTheme.sternColorsPalette.txtDefault,
                    )
                }
            }
            (lambdaIndex == 17) -> {
                val scope = p0 as androidx.compose.foundation.layout.RowScope
                runComposable(scope, p1, p2) {
                    Text(
                        text = "Add Image",
                        color = AppTheme.sternColorsPalette.txtDefault,
                        style = AppTheme.typography.body.default.regular,
                    )
                }
            }
            (lambdaIndex == 18) -> {
                val scope = p0 as androidx.compose.foundation.layout.RowScope
                runComposable(scope, p1, p2) {
                    Text(
                        text = "Clean",
                        color = AppTheme.sternColorsPalette.txtDefault,
                        style = AppTheme.typography.body.default.regular,
                    )
                }
            }
            (lambdaIndex == 19) -> {
                val scope = p0 as androidx.compose.foundation.layout.RowScope
                runComposable(scope, p1, p2) {
                    // The literal string is shown as written; it is not read from resources, so it
                    // is not localized.
                    Text(
                        text = "Run Chucker for Logging",
                        color = AppTheme.sternColorsPalette.txtDefault,
                        style = AppTheme.typography.body.default.regular,
                    )
                }
            }
            (lambdaIndex == 20) -> {
                val scope = p0 as androidx.compose.foundation.layout.RowScope
                runComposable(scope, p1, p2) {
                    Text(
                        text = "Send a Post Request",
                        color = AppTheme.sternColorsPalette.txtDefault,
                        style = AppTheme.typography.body.default.regular,
                    )
                }
            }
            (lambdaIndex == 21) -> {
                val scope = p0 as androidx.compose.foundation.layout.RowScope
                runComposable(scope, p1, p2) {
                    Text(
                        text = stringResource(CommonR.string.settings_push_subscribe),
                        color = AppTheme.sternColorsPalette.txtDefault,
                        style = AppTheme.typography.body.default.regular,
                    )
                }
            }
            (lambdaIndex == 22) -> {
                val scope = p0 as androidx.compose.foundation.layout.RowScope
                runComposable(scope, p1, p2) {
                    Text(
                        text = "Push",
                        color = AppTheme.sternColorsPalette.txtDefault,
                        style = AppTheme.typography.body.default.regular,
                    )
                }
            }
            (lambdaIndex == 23) -> {
                // Snap target function: p1 is the page closest to the snap position and p2 the
                // position the fling proposes. The result is clamped to within one page of the
                // closest page. With closest 5, a proposal of 9 becomes 6, a proposal of 3 becomes
                // 4, and a proposal of 5 stays 5.
                val page = p0 as SnapperLayoutInfo
                val closestPageToSnappingPosition = p1 as Int
                val proposedPosition = p2 as Int
                proposedPosition.coerceIn(
                    closestPageToSnappingPosition - 1..closestPageToSnappingPosition + 1,
                )
            }
            (lambdaIndex == 24) -> {
                val scope = p0 as androidx.compose.foundation.lazy.LazyItemScope
                runComposable(scope, p1, p2) {
                    // A fixed gap between lazy items, sized by the theme's space20 dimension.
                    Spacer(modifier = Modifier.height(AppTheme.dimensions.space20))
                }
            }

            (lambdaIndex == 25) -> runComposable(p0 as androidx.compose.foundation.lazy.LazyItemScope, p1, p2) { articleDetailHeaderBox(this) }
            (lambdaIndex == 26) -> runComposable(p0 as androidx.compose.foundation.layout.RowScope, p1, p2) { outlinedRefreshButtonContent(this) }
            (lambdaIndex == 27) -> runComposable(p0 as androidx.compose.material3.SliderState, p1, p2) { sliderThumbContent(this) }
            (lambdaIndex == 28) -> runComposable(p0 as androidx.compose.material3.SliderState, p1, p2) { sliderTrackContent(this) }

            else -> {
                // Track of the opulent audio player seekbar
                val state = p0 as androidx.compose.material3.SliderState
                // The active part uses the theme's light text color and the inactive part the same
                // color at 40% alpha. As in index 2, the stop indicator, thumb gap and inside
                // corners are removed.
                runComposable(state, p1, p2) {
                    androidx.compose.material3.SliderDefaults.Track(
                        colors = androidx.compose.material3.SliderDefaults.colors(
                            activeTrackColor = AppTheme.sternColorsPalette.txtLight,
                            inactiveTrackColor = AppTheme.sternColorsPalette.txtLight.copy(alpha = 0.4f),
                        ),
                        sliderState = state,
                        modifier = Modifier.height(4.dp),
                        drawStopIndicator = {},
                        thumbTrackGapSize = 0.dp,
                        trackInsideCornerSize = 0.dp,
                    )
                }
            }
        }
    }

    /**
     * Runs [content] the way a compiled composable lambda is called: [composer] and [changed]
     * are the composer and change flags passed after the receiver.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <S> runComposable(scope: S, composer: kotlin.Any?, changed: kotlin.Any?, content: @Composable S.() -> Unit) {
        (content as (S, Composer, Int) -> Unit).invoke(scope, composer as Composer, changed as Int)
    }

    /**
     * Emits an empty Box with no modifier, so it takes the smallest size the incoming constraints
     * allow.
     */
    @Composable
    private fun articleDetailHeaderBox(scope: LazyItemScope) {
        Box {}
    }

    @Composable
    private fun outlinedRefreshButtonContent(scope: RowScope) {
        // The arguments are positional and none is named. Their order must match SimpleTextView's
        // parameter list, and swapping two arguments of the same type would compile without error
        // but change the output.
        SimpleTextView(
            stringResource(CommonR.string.generic_refresh),
            "borderButton",
            Modifier.padding(
                horizontal = AppTheme.dimensions.space25,
                vertical = AppTheme.dimensions.space10,
            ),
            TextAlign.Center,
            AppTheme.typography.factTypography.interactivePrimaryBaseStrong,
            AppTheme.sternColorsPalette.txtDefault,
        )
    }

    /**
     * A 4 by 16 dp white bar with 1 dp rounded corners, used as the slider thumb. It does not
     * depend on the slider's value.
     */
    @Composable
    private fun sliderThumbContent(state: SliderState) {
        Box(
            Modifier
                .width(4.dp)
                .height(16.dp)
                .clip(RoundedCornerShape(1.dp))
                .background(Color.White)
        )
    }

    @Composable
    private fun sliderTrackContent(state: SliderState) {
        // The outer box is full width and 4 dp high and aligns its children to the start, so the
        // filled bar grows from the start edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(4.dp),
            contentAlignment = Alignment.CenterStart,
        ) {
            // The background bar always spans the full width at 35% white.
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(4.dp)
                    .clip(CircleShape)
                    .background(Color.White.copy(alpha = 0.35f))
            )
            // state.value is used directly as the width fraction, so the fill is correct only when
            // the slider's value range is 0 to 1. For example, 0.25 fills a quarter of the track
            // from the start edge.
            Box(
                Modifier
                    .fillMaxWidth(state.value)
                    .height(4.dp)
                    .clip(CircleShape)
                    .background(Color.White)
            )
        }
    }
}
