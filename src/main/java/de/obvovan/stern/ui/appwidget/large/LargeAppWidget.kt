/*
 * Renders the large home screen widget from Glance preferences state. Content reads a serialized
 * content list and an error value, and deserializes the list. It loads a 16:9 bitmap for the first
 * item on the IO dispatcher, then picks one of three layouts: content, error or empty. The content
 * layout shows the image, once it has loaded, above the rows drawn by AppWidgetColumnContent.
 */
package de.obvovan.stern.ui.appwidget.large

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.Preferences
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.appwidget.appWidgetBackground
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.currentState
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.wrapContentSize
import de.obvovan.implementation.OneLogger
import de.obvovan.stern.ui.appwidget.BaseAppWidget
import de.obvovan.stern.ui.appwidget.model.toRequest
import de.obvovan.stern.ui.appwidget.util.createOpenAppAction
import de.obvovan.stern.ui.appwidget.util.getBitmapImage
import de.obvovan.stern.ui.entities.ImageAspectRatio
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LargeAppWidget : BaseAppWidget() {

	@Composable
	override fun Content(context: Context) {
		val state = currentState<Preferences>()

		val serializedContentState = state[CONTENT_KEY]
		val serializedErrorState = state[ERROR_KEY]

		// A malformed payload is logged and treated as null, so the widget falls through to the
		// error or empty layout rather than throwing.
		val contentWidgetStateList = try {
			serializedContentState?.let { jsonAdapter.fromJson(serializedContentState) }
		} catch (e: Exception) {
			OneLogger.logger?.e(null, "ContentGlanceWidget Error deserializing content state $e", null, true)
			null
		}

		val imageRequest = contentWidgetStateList?.firstOrNull()?.imageRef?.toRequest(ImageAspectRatio.AspectRatio.Ratio16X9)

		// Keyed on the request, so a new image reference resets the bitmap to null until the
		// effect below finishes; meanwhile the column renders without an image.
		var bitmapImage by remember(imageRequest) { mutableStateOf<Bitmap?>(null) }

		// The bitmap is reloaded whenever the image request changes
		LaunchedEffect(imageRequest) {
			withContext(Dispatchers.IO) {
				bitmapImage = imageRequest?.let {
					context.getBitmapImage(it)
				}
			}
		}

		when {
			// Content takes priority: a non-empty list is shown even when an error value is also
			// stored.
			contentWidgetStateList.isNullOrEmpty().not() -> Column(
				modifier = GlanceModifier
					.cornerRadius(24.dp)
					.wrapContentSize()
					.appWidgetBackground()
					.background(GlanceTheme.colors.background),
			) {
				bitmapImage?.let {
					Image(
						provider = ImageProvider(it),
						contentDescription = null,
						modifier = GlanceModifier.fillMaxWidth(),
						contentScale = ContentScale.Crop,
					)
				}
				Column {
					AppWidgetColumnContent(context = context, contentUiModels = contentWidgetStateList)
				}
			}

			// Reached only when the list is null, empty or failed to deserialize, and an error
			// value is present.
			serializedErrorState != null ->
				Box(
					modifier = GlanceModifier
						.createOpenAppAction(context = context)
						.wrapContentSize(),
					contentAlignment = Alignment.Center,
				) {
					context.errorStateLambda()
				}

			else ->
				Box(
					modifier = GlanceModifier
						.createOpenAppAction(context = context)
						.background(GlanceTheme.colors.background)
						.fillMaxSize(),
					contentAlignment = Alignment.Center,
				) {
					// This layout fills the whole widget, unlike the error layout, which only
					// wraps its content.
					context.emptyStateLambda()
				}
		}
	}
}
