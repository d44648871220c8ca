/*
 * Lays out a widget headline block as Glance column content: first a full-width, top-aligned row
 * with the kicker and, for paid items, a marker image, then the headline in at most two lines. The
 * row's content comes from HeadlineContentRowLambda, which gets the same font size and color, so
 * kicker and headline share one style. An instance works as a composable ColumnScope lambda
 * because it implements the three-argument form of one, taking scope, composer and change flags.
 */
package de.obvovan.stern.ui.appwidget.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Row
import androidx.glance.layout.RowScope
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.text.FontFamily
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider

/**
 * fontSize is a plain number that becomes sp for both texts; text is the headline, while kicker
 * goes to the row; markerWidth and markerHeight are dp values passed on unchanged.
 */
class HeadlineContentColumnLambda(
    private val fontSize: Int,
    private val color: ColorProvider,
    private val text: String,
    private val paid: Boolean,
    private val iconRes: Int,
    private val markerWidth: Float,
    private val markerHeight: Float,
    private val kicker: String,
) : Function3<Any?, Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        // The Row comes before the Text, so the kicker line sits above the headline; maxLines of 2
        // cuts off longer headlines.
        val content: @Composable ColumnScope.() -> Unit = {
            Row(
                modifier = GlanceModifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                content = HeadlineContentRowLambda(
                    paid = paid,
                    iconRes = iconRes,
                    markerWidth = markerWidth,
                    markerHeight = markerHeight,
                    fontSize = fontSize,
                    color = color,
                    text = kicker,
                ) as @Composable RowScope.() -> Unit,
            )
            Text(
                text = text,
                modifier = GlanceModifier.padding(0.dp),
                style = TextStyle(
                    color = color,
                    fontSize = fontSize.sp,
                    textAlign = TextAlign.Start,
                    fontFamily = FontFamily.SansSerif,
                ),
                maxLines = 2,
            )
        }
        // Runs the composable body with the caller's scope, composer and change flags. The body is a
        // ComposableLambda, which a cast to a three-argument function type would reject.
        (content as ComposableLambda).invoke(scope, composer as Composer, changed as Int)
        // Always Unit: the layout is emitted through the composer, not through a returned value.
        return Unit
    }
}
