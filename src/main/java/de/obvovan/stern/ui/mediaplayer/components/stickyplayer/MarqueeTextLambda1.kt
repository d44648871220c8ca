/*
 * Holds a composable lambda that draws MarqueeText with one fixed sentence, using the theme's
 * default background color for both the fade and the background.
 */
package de.obvovan.stern.ui.mediaplayer.components.stickyplayer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.theme.AppTheme

internal val marqueeTextLambda1 =
    @Composable {
        // Width is applied before background, so the filled area is exactly the 200.dp box.
        MarqueeText(
            text = "This is a long text that should be scrolled",
            fadeColor = AppTheme.sternColorsPalette.bgDefault,
            textColor = AppTheme.sternColorsPalette.textDefault,
            modifier = Modifier.width(200.dp).background(AppTheme.sternColorsPalette.bgDefault),
        )
    }
