/*
 * Shows the ViewModel's list of tracking event strings under a text field and two buttons, and
 * also offers the same screen inside the developer dialog frame. The screen keeps no state of its
 * own. The alias text is read from and written to model.name, and both buttons only send an event
 * to model.onEvent. The list changes only when the model's data flow emits a new value.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package de.obvovan.stern.ui.developerOptions.eventTracking

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.Screen
import de.obvovan.stern.ui.common.components.AppTopAppBar
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.developerOptions.DeveloperOptionsDialog
import de.obvovan.stern.ui.developerOptions.eventTracking.state.TrackingEventsScreenEvents
import de.obvovan.stern.ui.developerOptions.eventTracking.state.TrackingEventsViewModel

/**
 * The logged tracking events, a button that deletes them, and the Braze user alias to save.
 */
@Composable
internal fun TrackingEventsScreen(model: TrackingEventsViewModel = hiltViewModel()) {
    // Collection pauses while the lifecycle is below STARTED, and each emitted list triggers
    // recomposition; events is a delegate, so every read gets the latest value.
    val events by model.data.collectAsStateWithLifecycle()
    Screen(
        topBar = { AppTopAppBar(title = stringResource(R.string.settings_title_tracking_events)) },
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Text goes straight into model.name on each keystroke with no local copy;
                // weight(1f) gives the field whatever width the Save button leaves.
                OutlinedTextField(
                    value = model.name,
                    onValueChange = { model.name = it },
                    modifier = Modifier.weight(1f),
                    label = { Text("Braze user alias") },
                    singleLine = true,
                )
                // The event carries no text, so the alias it acts on is whatever model.name holds
                // when it is handled.
                Button(onClick = { model.onEvent(TrackingEventsScreenEvents.SaveUserAlias) }) {
                    Text("Save")
                }
            }
            // Only an event is sent; the rows disappear once data emits the emptied list, not when
            // the button is pressed.
            Button(
                onClick = { model.onEvent(TrackingEventsScreenEvents.DeleteAllLogs) },
                modifier = Modifier.padding(vertical = 8.dp),
            ) {
                Text("Delete all logs")
            }
            // Only visible rows are composed; an empty list shows no rows and no placeholder
            // message.
            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                items(events) { event ->
                    Text(
                        text = event,
                        modifier = Modifier.padding(vertical = 4.dp),
                        color = AppTheme.sternColorsPalette.txtDefault,
                    )
                    // Drawn after every entry, the last one included.
                    HorizontalDivider()
                }
            }
        }
    }
}

/**
 * The tracking events log shown as a dialog.
 */
@Composable
internal fun TrackingEventsDialogScreen() = DeveloperOptionsDialog { TrackingEventsScreen() }
