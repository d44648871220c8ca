/*
 * Draws a drawable resource as a 24 dp icon inside a row, passing the given text as its
 * accessibility description.
 */
package de.obvovan.stern.ui.teasers

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
private fun RowScope.IconButtonContent(
    @DrawableRes iconRes: Int,
    contentDescription: String
) {
    // The size is fixed here, so callers cannot resize the icon through this function.
    Icon(
        painter = painterResource(id = iconRes),
        contentDescription = contentDescription,
        modifier = Modifier.size(24.dp)
    )
}
