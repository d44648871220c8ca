/*
 * Draws a compact media badge for teasers: an icon chosen by the MediaInfoType subtype plus an
 * optional one-line label. Galleries show a pluralized picture count, and videos and audio show a
 * rounded duration from mapLengthToString. Articles render nothing. The label is left out whenever
 * its text comes out empty, so only the icon remains.
 */
package de.obvovan.stern.ui.teasers

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextStyle
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.entities.MediaInfoType
import kotlin.time.Duration

@Composable
fun MediaIndicatorAndCounter(
    context: Context,
    targetType: MediaInfoType,
    paddings: PaddingValues,
    modifier: Modifier = Modifier,
    style: TextStyle? = AppTheme.typography.factTypography.label,
    color: Color = AppTheme.sternColorsPalette.iconInvert,
    filter: ColorFilter? = null
) {
    // Articles return before any composable is emitted, so not even an empty Row appears.
    if (targetType == MediaInfoType.Article) return
    val gallery = targetType is MediaInfoType.Gallery
    // A gallery whose imageCount is zero or negative gets an empty label. Otherwise the count both
    // picks the plural form and fills it, so 3 yields the text for three pictures.
    val text = when (targetType) {
        is MediaInfoType.Gallery -> if (targetType.imageCount <= 0) ""
        else
            context.resources.getQuantityString(
                R.plurals.number_of_pictures,
                targetType.imageCount,
                targetType.imageCount
            )

        is MediaInfoType.Video -> {
            mapLengthToString(targetType.length)
        }

        is MediaInfoType.Audio -> {
            mapLengthToString(targetType.length)
        }

        else -> ""
    }
    val space25 = AppTheme.dimensions.space25
    // Any subtype other than gallery, video or audio falls back to the gallery icon with an empty
    // content description.
    val iconDrawable = when {
        gallery -> R.drawable.ic_gallery_white
        targetType is MediaInfoType.Video -> R.drawable.ic_subtract
        targetType is MediaInfoType.Audio -> R.drawable.ic_audio
        else -> R.drawable.ic_gallery_white
    }
    val contentDescription = when {
        gallery -> "Gallery Icon"
        targetType is MediaInfoType.Video -> "Video Icon"
        targetType is MediaInfoType.Audio -> "Audio Icon"
        else -> ""
    }
    Row(
        modifier = modifier.semantics { testTag = "mediaIndicatorAndCounter" },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(iconDrawable),
            colorFilter = filter,
            contentDescription = contentDescription,
            modifier = Modifier
                .size(space25)
                .aspectRatio(1f)
        )
        if (text.isNotEmpty()) {
            SimpleTextView(
                text = text,
                tag = "mediaText",
                modifier = Modifier.padding(paddings),
                style = style,
                color = color,
                maxLines = 1
            )
        }
    }
}

/**
 * Turns a duration into a label: seconds below one minute, rounded minutes from one minute up, and
 * an empty string for zero.
 */
@Composable
fun mapLengthToString(duration: Duration?): String {
    // Whole seconds truncate, so 59.9 s counts as 59, and anything under one second, like null,
    // shows nothing.
    val seconds = duration?.inWholeSeconds ?: 0L

    return when {
        seconds == 0L -> ""
        seconds < 60L -> "$seconds ${stringResource(id = R.string.generic_duration_seconds)}"
        // After the branch above, only exactly 60 seconds reaches here, giving 1 minute.
        seconds <= 60L -> "1 ${stringResource(id = R.string.generic_duration_minutes)}"
        else -> {
            val minutes = (seconds / 60).let {
                // Remainders above 30 seconds round up, while exactly 30 rounds down: 150 s gives
                // 2 minutes, 151 s gives 3.
                if (seconds % 60 > 30) {
                    it + 1
                } else it
            }
            "$minutes ${stringResource(id = R.string.generic_duration_minutes)}"
        }
    }
}
