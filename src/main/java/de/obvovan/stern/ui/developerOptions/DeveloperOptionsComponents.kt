@file:OptIn(ExperimentalMaterial3Api::class)

package de.obvovan.stern.ui.developerOptions

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.components.AppTopAppBar
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.developerOptions.state.DeveloperOptionsScreenNavigator

/**
 * Top bar of the developer options menu: its title and a back button.
 */
@Composable
internal fun DeveloperOptionsTopBar(onBack: () -> Unit) {
    AppTopAppBar(
        title = stringResource(R.string.dev_options_title),
        actions = {
            IconButton(onClick = onBack) {
                Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        },
    )
}

/** Shown when the menu has no entries. */
@Composable
internal fun EmptyLazyListDomainResult() {
    ListMessage(stringResource(R.string.dev_options_list_is_empty))
}

/** Shown while the menu is being built. */
@Composable
internal fun LoadingLazyListDomainResult() {
    Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

/** Shown when the menu could not be built. */
@Composable
internal fun ErrorLazyListDomainResult() {
    ListMessage(stringResource(R.string.dev_options_list_error))
}

@Composable
private fun ListMessage(text: String) {
    Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
        Text(text = text, style = AppTheme.typography.defaultTextStyle, color = AppTheme.sternColorsPalette.txtDefault)
    }
}

/**
 * Frame of a developer screen shown as a dialog destination: a rounded surface that caps the
 * screen's height.
 */
@Composable
internal fun DeveloperOptionsDialog(content: @Composable () -> Unit) {
    Surface(shape = RoundedCornerShape(8.dp), color = AppTheme.sternColorsPalette.bgDefault) {
        Box(modifier = Modifier.fillMaxWidth().heightIn(max = 600.dp)) { content() }
    }
}

/**
 * The developer options menu shown as a dialog.
 */
@Composable
internal fun DeveloperOptionsDialogScreen(navigator: DeveloperOptionsScreenNavigator) =
    DeveloperOptionsDialog { DeveloperOptionsScreen(navigator) }
