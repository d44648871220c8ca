package de.obvovan.stern.ui.appwidget.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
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
import de.obvovan.stern.ui.appwidget.model.ContentUIModel
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.extensions.getScaleFactor
import androidx.glance.layout.ColumnScope as GlanceColumnScope

// kind 0: kicker row and headline; kind 1: paid marker and kicker.
class ContentRowHeadlineLambda private constructor(
    private val kind: Int,
    private val model: Any?,
    private val provider: Any?,
    private val textSize: Any?,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * The caller chooses kind: 0 draws the kicker row and headline, any other value the marker and
     * kicker.
     */
    constructor(model: ContentUIModel, provider: ColorProvider, textSize: TextUnit, kind: Int) :
        this(kind, model, provider, textSize)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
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
                // Runs the composable body with the caller's scope, composer and change flags. The body is a
                // ComposableLambda, which a cast to a three-argument function type would reject.
                (content as ComposableLambda).invoke(scope, composer as Composer, changed as Int)
            }
            else -> {
                val content: @Composable RowScope.() -> Unit = {
                    val item = model as ContentUIModel
                    if (item.paidCategory) {
                        val scaleFactor = ORIGINAL_MARKER_WIDTH.value.toDouble().getScaleFactor(ORIGINAL_MARKER_HEIGHT.value.toDouble())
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
                // Runs the composable body with the caller's scope, composer and change flags. The body is a
                // ComposableLambda, which a cast to a three-argument function type would reject.
                (content as ComposableLambda).invoke(scope, composer as Composer, changed as Int)
            }
        }
        // Always Unit, whichever kind rendered.
        return Unit
    }
}
