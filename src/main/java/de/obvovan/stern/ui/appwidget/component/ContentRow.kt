package de.obvovan.stern.ui.appwidget.component

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Row
import androidx.glance.layout.RowScope
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.unit.ColorProvider
import de.obvovan.stern.ui.appwidget.model.ContentUIModel
import de.obvovan.stern.ui.appwidget.model.toRequest
import de.obvovan.stern.ui.appwidget.util.createOpenAppAction
import de.obvovan.stern.ui.appwidget.util.getBitmapImage
import de.obvovan.stern.ui.entities.ImageAspectRatio
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
internal fun ContentRow(
    context: Context,
    content: ContentUIModel,
    color: ColorProvider,
    modifier: GlanceModifier = GlanceModifier,
    headerRowFontSize: TextUnit = 14.sp
) {
    val imageRequest = content.imageRef?.toRequest(ImageAspectRatio.AspectRatio.Ratio1X1)
    // Keyed by imageRequest, so a new image reference starts from null instead of showing the
    // previous row's bitmap.
    val bitmapState = remember(imageRequest) { mutableStateOf<Bitmap?>(null) }
    // Restarts the load whenever imageRequest changes. A null imageRef gives a null imageRequest,
    // so the row renders without an image.
    LaunchedEffect(imageRequest) {
        withContext(Dispatchers.IO) {
            // Only keep bitmaps that can actually be drawn. Null stands for a load still running (the
            // square shows a spinner), so no image or a failed load gets a blank 1 x 1 bitmap, which
            // leaves the plain square.
            bitmapState.value = try {
                imageRequest?.let { context.getBitmapImage(it) }
                    ?.takeUnless { it.isRecycled || it.width <= 0 || it.height <= 0 }
            } catch (e: Exception) {
                // Any load failure leaves the row without an image rather than failing the widget.
                null
            } ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        }
    }
    Row(
        modifier =
            modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 7.dp).createOpenAppAction(
                context = context,
                linkUrl = content.linkUrl
            ),
        verticalAlignment = Alignment.CenterVertically,
        content = ContentRowLambda(bitmapState, content, color, headerRowFontSize) as @Composable RowScope.() -> Unit
    )
}
