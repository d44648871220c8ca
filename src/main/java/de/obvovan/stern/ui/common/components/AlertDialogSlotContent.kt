/*
 * Builds composable lambdas for dialog slots: each function captures its text and returns a lambda
 * that renders it through SimpleTextView with a fixed tag and theme style. The footer also places
 * a close icon beside its label. No state is shared between the functions. The text is fixed when
 * the lambda is created, so new text needs a new call to the factory.
 */
package de.obvovan.stern.ui.common.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.theme.AppTheme

/**
 * Factory for slot content (title, body, label with close icon).
 */
object AlertDialogSlotContent {

    /**
     * The fixed tag "AlertDialogTitle" lets UI tests find the title whatever text it shows.
     */
    fun title(text: String): @Composable () -> Unit = @Composable {
        SimpleTextView(
            text = text,
            tag = "AlertDialogTitle",
            style = AppTheme.typography.factTypography.headlineLg,
        )
    }

    /**
     * No style is passed, so the body uses SimpleTextView's default style.
     */
    fun body(text: String): @Composable () -> Unit = @Composable {
        SimpleTextView(
            text = text,
            tag = "AlertDialogMessage",
        )
    }

    /** Label followed by a small close icon. */
    fun footer(
        text: String,
    ): @Composable () -> Unit = @Composable {
        Row(
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The tag is the label text itself, so two footers with the same label get the same
            // tag.
            SimpleTextView(
                text = text,
                tag = text,
                style = AppTheme.typography.factTypography.interactivePrimarySm,
                color = AppTheme.sternColorsPalette.txtLight,
            )
            // A null contentDescription makes the icon decorative, so the label is what
            // accessibility reads.
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                tint = AppTheme.sternColorsPalette.txtLight,
            )
        }
    }
}
