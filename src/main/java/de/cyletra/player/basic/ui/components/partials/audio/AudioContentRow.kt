/*
 * Builds the audio header row: an optional poster image beside a column of up to two text lines.
 * Each element is drawn only when its isVisible flag is true. A hidden headline therefore moves
 * the subheadline to the top of the column, and a hidden poster lets the column start at the row's
 * start edge. The test tags from PlayerUIConstants.Test let UI tests find each text line
 * separately.
 */
package de.cyletra.player.basic.ui.components.partials.audio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.cyletra.player.basic.ui.components.PlayerUIConstants
import de.cyletra.player.basic.ui.data.Headline
import de.cyletra.player.basic.ui.data.PosterImage

@Preview
@Composable
fun AudioContentPreview() {
    // Only posterImage is passed by name; the two Headline values bind by position to headline and
    // then subHeadline.
    AudioContentRow(
        posterImage = PosterImage(""),
        Headline("Lorem Ipsum"),
        Headline("Foobar")
    )
}

@Composable
fun AudioContentRow(
    posterImage: PosterImage,
    headline: Headline,
    subHeadline: Headline,
) {
    // The row pads 18dp at the start, top and end and adds no bottom padding.
    Row(
        modifier = Modifier.padding(start = 18.dp, top = 18.dp, end = 18.dp, bottom = 0.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (posterImage.isVisible) {
            PosterImageUI(posterImage.url, posterImage.contentDescription)
        }

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (headline.isVisible) {
                Text(
                    headline.text,
                    modifier = Modifier.testTag(PlayerUIConstants.Test.AUDIO_TEXT_HEADLINE),
                    fontSize = 16.sp
                )
            }

            // The subheadline is drawn bold at 18sp, against 16sp for the headline, so the second
            // line stands out more than the first.
            if (subHeadline.isVisible) {
                Text(
                    subHeadline.text,
                    modifier = Modifier.testTag(PlayerUIConstants.Test.AUDIO_TEXT_SUBHEADLINE),
                    fontWeight = FontWeight.Bold,
                    fontSize = 18.sp
                )
            }
        }
    }
}
