/*
 * Renders a themed filled button that shows the lightbox icon with a localized content description
 * and calls onClick when tapped; the colors come from the app palette's highlight background and
 * default text color.
 */
package de.obvovan.stern.ui.common.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.theme.AppTheme

@Composable
fun AppZoomImageButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // The 3 dp padding is chained after the caller's modifier, so it sits inside whatever size the
    // caller sets, and the semantics block gives accessibility services the Button role.
    Button(
        onClick = onClick,
        modifier = modifier
            .padding(3.dp)
            .semantics {
                role = Role.Button
            },
        colors = ButtonDefaults.buttonColors(
            containerColor = AppTheme.sternColorsPalette.bgHighlight,
            contentColor = AppTheme.sternColorsPalette.textDefault
        ),
        content = {
            Icon(
                painter = painterResource(id = R.drawable.ic_lightbox),
                contentDescription = stringResource(id = R.string.enlarge_gallery_container),
            )
        }
    )
}
