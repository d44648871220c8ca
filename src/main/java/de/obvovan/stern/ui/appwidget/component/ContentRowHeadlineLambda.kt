package de.obvovan.stern.ui.appwidget.component

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.Alignment
import androidx.glance.layout.Row
import androidx.glance.layout.RowScope
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.text.FontFamily
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import callbacks.PlaybackSpeedClick
import composables.PlaybackSpeedLabel
import de.obvovan.stern.functionality.mediaplayer.entities.PlaybackSpeed
import de.obvovan.stern.ui.appwidget.model.ContentUIModel
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.extensions.getScaleFactor
import androidx.glance.layout.ColumnScope as GlanceColumnScope

// kind 0: kicker row and headline; kind 1: paid marker and kicker; kind 2: playback speed menu items.
class ContentRowHeadlineLambda private constructor(
    private val kind: Int,
    private val model: Any?,
    private val provider: Any?,
    private val textSize: Any?,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * The caller chooses kind: 0 draws the kicker row and headline, 1 the marker and kicker. Any
     * other value reaches the speed-menu branch, whose casts expect the values of the second
     * constructor.
     */
    constructor(model: ContentUIModel, provider: ColorProvider, textSize: TextUnit, kind: Int) :
        this(kind, model, provider, textSize)

    /**
     * Reuses the fields: model holds the selection callback, provider the expanded state and
     * textSize the color, matching the casts in the speed-menu branch.
     */
    constructor(onSpeedSelected: (PlaybackSpeed) -> Unit, color: Color, expanded: MutableState<*>) :
        this(2, onSpeedSelected, expanded, color)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                // Kicker and headline share one color and font size. The kicker row is built as
                // kind 1 of this class, and the headline is cut after two lines.
                val content: @Composable GlanceColumnScope.() -> Unit = {
                    val item = model as ContentUIModel
                    val color = provider as ColorProvider
                    val fontSize = textSize as TextUnit
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        content = ContentRowHeadlineLambda(item, color, fontSize, 1) as @Composable RowScope.() -> Unit,
                    )
                    Text(
                        text = item.headline,
                        modifier = GlanceModifier,
                        style = TextStyle(
                            color = color,
                            fontSize = fontSize,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Start,
                            fontFamily = FontFamily.SansSerif,
                        ),
                        maxLines = 2,
                    )
                }
                // Runs the composable body with the caller's scope, composer and change flags.
                (content as Function3<Any?, Any?, Any?, Any?>).invoke(p1, p2, p3)
            }
            1 -> {
                val content: @Composable RowScope.() -> Unit = {
                    val item = model as ContentUIModel
                    if (item.paidCategory) {
                        val scaleFactor = getScaleFactor(ORIGINAL_MARKER_WIDTH, ORIGINAL_MARKER_HEIGHT)
                        // With a scale factor of 2.5 the marker is 40dp wide (16 × 2.5).
                        val markerHeight = 16.dp
                        // The marker keeps its original aspect ratio at the fixed height.
                        val markerWidth = Dp((markerHeight.value * scaleFactor).toFloat())
                        // Drawn only for paid items and hidden from accessibility services; the
                        // kicker next to it is limited to one line.
                        Image(
                            provider = ImageProvider(R.drawable.paid_marker),
                            contentDescription = null,
                            modifier = GlanceModifier.padding(1.dp).size(markerWidth, markerHeight).padding(end = 4.dp),
                        )
                    }
                    Text(
                        text = item.kicker,
                        modifier = GlanceModifier,
                        style = TextStyle(
                            color = provider as ColorProvider,
                            fontSize = textSize as TextUnit,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Start,
                            fontFamily = FontFamily.SansSerif,
                        ),
                        maxLines = 1,
                    )
                }
                // Runs the composable body with the caller's scope, composer and change flags.
                (content as Function3<Any?, Any?, Any?, Any?>).invoke(p1, p2, p3)
            }
            else -> {
                // One menu item per PlaybackSpeed entry, in declaration order; every item uses the
                // same color for text and icons.
                val content: @Composable ColumnScope.() -> Unit = {
                    for (speed in PlaybackSpeed.entries) {
                        val color = textSize as Color
                        val onSpeedSelected = model as (PlaybackSpeed) -> Unit
                        // Each loop pass has its own remember slot, so a click object is rebuilt
                        // only when onSpeedSelected or its speed changes.
                        DropdownMenuItem(
                            text = PlaybackSpeedLabel(speed, color) as @Composable () -> Unit,
                            onClick = remember(onSpeedSelected, speed) {
                                PlaybackSpeedClick(onSpeedSelected, speed, provider as MutableState<*>, 16)
                            } as () -> Unit,
                            colors = MenuDefaults.itemColors(
                                textColor = color,
                                leadingIconColor = color,
                                trailingIconColor = color,
                            ),
                        )
                    }
                }
                // Runs the composable body with the caller's scope, composer and change flags.
                (content as Function3<Any?, Any?, Any?, Any?>).invoke(p1, p2, p3)
            }
        }
        // Always Unit, whichever kind rendered.
        return Unit
    }
}
