/*
 * Renders a fixed-height, full-width row that shows a content item's type label, centred in both
 * directions over a red background.
 */
package de.obvovan.stern.ui.teasers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import de.obvovan.stern.ui.common.components.text.TextListItem
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.entities.ContentDataUiModel

@Composable
fun OtherContentItem(content: ContentDataUiModel, modifier: Modifier = Modifier) {
    // The height is fixed at 50dp, and both arrangement settings centre the single child, so the
    // label sits in the middle of that band.
    Column(
        modifier = modifier
            .height(50.dp)
            .fillMaxWidth()
            .background(Color.Red),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null type becomes an empty string through orEmpty, so the row keeps its full height
        // and shows no text; the tag string identifies this text node.
        TextListItem(
            text = content.type.orEmpty(),
            tag = "otherContentsTagText",
            style = AppTheme.typography.factTypography.body,
            color = AppTheme.sternColorsPalette.txtDefault
        )
    }
}
