package de.qualatra.newsapp.features

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

internal class PhotoViewerScreenContent(
    private val scope: ConstraintLayoutScope,
    private val recompose: () -> Unit,
    private val DefaultVerticalSpacing: Float,
    private val params: PhotoViewer.Params,
    private val onClose: () -> Unit,
    private val DefaultHorizontalSpacing: Float,
    private val Style: TextStyle,
) {
    @Composable
    operator fun invoke() {
        // Read before reset so the check at the end can tell whether this pass changed the
        // helpers.
        val helpersHashCode = scope.helpersHashCode
        // Clears the refs and constraints from the previous pass so that createRefs starts fresh.
        scope.reset()
        with(scope) {
            // All three refs exist before any composable is placed, so the image can link to the
            // header and footer even though they are declared after it.
            val (header, image, footer) = createRefs()
            PhotoViewer.ZoomableImage(modifier = Modifier.constrainAs(image) {
                top.linkTo(header.bottom, margin = DefaultVerticalSpacing.dp)
                bottom.linkTo(footer.top, margin = DefaultVerticalSpacing.dp)
            }, url = params.url)
            // The button has a fixed 48.dp size and is inset 8.dp from the start edge.
            IconButton(onClick = onClose,
                modifier = Modifier
                    .size(48.dp)
                    .constrainAs(header) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start, margin = 8.dp)
                    }) { Icon(Icons.Default.Close, null, tint = Color.White) }
            Text(
                text = params.copyright,
                modifier = Modifier.constrainAs(footer) {
                    // The footer sits twice the vertical spacing above the bottom edge, so a
                    // spacing of 8 gives 16.dp.
                    bottom.linkTo(parent.bottom, margin = (DefaultVerticalSpacing * 2).dp)
                    start.linkTo(parent.start, margin = DefaultHorizontalSpacing.dp)
                },
                style = Style
            )
            // Helpers added during this pass require the layout to be measured again
            if (helpersHashCode != scope.helpersHashCode) {
                recompose.invoke()
            }
        }
    }
}
