/*
 * Lists environment types from a Hilt-provided view model as rows with switches, and asks for an
 * app restart once any switch is toggled. EnvironmentScreen collects the view model's screen state
 * and hands it, the list of types and two callbacks to EnvironmentContent, which can also be
 * driven by callers that supply their own state. Until the state is EnvironmentLoaded, loading
 * content is shown in place of the list. Each toggle first goes to the view model's
 * onEnvironmentChanged, then raises a local flag that opens a restart dialog, whose only action
 * calls restartApp on the current activity.
 */
package de.obvovan.stern.ui.developerOptions.environment

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.obvovan.stern.functionality.buildinfo.entities.EnvironmentTypes
import de.obvovan.stern.ui.common.Screen
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.developerOptions.DeveloperOptionsDialog
import de.obvovan.stern.ui.developerOptions.R
import de.obvovan.stern.ui.developerOptions.environment.state.EnvironmentScreenState
import de.obvovan.stern.ui.developerOptions.environment.state.EnvironmentViewModel

@Composable
fun EnvironmentScreen(model: EnvironmentViewModel = hiltViewModel()) {
    // LocalActivity may yield null; the safe call in the restart callback then makes restarting do
    // nothing.
    val activity = LocalActivity.current
    // The lifecycle-aware collect reads the view model's current state on each recomposition, so
    // the checked row follows updates made through onEnvironmentChanged while the screen is at
    // least started.
    EnvironmentContent(
        screenState = model.environmentScreenState.collectAsStateWithLifecycle().value,
        allBuildTypes = model.allBuildTypes.asList(),
        onEnvironmentChange = model::onEnvironmentChanged,
        onRequestRestart = { activity?.restartApp() },
        showAppBar = true,
    )
}

@Composable
fun EnvironmentContent(
    screenState: EnvironmentScreenState,
    allBuildTypes: List<EnvironmentTypes>,
    onEnvironmentChange: (Boolean, EnvironmentTypes) -> Unit,
    onRequestRestart: () -> Unit,
    showAppBar: Boolean,
) {
    // Set once an environment was switched; the app has to restart to apply it.
    val restartPending = remember { mutableStateOf(false) }

    Screen(
        topBar = EnvironmentContentLambda(showAppBar) as @Composable () -> Unit,
        content = {
            if (screenState is EnvironmentScreenState.EnvironmentLoaded) {
                if (allBuildTypes.isEmpty()) ComposableSingletonsEnvironmentScreenKt.emptyListLambda()
                LazyColumn(contentPadding = PaddingValues(16.dp)) {
                    // A row is checked only when its entry equals currentEnvironment, so toggling
                    // the checked row sends false with that entry, and toggling any other row
                    // sends true.
                    items(allBuildTypes) { environment ->
                        EnvironmentSwitch(environment, screenState.currentEnvironment == environment) { enabled, environmentBuild ->
                            onEnvironmentChange(enabled, environmentBuild)
                            // The flag is raised for every toggle, whether on or off, and nothing
                            // here lowers it again; as plain remember state it is lost only when
                            // this composable leaves composition or the activity is recreated.
                            restartPending.value = true
                        }
                    }
                }
            } else {
                ComposableSingletonsEnvironmentScreenKt.loadingLambda()
            }

            if (restartPending.value) {
                // Drawn on top of the list for as long as the flag is true, so once it appears the
                // dialog stays until the restart happens.
                RestartAppAlertDialog(onRequestRestart)
            }
        }
    )
}

@Composable
private fun EnvironmentSwitch(
    types: EnvironmentTypes,
    checked: Boolean,
    onChange: (Boolean, EnvironmentTypes) -> Unit
) {
    // All three children are weighted, so the row's inner width splits 1:2:1; on a 400dp row, less
    // 8dp of padding, each unit is 98dp, giving 98dp of text, 196dp of space and 98dp for the
    // switch.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The entry's name is shown as it is, not through a string resource.
        Text(
            text = types.name,
            style = AppTheme.typography.defaultTextStyle,
            color = AppTheme.sternColorsPalette.txtDefault,
            modifier = Modifier.weight(1f)
        )

        Spacer(Modifier.weight(2f))

        // Checked and unchecked states use the same thumb and track colors, so only the thumb
        // position and the check icon tell them apart.
        Switch(
            checked = checked,
            onCheckedChange = { changed -> onChange(changed, types) },
            modifier = Modifier.weight(1f),
            thumbContent = if (checked) {
                {
                    Icon(
                        imageVector = Icons.Filled.Check,
                        contentDescription = null,
                        modifier = Modifier.size(SwitchDefaults.IconSize),
                    )
                }
            } else {
                null
            },
            colors = SwitchDefaults.colors(
                checkedThumbColor = AppTheme.sternColorsPalette.txtBrand500,
                checkedTrackColor = AppTheme.sternColorsPalette.txtDefault,
                uncheckedThumbColor = AppTheme.sternColorsPalette.txtBrand500,
                uncheckedTrackColor = AppTheme.sternColorsPalette.txtDefault,
            ),
        )
    }
}

@Composable
private fun RestartAppAlertDialog(
    onRestart: () -> Unit,
) {
    // onDismissRequest does nothing, so back presses and taps outside leave the dialog open; the
    // only way out is the confirm text, which calls onRestart.
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {
            Text(
                text = stringResource(R.string.dev_options_environment_update_dialog_dismiss),
                style = AppTheme.typography.defaultTextStyle,
                modifier = Modifier
                    .clickable(onClick = onRestart)
                    .padding(16.dp)
            )
        },
        icon = {
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_error_triangle),
                contentDescription = null,
                tint = AppTheme.sternColorsPalette.iconPrimaryDefault,
            )
        },
        title = {
            Text(
                text = stringResource(R.string.dev_options_environment_update_dialog_title),
                style = AppTheme.typography.factTypography.headlineMd
            )
        },
        text = {
            Text(
                text = stringResource(R.string.dev_options_environment_update_dialog_text),
                style = AppTheme.typography.defaultTextStyle
            )
        },
        shape = RoundedCornerShape(4.dp),
        containerColor = AppTheme.sternColorsPalette.bgDefault,
    )
}

/**
 * The environment switch shown as a dialog.
 */
@Composable
internal fun EnvironmentDialogScreen() = DeveloperOptionsDialog { EnvironmentScreen() }
