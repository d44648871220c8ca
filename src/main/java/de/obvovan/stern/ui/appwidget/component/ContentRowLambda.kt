package de.obvovan.stern.ui.appwidget.component

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.appwidget.CircularProgressIndicator
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.RowScope
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.unit.ColorProvider
import de.obvovan.stern.ui.appwidget.R
import de.obvovan.stern.ui.appwidget.model.ContentUIModel
import androidx.glance.layout.Box as GlanceBox
import androidx.glance.layout.ColumnScope as GlanceColumnScope

// kind 0: row content of the widget's content row.
class ContentRowLambda private constructor(
    private val kind: Int,
    private val textSize: Any?,
    private val state: Any?,
    private val model: Any?,
    private val provider: Any?,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Builds the widget row: a 55dp light-gray rounded square followed by a column with kicker and
     * headline. Each field holds the value its name says only for this kind.
     */
    constructor(state: MutableState<*>, model: ContentUIModel, provider: ColorProvider, textSize: TextUnit) :
        this(0, textSize, state, model, provider)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        // The constructor sets kind 0, the widget row; the player card content is built by
        // CollapsedAudioPlayer itself.
        when (kind) {
            else -> {
                val content: @Composable RowScope.() -> Unit = {
                    GlanceBox(
                        modifier = GlanceModifier.size(55.dp).cornerRadius(4.dp).background(Color.LightGray),
                        contentAlignment = Alignment.Center,
                        content = { ContentRowImage(state as MutableState<*>) },
                    )
                    Column(
                        modifier = GlanceModifier.padding(start = 8.dp),
                        content = ContentRowHeadlineLambda(
                            model as ContentUIModel,
                            provider as ColorProvider,
                            textSize as TextUnit,
                            0,
                        ) as @Composable GlanceColumnScope.() -> Unit,
                    )
                }
                // Runs the composable body with the caller's scope, composer and change flags. The body is a
                // ComposableLambda, which a cast to a three-argument function type would reject.
                (content as ComposableLambda).invoke(scope, composer as Composer, changed as Int)
            }
        }
        // Always Unit; the composable bodies return nothing.
        return Unit
    }
}

/**
 * The row's image square: a progress indicator until the bitmap is loaded, then the bitmap cropped
 * to the square; a recycled bitmap falls back to the bundled preview drawable.
 */
@Composable
private fun ContentRowImage(state: MutableState<*>) {
    val value = state.value as Bitmap?
    if (value != null) {
        Image(
            provider = if (!value.isRecycled) ImageProvider(value) else ImageProvider(R.drawable.preview_small_widget),
            contentDescription = null,
            modifier = GlanceModifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
    } else {
        CircularProgressIndicator()
    }
}
