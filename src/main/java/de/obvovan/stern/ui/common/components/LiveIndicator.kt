/*
 * Shows a live marker: a looping animated dot followed by a localized label, laid out side by side
 * in a row.
 */
package de.obvovan.stern.ui.common.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.theme.AppTheme

@Composable
fun LiveIndicator(
    modifier: Modifier = Modifier,
    style: TextStyle = AppTheme.typography.factTypography.eyebrowBase,
    color: Color = AppTheme.sternColorsPalette.txtAlert
) {
    // The caller's modifier goes on the row only, and both children are centered vertically with a
    // 2 dp gap between them.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Int.MAX_VALUE iterations keeps the dot looping for as long as it stays on screen. The
        // composition loads from a raw resource, so the dot is blank until loading finishes.
        LottieAnimation(
            iterations = Int.MAX_VALUE,
            modifier = Modifier.size(16.dp),
            composition = rememberLottieComposition(
                spec = LottieCompositionSpec.RawRes(R.raw.live_dot),
            ).value,
        )
        // The label text comes from a string resource, so it follows the app's locale.
        SimpleTextView(
            stringResource(R.string.liveticker_marker),
            "LiveTickerMarker",
            style = style,
            color = color,
            fillWidth = false,
        )
    }
}
