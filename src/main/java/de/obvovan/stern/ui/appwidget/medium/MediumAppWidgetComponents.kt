/*
 * Building blocks of the medium home-screen widget: the list state with its title and up to two
 * rows, and the preview picture used for the error state.
 */
package de.obvovan.stern.ui.appwidget.medium

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.appwidget.CircularProgressIndicator
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.text.FontFamily
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import de.obvovan.stern.ui.appwidget.R
import de.obvovan.stern.ui.appwidget.component.ContentRow
import de.obvovan.stern.ui.appwidget.model.ContentUIModel
import de.obvovan.stern.ui.common.R as UiCommonR

/**
 * The medium widget's list: its title row, then the first two items as rows. While neither
 * content nor an error is stored, a progress indicator stands in for the rows.
 */
@Composable
internal fun ContentState(
    data: List<ContentUIModel>?,
    error: String?,
    modifier: GlanceModifier,
    context: Context,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        // The title sits in a row so that defaultWeight can stretch it across the width; the
        // bottom padding separates it from the rows.
        Row(modifier = GlanceModifier.fillMaxWidth().padding(bottom = 4.dp)) {
            Text(
                text = context.getString(UiCommonR.string.widget_medium_title),
                modifier = GlanceModifier.defaultWeight(),
                style = TextStyle(
                    color = GlanceTheme.colors.primary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    fontFamily = FontFamily.SansSerif,
                ),
                maxLines = 1,
            )
        }
        // A null list and an empty list are treated alike, since neither has a row to show.
        if (data.isNullOrEmpty()) {
            // With an error and no data, only the title stays; for example, data = null and error
            // = "timeout" draw the title row alone.
            if (error == null) CircularProgressIndicator(color = GlanceTheme.colors.primary)
        } else {
            // take(2) copes with shorter lists: five items give two rows, and one item gives one.
            data.take(2).forEach {
                ContentRow(context = context, content = it, color = GlanceTheme.colors.primary)
            }
        }
    }
}

/**
 * Shown when only an error is stored: the widget's preview picture.
 */
@Composable
internal fun EmptyState() {
    // Unlike the large widget's picture, this one has no content description.
    Image(
        provider = ImageProvider(R.drawable.preview_medium_widget),
        contentDescription = null,
    )
}
