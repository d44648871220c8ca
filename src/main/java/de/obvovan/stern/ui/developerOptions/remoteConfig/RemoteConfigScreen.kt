/*
 * Shows remote config entries as key and value rows on a developer options screen.
 * RemoteConfigScreen collects the view model's remoteConfigStatus flow and passes its data list to
 * RemoteConfigComponent, which draws one row per pair in a lazy column. RemoteConfigDialogScreen
 * shows the same screen inside DeveloperOptionsDialog.
 */
package de.obvovan.stern.ui.developerOptions.remoteConfig

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.obvovan.stern.ui.common.Screen
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.developerOptions.DeveloperOptionsDialog
import de.obvovan.stern.ui.developerOptions.remoteConfig.state.RemoteConfigViewModel

@Composable
fun RemoteConfigScreen(model: RemoteConfigViewModel = hiltViewModel()) {
    // Collection follows the lifecycle, and reading value here recomposes the screen whenever a
    // new status is emitted.
    val remoteConfigState = model.remoteConfigStatus.collectAsStateWithLifecycle().value
    // If the status or its data is null, nothing is drawn, not even the top bar, because Screen is
    // only built inside RemoteConfigComponent.
    remoteConfigState?.data?.let {
        RemoteConfigComponent(remoteConfig = it)
    }
}

/**
 * An empty list still draws the top bar, with an empty column below it.
 */
@Composable
fun RemoteConfigComponent(remoteConfig: List<Pair<String, String>>) {
    Screen(
        topBar = {
            Text(text = "Remote Config")
        },
        content = {
            LazyColumn {
                // One row per remote config entry: key and value side by side
                items(remoteConfig) { (key, value) ->
                    Row(Modifier.fillMaxWidth(), Arrangement.Start, Alignment.Top) {
                        // The key and value Texts use the same padding, color and style, so the
                        // two columns look alike.
                        Text(
                            text = key,
                            modifier = Modifier.padding(6.dp),
                            color = AppTheme.sternColorsPalette.txtDefault,
                            style = AppTheme.typography.defaultTextStyle
                        )
                        Text(
                            text = value,
                            modifier = Modifier.padding(6.dp),
                            color = AppTheme.sternColorsPalette.txtDefault,
                            style = AppTheme.typography.defaultTextStyle
                        )
                    }
                }
            }
        }
    )
}

/**
 * The remote config list shown as a dialog.
 */
@Composable
internal fun RemoteConfigDialogScreen() = DeveloperOptionsDialog { RemoteConfigScreen() }
