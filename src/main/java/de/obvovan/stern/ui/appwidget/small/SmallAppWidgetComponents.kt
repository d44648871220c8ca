package de.obvovan.stern.ui.appwidget.small

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.layout.Column
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.text.FontFamily
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import de.obvovan.stern.ui.appwidget.R
import de.obvovan.stern.ui.appwidget.model.ContentUIModel
import de.obvovan.stern.ui.appwidget.util.createOpenAppAction
import de.obvovan.stern.ui.common.R as UiCommonR

/**
 * The brand logo of the widget's header row; inverted tints it in the theme's onPrimary colour.
 */
@Composable
internal fun Logo(inverted: Boolean, modifier: GlanceModifier = GlanceModifier) {
    Image(
        provider = ImageProvider(UiCommonR.drawable.ic_stern_logo),
        contentDescription = null,
        modifier = modifier.height(20.dp),
        colorFilter = if (inverted) ColorFilter.tint(GlanceTheme.colors.onPrimary) else null,
    )
}

/**
 * The header's title, read from [textRes].
 */
@Composable
internal fun HeaderText(@StringRes textRes: Int) {
    Text(
        text = LocalContext.current.getString(textRes),
        style = TextStyle(
            color = GlanceTheme.colors.primary,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.End,
            fontFamily = FontFamily.SansSerif,
        ),
        maxLines = 1,
    )
}

/**
 * One teaser: kicker and headline; a tap opens the app with [linkUrl]. Without an item nothing is
 * drawn. Highlighted items use the primary colour for the headline too.
 */
@Composable
internal fun Item(highlighted: Boolean, linkUrl: String?, item: ContentUIModel?) {
    item ?: return
    val context = LocalContext.current
    Column(modifier = GlanceModifier.padding(horizontal = 16.dp).createOpenAppAction(context, linkUrl)) {
        Text(
            text = item.kicker,
            style = TextStyle(
                color = GlanceTheme.colors.primary,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily.SansSerif,
            ),
            maxLines = 1,
        )
        Text(
            text = item.headline,
            style = TextStyle(
                color = if (highlighted) GlanceTheme.colors.primary else GlanceTheme.colors.onBackground,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.SansSerif,
            ),
            maxLines = 3,
        )
    }
}

/**
 * Shown instead of the teaser while no content can be shown: the widget's preview picture.
 */
@Composable
internal fun PlaceholderContent() {
    Image(
        provider = ImageProvider(R.drawable.preview_small_widget),
        contentDescription = LocalContext.current.getString(UiCommonR.string.widget_description),
    )
}
