/*
 * Draws one kicker line as Glance row content. For paid items it first shows a marker image from
 * the given drawable resource, then the kicker text clipped to a single line. Size, color and the
 * marker's dimensions all come from constructor values, and the class holds no other state.
 */
package de.obvovan.stern.ui.appwidget.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.RowScope
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.text.FontFamily
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider

/**
 * paid alone decides whether the marker appears; when it is false, iconRes, markerWidth and
 * markerHeight go unused.
 */
class HeadlineContentRowLambda(
    private val paid: Boolean,
    private val iconRes: Int,
    private val markerWidth: Float,
    private val markerHeight: Float,
    private val fontSize: Int,
    private val color: ColorProvider,
    private val text: String,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * composer must be a Composer and changed an Int, or the casts below throw ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val content: @Composable RowScope.() -> Unit = {
            if (paid) {
                // The marker is sized directly in dp from the given floats, with no aspect-ratio
                // calculation, and has a fixed content description for accessibility services; 4
                // dp of end padding separates it from the kicker.
                Image(
                    provider = ImageProvider(iconRes),
                    contentDescription = "Paid Marker",
                    modifier = GlanceModifier.size(Dp(markerWidth), Dp(markerHeight)).padding(end = 4.dp),
                )
            }
            Text(
                text = text,
                modifier = GlanceModifier.padding(0.dp),
                style = TextStyle(
                    color = color,
                    fontSize = fontSize.sp,
                    textAlign = TextAlign.Start,
                    fontFamily = FontFamily.SansSerif,
                ),
                maxLines = 1,
            )
        }
        // Runs the composable body with the caller's scope, composer and change flags. The body is a
        // ComposableLambda, which a cast to a three-argument function type would reject.
        (content as ComposableLambda).invoke(scope, composer as Composer, changed as Int)
        return Unit
    }
}
