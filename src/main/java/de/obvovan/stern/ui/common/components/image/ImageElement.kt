/*
 * Lays out an image view above an optional credits block in one full-width, top-aligned column.
 * ImageElement passes the images, starting index, scale, ratio and click handler to AppImageView.
 * When credits are enabled, it then adds a fixed gap and delegates to ImageCreditsElement.
 * ImageCreditsElement stacks HTML credits, whose links go to onExternalUrlClicked, above plain
 * credits text, and composes each one only when its string is non-empty.
 */
package de.obvovan.stern.ui.common.components.image

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.components.AppImageView
import de.obvovan.stern.ui.common.components.htmltext.elements.HtmlContainerItem
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.ImageAspectRatio

@Composable
fun ImageCreditsElement(
    windowType: WindowType,
    onExternalUrlClicked: (String, String?) -> Unit,
    modifier: Modifier = Modifier,
    htmlCredits: String? = null,
    credits: String? = null,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null or empty string skips the HTML block entirely.
        if (!htmlCredits.isNullOrEmpty()) {
            HtmlContainerItem(
                html = htmlCredits,
                windowType = windowType,
                style = AppTheme.typography.factTypography.bodyCompactSmMedium.copy(
                    color = AppTheme.sternColorsPalette.txtDefault,
                    textAlign = TextAlign.Start
                ),
                onLinkClick = onExternalUrlClicked
            )
        }

        if (!credits.isNullOrEmpty()) {
            // The small gap is inserted only when both kinds of credits are present, so
            // htmlCredits = null with non-empty credits puts the plain text directly at the top of
            // the column.
            if (!htmlCredits.isNullOrEmpty()) {
                Spacer(modifier = Modifier.height(AppTheme.dimensions.space05))
            }
            SimpleTextView(
                text = credits,
                tag = "textImageCredits",
                align = TextAlign.Start,
                style = AppTheme.typography.factTypography.bodyCompactXs,
                color = AppTheme.sternColorsPalette.txtSubtle500
            )
        }
    }
}

@Composable
fun ImageElement(
    images: List<ContentDataUiModel.Image>,
    initialIndex: Int,
    windowType: WindowType,
    onExternalUrlClicked: (String, String?) -> Unit,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.FillWidth,
    padding: PaddingValues = PaddingValues(all = 0.dp),
    htmlCredits: String? = null,
    showCredits: Boolean = true,
    credits: String? = null,
    aspectRatio: ImageAspectRatio.AspectRatio? = ImageAspectRatio.AspectRatio.Ratio4X3,
    onClick: (() -> Unit)? = null
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The image fills the width and is not affected by the padding parameter, which applies
        // only to the credits; a null aspectRatio falls back to Ratio0.
        AppImageView(
            images,
            initialIndex,
            Modifier.fillMaxWidth(),
            contentScale,
            ratio = aspectRatio ?: ImageAspectRatio.AspectRatio.Ratio0,
            onClick = onClick
        )
        // With showCredits true, the space20 gap and the credits column are composed even when
        // both credit strings are null or empty, so the gap then appears below the image with
        // nothing in it.
        if (showCredits) {
            Spacer(modifier = Modifier.height(AppTheme.dimensions.space20))
            ImageCreditsElement(windowType, onExternalUrlClicked, Modifier.padding(padding), htmlCredits, credits)
        }
    }
}
