/*
 * Building blocks of the large home-screen widget: a picture for the error state, a spinner for
 * the empty state, and the title row whose icon triggers a refresh.
 */
package de.obvovan.stern.ui.appwidget.large

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.action.clickable
import androidx.glance.appwidget.CircularProgressIndicator
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.layout.RowScope
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.text.FontFamily
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import de.obvovan.stern.ui.appwidget.R
import de.obvovan.stern.ui.common.R as UiCommonR

/**
 * Shown when only an error is stored: the widget's preview picture.
 */
@Composable
internal fun Context.errorStateLambda() {
    // The picture carries the widget description as its content description, so screen readers
    // still announce something.
    Image(
        provider = ImageProvider(R.drawable.preview_large_widget),
        contentDescription = getString(UiCommonR.string.widget_description),
    )
}

/**
 * Shown while neither content nor an error is stored, until the first fetch answers.
 */
@Composable
internal fun Context.emptyStateLambda() {
    // Tinted with the theme's primary colour, which MyAppWidgetGlanceColorScheme sets to red by
    // day and by night.
    CircularProgressIndicator(color = GlanceTheme.colors.primary)
}

/**
 * The title row above the items, with a refresh button that runs [RefreshAction].
 */
@Composable
internal fun RowScope.LambdaUpdateTeaser(context: Context) {
    // defaultWeight, available because the receiver is RowScope, lets the title take all the width
    // left over, so the refresh icon stays at the row's end; long titles are cut to one line.
    Text(
        text = context.getString(UiCommonR.string.widget_title),
        modifier = GlanceModifier.defaultWeight().padding(start = 16.dp, top = 8.dp),
        style = TextStyle(
            color = GlanceTheme.colors.primary,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start,
            fontFamily = FontFamily.SansSerif,
        ),
        maxLines = 1,
    )
    // A tap makes Glance run RefreshAction's callback; the icon has no content description of its
    // own.
    Image(
        provider = ImageProvider(android.R.drawable.ic_popup_sync),
        contentDescription = null,
        modifier = GlanceModifier.size(22.dp).clickable(actionRunCallback<RefreshAction>()),
    )
}
