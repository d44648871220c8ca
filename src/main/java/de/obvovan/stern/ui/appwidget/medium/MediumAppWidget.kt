/*
 * Renders the medium home-screen widget from two strings kept in its Glance state: a serialized
 * content list and an error message. The content string is decoded through the inherited
 * jsonAdapter. If decoding fails, the failure is logged and treated as if there were no content.
 * Otherwise the widget draws a themed, rounded, padded box that passes both the data and the error
 * to ContentState. When there is only an error, it draws a centered EmptyState that opens the app
 * on tap.
 */
package de.obvovan.stern.ui.appwidget.medium

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.appwidget.appWidgetBackground
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.currentState
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.padding
import androidx.glance.layout.wrapContentHeight
import androidx.glance.layout.wrapContentSize
import de.obvovan.implementation.OneLogger
import de.obvovan.stern.ui.appwidget.BaseAppWidget
import de.obvovan.stern.ui.appwidget.util.createOpenAppAction

class MediumAppWidget : BaseAppWidget() {

    @Composable
    override fun Content(context: Context) {
        // Each value is null when nothing has been stored under its key.
        val contentState: String? = currentState(key = CONTENT_KEY)
        val errorState: String? = currentState(key = ERROR_KEY)

        // Decoding a malformed string yields null instead of breaking composition, so it ends up
        // in the same branch as absent content.
        val decodedContent = try {
            contentState?.let { jsonAdapter.fromJson(it) }
        } catch (e: Exception) {
            OneLogger.logger?.e(null, "ContentGlanceWidget Error deserializing content state $e", null, true)
            null
        }
        // Show the content unless there is nothing to show and an error was stored
        if (decodedContent?.isNotEmpty() == true || errorState == null) {
            // Example: an empty decoded list with no stored error still lands here. Only a stored
            // error with no non-empty content reaches EmptyState.
            Box(
                modifier = GlanceModifier
                    .wrapContentHeight()
                    .appWidgetBackground()
                    .background(GlanceTheme.colors.background)
                    .cornerRadius(24.dp)
                    .padding(start = 16.dp)
                    .padding(end = 16.dp)
                    .padding(top = 16.dp),
                content = {
                    ContentState(
                        data = decodedContent,
                        error = errorState,
                        modifier = GlanceModifier,
                        context = context,
                    )
                }
            )
        } else {
            // A tap anywhere in this box runs the action that createOpenAppAction attaches.
            Box(
                modifier = GlanceModifier
                    .createOpenAppAction(context)
                    .wrapContentSize(),
                contentAlignment = Alignment.Center,
                content = {
                    EmptyState()
                }
            )
        }
    }
}
