/*
 * Renders a snackbar-style card: the message fills the row's free width and is bold when
 * highlighted, with an optional text button at the row's end.
 */
package de.obvovan.stern.ui.common

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import de.obvovan.stern.ui.common.theme.AppTheme

@Composable
fun AppSnackBar(
    message: String,
    modifier: Modifier = Modifier,
    actionLabel: String? = null,
    highlighted: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    // The fixed outer padding comes before the caller's modifier, so any size or background the
    // caller passes sits inside that padding.
    Card(
        modifier = Modifier
            .padding(AppTheme.dimensions.space20)
            .then(modifier),
        shape = RoundedCornerShape(4.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = message,
                modifier = Modifier.weight(1f),
                fontWeight = if (highlighted) FontWeight.Bold else FontWeight.Normal,
            )
            // The button appears only when both a label and a handler are given; either alone
            // shows just the message.
            if (actionLabel != null && onClick != null) {
                TextButton(onClick = onClick) {
                    Text(text = actionLabel)
                }
            }
        }
    }
}
