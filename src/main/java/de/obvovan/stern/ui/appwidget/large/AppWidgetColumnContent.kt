/*
 * Lays out rows of content items inside Glance columns. AppWidgetColumnContent skips the lead item
 * and draws at most the next two as ContentRows in the primary color with a 15 sp header.
 * AppWidgetLayoutElement draws a full-width teaser row first, then a vertically padded column
 * holding the first two items.
 */
package de.obvovan.stern.ui.appwidget.large

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceComposable
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.layout.Column
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import de.obvovan.stern.ui.appwidget.component.ContentRow
import de.obvovan.stern.ui.appwidget.model.ContentUIModel

// Rows below the lead item: the second and third entries
@GlanceComposable
@Composable
internal fun ColumnScope.AppWidgetColumnContent(
	context: Context,
	contentUiModels: List<ContentUIModel>?,
) {
	// A null list draws nothing; with five items only indices 1 and 2 are drawn, and with two
	// items only index 1.
	contentUiModels?.drop(1)?.take(2)?.forEach {
		ContentRow(
			context = context,
			content = it,
			color = GlanceTheme.colors.primary,
			headerRowFontSize = 15.sp,
		)
	}
}

@Composable
private fun AppWidgetColumn(
	context: Context,
	content: List<ContentUIModel>?,
) = Column(
	modifier = GlanceModifier.padding(vertical = 8.dp),
) {
	content?.forEach {
		ContentRow(
			context = context,
			content = it,
			color = GlanceTheme.colors.primary,
		)
	}
}

@Suppress("NAME_SHADOWING")
@GlanceComposable
@Composable
fun ColumnScope.AppWidgetLayoutElement(
	context: Context,
	content: List<ContentUIModel>?,
) {
	// Shadows the parameter so that the column below receives at most two items.
	val content = content?.take(2)

	Row(
		modifier = GlanceModifier.fillMaxWidth(),
	) {
		LambdaUpdateTeaser(context)
	}

	AppWidgetColumn(context = context, content = content)
}
