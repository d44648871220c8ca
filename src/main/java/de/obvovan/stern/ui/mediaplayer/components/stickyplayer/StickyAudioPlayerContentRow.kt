package de.obvovan.stern.ui.mediaplayer.components.stickyplayer

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import de.obvovan.stern.functionality.mediaplayer.R
import de.obvovan.stern.ui.common.components.AppImageView
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.ImageAspectRatio
import de.obvovan.stern.ui.entities.TeaserType

/**
 * Each null parameter drops its element. A null kicker or title is left out of the column, but an
 * empty string still renders.
 */
@Composable
fun StickyAudioPlayerContentRow(
    image: ContentDataUiModel.Image?,
    title: String?,
    kicker: String?,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Both image branches share this modifier, so the text column starts at the same offset
        // with or without a content image.
        val imageSize = Modifier.size(48.dp)
        if (image != null) {
            AppImageView(
                modifier = imageSize,
                image = image,
                contentScale = ContentScale.Crop,
                aspectRatio = ImageAspectRatio.AspectRatio.Ratio1X1,
                showCopyright = false,
            )
        } else {
            // A null contentDescription marks the fallback image as decorative for accessibility
            // services.
            Image(
                painter = painterResource(R.drawable.audio_sticky_player_fallbak_image),
                contentDescription = null,
                modifier = imageSize,
                contentScale = ContentScale.Crop,
            )
        }
        Spacer(modifier = Modifier.width(AppTheme.dimensions.space15))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The kicker is uppercased and limited to one line. When it is absent, the title moves
            // to the top of the column.
            if (kicker != null) {
                SimpleTextView(
                    text = kicker.uppercase(),
                    "kicker",
                    style = AppTheme.typography.teaserTypography.byTeaserType(TeaserType.StandardSmall).kicker,
                    color = AppTheme.sternColorsPalette.textHighlight,
                    maxLines = 1,
                )
            }
            if (title != null) {
                // The default background color is passed as fadeColor. fillMaxWidth lets the title
                // take the full width the column receives.
                MarqueeText(
                    text = title,
                    fadeColor = AppTheme.sternColorsPalette.bgDefault,
                    textColor = AppTheme.sternColorsPalette.textDefault,
                    modifier = Modifier.fillMaxWidth(),
                    style = AppTheme.typography.factTypography.infoBold,
                )
            }
        }
    }
}
