/*
 * Captures one tint colour and offers two composables drawn with it: a dot icon with start padding
 * taken from the theme spacing, and the extra button's label text in the theme's strong primary
 * interactive style.
 */
package de.obvovan.stern.ui.home.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.theme.AppTheme

/**
 * Composable contents tinted with [color]: the dot of the article header facts' inline content
 * ([caseIndex] 0) and the label of the extra button (any other [caseIndex]).
 */
class InlineContentLambda(
    val color: Color,
    val caseIndex: Int
) {
    @Composable
    fun InlineContent(id: String) {
        // The empty content description leaves the decorative dot without a spoken label.
        Icon(
            painter = painterResource(de.obvovan.stern.ui.common.R.drawable.ic_dot),
            contentDescription = "",
            modifier = Modifier.padding(start = AppTheme.dimensions.space05),
            tint = color
        )
    }

    /**
     * The RowScope receiver means this can only be called from row content, such as a button's
     * content lambda.
     */
    @Composable
    fun RowScope.ExtraButtonContent() {
        SimpleTextView(
            text = stringResource(de.obvovan.stern.ui.common.R.string.extra_button_title),
            testTag = "extraButtonText",
            style = AppTheme.typography.factTypography.interactivePrimaryBaseStrong,
            color = color
        )
    }
}
