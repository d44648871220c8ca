/*
 * Shows a centered error state: an image picked by theme, then a headline and a message, both read
 * from string resources. The column and both texts get fixed tag strings, and sizes and type
 * styles come from AppTheme, so callers only set the outer modifier and, if needed, force the
 * theme.
 */
package de.obvovan.stern.ui.common.components.error

import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.extensions.setTagAndId
import de.obvovan.stern.ui.common.theme.AppTheme

@Composable
public fun GeneralError(
    modifier: Modifier = Modifier,
    darkTheme: Boolean = isSystemInDarkTheme(),
) {
    // Context is taken from the composition so getString resolves with its resources.
    val context = LocalContext.current

    Column(
        modifier = modifier.setTagAndId("genericError"),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With darkTheme true the dark drawable is used, otherwise the light one; the default
        // follows the system setting.
        Image(
            painter = painterResource(if (darkTheme) R.drawable.ic_general_error_dark else R.drawable.ic_general_error),
            contentDescription = "error indicator",
            modifier = Modifier
                .padding(AppTheme.dimensions.space40)
        )

        // Vertical padding is zero here, so the only gap between the two texts is the Spacer
        // below.
        SimpleTextView(
            text = context.getString(R.string.general_error_loading_content),
            tag = "errorScreen",
            modifier = Modifier.padding(horizontal = AppTheme.dimensions.horizontalInset, vertical = 0.dp),
            style = AppTheme.typography.factTypography.headlineScLg
        )

        Spacer(modifier = Modifier.height(AppTheme.dimensions.space10))

        SimpleTextView(
            text = context.getString(R.string.general_error_no_internet_connection),
            tag = "errorScreenMessage",
            modifier = Modifier.padding(horizontal = AppTheme.dimensions.horizontalInset, vertical = 0.dp),
            style = AppTheme.typography.factTypography.bodyBase
        )
    }
}
