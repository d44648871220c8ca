/*
 * Renders a small home-screen widget from Glance preferences state: a serialized list of content
 * items and an error message are read, and the first item is decoded and used for the display.
 * That item's image is fetched as a bitmap on the IO dispatcher. If no content was decoded and an
 * error is stored, only a placeholder is shown, and tapping it opens the app. Otherwise a rounded
 * card shows the image, a logo and title row, and the first item, and tapping it opens that item's
 * link.
 */
package de.obvovan.stern.ui.appwidget.small

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.Preferences
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalState
import androidx.glance.background
import androidx.glance.appwidget.appWidgetBackground
import androidx.glance.appwidget.cornerRadius
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.layout.width
import androidx.glance.layout.wrapContentSize
import de.obvovan.implementation.OneLogger
import de.obvovan.stern.ui.appwidget.BaseAppWidget
import de.obvovan.stern.ui.appwidget.model.ContentUIModel
import de.obvovan.stern.ui.appwidget.model.toRequest
import de.obvovan.stern.ui.appwidget.util.createOpenAppAction
import de.obvovan.stern.ui.appwidget.util.getBitmapImage
import de.obvovan.stern.ui.common.R as UiCommonR
import de.obvovan.stern.ui.entities.ImageAspectRatio
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SmallAppWidget : BaseAppWidget() {

    @Composable
    override fun Content(context: Context) {
        // The cast requires the widget's state to be preferences-based; any other state type
        // throws ClassCastException during composition.
        val preferences = LocalState.current as Preferences
        val serializedContent = preferences[CONTENT_KEY]
        val errorMessage = preferences[ERROR_KEY]

        // Stays null both when nothing is stored and when decoding fails, so the later branches
        // treat those two cases alike.
        var currentContent: List<ContentUIModel>? = null
        if (serializedContent != null) {
            try {
                currentContent = jsonAdapter.fromJson(serializedContent)
            } catch (e: Exception) {
                // A parse failure is only logged, so composition goes on with no content instead
                // of crashing.
                OneLogger.logger?.e(
                    null,
                    "ContentGlanceWidget Error deserializing content state $e",
                    null,
                    true
                )
            }
        }

        // Only the first item's image is requested, at a 3:2 ratio; the request is null for an
        // empty list or an item without imageRef.
        val imageRequest = currentContent?.firstOrNull()?.imageRef?.let {
            it.toRequest(ImageAspectRatio.AspectRatio.Ratio3X2)
        }
        // Keyed on the request, so a changed request starts with no bitmap rather than showing the
        // previous item's image.
        val image = remember(imageRequest) { mutableStateOf<Bitmap?>(null) }
        // Load the teaser image off the main thread whenever the request changes
        LaunchedEffect(imageRequest) {
            withContext(Dispatchers.IO) {
                image.value =
                    if (imageRequest == null) null else context.getBitmapImage(imageRequest)
            }
        }
        // Example: stored content fails to decode and an error is present, so the placeholder
        // shows; with no content and no error, the card still renders, with a null item.
        if (currentContent.isNullOrEmpty() && errorMessage != null) {
            Box(
                GlanceModifier.createOpenAppAction(context).wrapContentSize(),
                contentAlignment = Alignment.Center
            ) {
                PlaceholderContent()
            }
        } else {
            Box(
                GlanceModifier.background(GlanceTheme.colors.background).appWidgetBackground()
                    .createOpenAppAction(
                        context,
                        currentContent?.firstOrNull()?.linkUrl
                    )
                    .cornerRadius(24.dp),
                contentAlignment = Alignment.TopEnd,
            ) {
                Column {
                    // The image row is left out until the bitmap has loaded, or when there is
                    // none.
                    image.value?.let { image ->
                        Image(
                            provider = ImageProvider(image),
                            contentDescription = null,
                            GlanceModifier.fillMaxWidth()
                        )
                    }
                    Row(
                        modifier = GlanceModifier.padding(
                            horizontal = 16.dp,
                            vertical = 8.dp
                        )
                    ) {
                        // The weight lets the logo take the free width, pushing the title to the
                        // end of the row.
                        Logo(false, GlanceModifier.defaultWeight())
                        Spacer(modifier = GlanceModifier.width(32.dp))
                        HeaderText(UiCommonR.string.widget_title)
                    }
                    Column(GlanceModifier.padding(bottom = 16.dp)) {
                        // Both the link and the item are null when there is no decoded content.
                        Item(
                            highlighted = false,
                            linkUrl = currentContent
                                ?.firstOrNull()?.linkUrl,
                            item = currentContent?.firstOrNull()
                        )
                    }
                }
            }
        }
    }
}
