/*
 * Holds a composable lambda that draws StickyAudioPlayerContentRow with a sample title and
 * subtitle on the theme's default background.
 */
package de.obvovan.stern.ui.mediaplayer.components.stickyplayer

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.obvovan.stern.ui.common.theme.AppTheme

internal val stickyAudioPlayerContentRowLambda1 =
    @Composable {
        // The imageUrl is passed as null, so the row gets no image address.
        StickyAudioPlayerContentRow(
            imageUrl = null,
            title = "Lorem Ipsum",
            subtitle = "Foobar",
            modifier = Modifier.background(AppTheme.sternColorsPalette.bgDefault),
        )
    }
