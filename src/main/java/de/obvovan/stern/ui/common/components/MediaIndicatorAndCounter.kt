/*
 * Draws a small media badge made of an icon and an optional one-line label for gallery, video and
 * audio items, and draws nothing for articles. The item type picks both the icon and the label:
 * galleries show a plural picture count from resources, while video and audio lengths go through
 * mapLengthToString. That helper is composable because it reads string resources, so it can only
 * be called during composition.
 */
package de.obvovan.stern.ui.common.components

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
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle

import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.entities.MediaInfoType

import kotlin.time.Duration

@Composable
fun MediaIndicatorAndCounter(context: Context,
                             targetType: MediaInfoType,
                             paddings: PaddingValues,
                             modifier: Modifier = Modifier,
                             textStyle: TextStyle = AppTheme.typography.factTypography.interactiveSecondaryBase,
                             textColor: Color = AppTheme.sternColorsPalette.txtReversed,
                             colorFilter: ColorFilter? = null) {

    // An article returns before any layout is emitted, so it takes no space in the parent.
    if (targetType is MediaInfoType.Article) {
        return
    }

    val isGallery = targetType is MediaInfoType.Gallery
    val isVideo = targetType is MediaInfoType.Video
    val isAudio = targetType is MediaInfoType.Audio
    val mediaText = when (targetType) {
        is MediaInfoType.Gallery -> {
            // A zero or negative image count gives an empty label, so only the gallery icon is
            // shown.
            if (targetType.imageCount <= 0)
                ""
            else
                context.resources.getQuantityString(R.plurals.number_of_pictures,
                    targetType.imageCount,
                    targetType.imageCount)
        }
        is MediaInfoType.Video -> {
            mapLengthToString(duration = targetType.length)
        }
        is MediaInfoType.Audio -> {
            mapLengthToString(duration = targetType.length)
        }
        else -> {
            ""
        }
    }

    val space25 = AppTheme.dimensions.space25

    // Any other MediaInfoType subtype falls back to the gallery icon with an empty content
    // description.
    val icon = when {
        isGallery -> R.drawable.ic_gallery_white
        isVideo -> R.drawable.ic_video_media
        isAudio -> R.drawable.ic_audio
        else -> R.drawable.ic_gallery_white
    }
    val contentDescription = when {
        isGallery -> "Gallery Icon"
        isVideo -> "Video Icon"
        isAudio -> "Audio Icon"
        else -> ""
    }

    // Semantics on the whole row hide the icon and the label from accessibility services.
    Row(
        modifier = modifier.semantics { hideFromAccessibility() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(icon),
            contentDescription = contentDescription,
            modifier = Modifier
                .size(space25)
                .aspectRatio(1f)
            ,
            colorFilter = colorFilter
        )

        // An empty label is left out entirely, so its padding is not applied either.
        if (mediaText.isNotEmpty()) {
            SimpleTextView(
                text = mediaText,
                tag = "mediaText",
                modifier = Modifier.padding(paddings),
                style = textStyle,
                color = textColor,
                maxLines = 1,
                fillWidth = false,
            )
        }
    }
}

/**
 * Under a minute shows seconds, and exactly 60 seconds shows "1" minute. Longer lengths show whole
 * minutes, rounded up only when more than 30 seconds remain: 90 s gives 1 and 91 s gives 2.
 */
@Composable
fun mapLengthToString(duration: Duration?): String {
    // A null duration counts as zero seconds, so it yields an empty string like a zero length
    // does.
    val lengthSeconds: Long = duration?.inWholeSeconds ?: 0
    return if (lengthSeconds == 0L) {
        ""
    } else if (lengthSeconds < 60) {
        "$lengthSeconds ${stringResource(id = R.string.generic_duration_seconds)}"
    } else if (lengthSeconds <= 60) {
        "1 ${stringResource(id = R.string.generic_duration_minutes)}"
    } else {
        // Integer division drops the seconds, and the remainder test adds one minute for 31 to 59
        // spare seconds.
        val numberOfMinutes = (lengthSeconds / 60) + (if (lengthSeconds % 60 > 30) {
            1
        } else {
            0
        })
        "$numberOfMinutes ${stringResource(id = R.string.generic_duration_minutes)}"
    }
}
