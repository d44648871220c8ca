/*
 * Keeps the environment screen's fixed composable pieces as fields of one object, so each is
 * created once and shared. They cover a centred full-size spinner for loading, a spinner for use
 * in a row, an empty box for errors, and a padded, centred message for an empty environment list.
 */
package de.obvovan.stern.ui.developerOptions.environment

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.developerOptions.R

internal object ComposableSingletonsEnvironmentScreenKt {

    internal val loadingLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator()
        }
    }

    /**
     * The stroke width is set to 6.dp here, while the loading spinner keeps the indicator's
     * default width.
     */
    internal val rowLambda: @Composable RowScope.() -> Unit = {
        CircularProgressIndicator(strokeWidth = 6.dp)
    }

    /**
     * The error state draws nothing but a box that fills the available space.
     */
    internal val errorLambda: @Composable () -> Unit = {
        Box(modifier = Modifier.fillMaxSize())
    }

    internal val emptyListLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            contentAlignment = Alignment.Center,
        ) {
            // emptyListMessageLambda is read when this runs, after the object is initialized, so
            // declaring it below is fine.
            emptyListMessageLambda()
        }
    }

    /**
     * The message is semi-bold and centred, and uses this module's string resource and the theme's
     * bodyLg fact typography.
     */
    internal val emptyListMessageLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.develop_env_list_is_empty),
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.factTypography.bodyLg,
        )
    }
}
