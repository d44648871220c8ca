/*
 * Supplies the rows of the push developer screen as stateless composables, with enabled and
 * disabled variants. Two sealed state types decide which variant a caller shows and how the switch
 * and status label render. Clicks go to caller callbacks, to PushToggleAction or
 * TestNotificationAction instances, or to scheduleTestNotification. Text inputs keep their text in
 * MutableState holders that the composables remember and pass on to the actions.
 */
package de.obvovan.stern.ui.developerOptions.push

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.developerOptions.helpers.scheduleTestNotification

/** Whether the app may post notifications. */
sealed interface PushPermissionState
/**
 * Data objects, so a when over PushPermissionState matches them without an else branch.
 */
data object NotificationPermissionGranted : PushPermissionState
data object NotificationPermissionNotDetermined : PushPermissionState
data object NotificationPermissionDeniedForever : PushPermissionState

/** Whether this installation is subscribed to the default push topic. */
sealed interface PushState
/**
 * Only PushEnabled shows the switch in FcmToken as on; PushDisabled shows it off.
 */
data object PushEnabled : PushState
data object PushDisabled : PushState

/**
 * A single Modifier value shared by every row: full width, with 16 dp padding on each side.
 */
private val rowModifier = Modifier.fillMaxWidth().padding(16.dp)

@Composable
private fun Label(text: String) {
    Text(text = text, color = AppTheme.sternColorsPalette.txtDefault)
}

/**
 * A denied permission can only be granted in the system settings; onNavigate says so.
 */
internal fun navigateToSettings(onNavigate: (String) -> Unit) {
    // Only hands a fixed message to onNavigate and opens nothing itself.
    onNavigate("Notifications are blocked: allow them in the system settings of the app.")
}

@Composable
internal fun NotificationsDeniedForever(onClick: () -> Unit) {
    // Shows the same message as NotificationsNotGranted; only the button label differs, and what
    // the button does depends on onClick.
    Column(modifier = rowModifier) {
        Label(stringResource(R.string.push_permission_message))
        Button(onClick = onClick) { Text("Open settings") }
    }
}

@Composable
internal fun NotificationsNotGranted(onClick: () -> Unit) {
    Column(modifier = rowModifier) {
        Label(stringResource(R.string.push_permission_message))
        Button(onClick = onClick) { Text(stringResource(R.string.push_check_and_request_permission)) }
    }
}

/**
 * Before Android 13 there is no system dialog, so the app asks itself; both answers close it.
 */
@Composable
internal fun LegacyPermissionDialog(showDialog: MutableState<Boolean>, onPermissionResult: (Boolean) -> Unit) {
    // Confirm builds the action with 1, while cancel and dismissal both build it with 0, so
    // tapping outside the dialog is handled like cancel.
    AlertDialog(
        onDismissRequest = PushToggleAction(showDialog, onPermissionResult, 0) as () -> Unit,
        title = { Text(stringResource(R.string.push_permission_title)) },
        text = { Text(stringResource(R.string.push_permission_message)) },
        confirmButton = {
            TextButton(onClick = PushToggleAction(showDialog, onPermissionResult, 1) as () -> Unit) {
                Text(stringResource(R.string.generic_ok))
            }
        },
        dismissButton = {
            TextButton(onClick = PushToggleAction(showDialog, onPermissionResult, 0) as () -> Unit) {
                Text(stringResource(R.string.generic_cancel))
            }
        },
    )
}

@Composable
internal fun NotificationPermissionStatus(pushPermissionState: PushPermissionState) {
    // The when is exhaustive over the sealed type, so a new permission state stops compiling here
    // until it gets a label.
    val status = when (pushPermissionState) {
        NotificationPermissionGranted -> "granted"
        NotificationPermissionNotDetermined -> "not granted"
        NotificationPermissionDeniedForever -> "denied"
    }
    Label("Notification permission: $status")
}

/**
 * The FCM token row: copy the token, and switch the default topic subscription on or off.
 */
@Composable
internal fun FcmToken(pushState: PushState, copyToClipboard: () -> Unit, onUpdate: (Boolean) -> Unit) {
    Row(modifier = rowModifier, verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            Label(stringResource(R.string.settings_push_fcm_token))
            TextButton(onClick = copyToClipboard) { Text("Copy") }
        }
        Label(stringResource(R.string.settings_push_subscribe))
        // The switch does not flip itself: checked comes from pushState, and onUpdate receives the
        // requested value. The switch stays put until the caller passes a new state.
        Switch(checked = pushState is PushEnabled, onCheckedChange = onUpdate)
    }
}

@Composable
internal fun FirebaseInstallId(firebaseInstallId: String, copyToClipboard: () -> Unit) {
    Column(modifier = rowModifier) {
        Label(stringResource(R.string.settings_push_install_id))
        // Shown exactly as given; an empty id renders as a blank line.
        Label(firebaseInstallId)
        TextButton(onClick = copyToClipboard) { Text("Copy") }
    }
}

@Composable
private fun TextInput(state: MutableState<String>, hint: String) {
    // Each keystroke is written into the caller's MutableState, so the text belongs to whoever
    // remembered it.
    OutlinedTextField(
        value = state.value,
        onValueChange = { state.value = it },
        modifier = Modifier.fillMaxWidth(),
        placeholder = { Text(hint) },
        singleLine = true,
    )
}

/**
 * A test notification in 5 seconds: a full link, or a selleza link built from host, content and
 * presentation.
 */
@Composable
internal fun CreateTestPushNotification(onMessage: (String) -> Unit) {
    val context = LocalContext.current
    // The four inputs are remembered here and reset to empty when this composable leaves
    // composition.
    val message = remember { mutableStateOf("") }
    val path = remember { mutableStateOf("") }
    val param = remember { mutableStateOf("") }
    val extra = remember { mutableStateOf("") }
    Column(modifier = rowModifier) {
        TextInput(message, stringResource(R.string.custom_deep_link_hint))
        TextInput(path, stringResource(R.string.custom_host_hint))
        TextInput(param, stringResource(R.string.custom_content_hint))
        TextInput(extra, stringResource(R.string.custom_presentation_hint))
        // The action receives the state holders rather than their current strings, so it can see
        // the text typed after this recomposition.
        Button(onClick = TestNotificationAction(context, onMessage, message, path, param, extra)) {
            Text(stringResource(R.string.custom_presentation_send_test_push_button))
        }
    }
}

@Composable
internal fun CreateTestPushNotificationDisabled() {
    Column(modifier = rowModifier) {
        Label("Test notifications need the notification permission.")
        // Disabled, so the empty onClick never runs.
        Button(onClick = {}, enabled = false) {
            Text(stringResource(R.string.custom_presentation_send_test_push_button))
        }
    }
}

/**
 * A test notification in 5 seconds that opens the home screen.
 */
@Composable
internal fun CreateTestPushNotificationAsap(onMessage: (String) -> Unit) {
    val context = LocalContext.current
    // One blank state stands in for all four inputs, and nothing on this row can edit it.
    val empty = remember { mutableStateOf("") }
    Row(modifier = rowModifier) {
        Button(onClick = TestNotificationAction(context, onMessage, empty, empty, empty, empty)) {
            Text("Send home notification")
        }
    }
}

@Composable
internal fun CreateTestPushNotificationAsapDisabled() {
    Row(modifier = rowModifier) {
        Button(onClick = {}, enabled = false) { Text("Send home notification") }
    }
}

/**
 * A test notification in 5 seconds with a full deep link, for the deep-link handling.
 */
@Composable
internal fun DeepLinkTestNotification(onMessage: (String) -> Unit) {
    val context = LocalContext.current
    val link = remember { mutableStateOf("") }
    Column(modifier = rowModifier) {
        TextInput(link, stringResource(R.string.custom_deep_link_hint))
        Button(
            onClick = {
                if (link.value.isBlank()) {
                    onMessage("Add Full Deep Link")
                } else {
                    // The link is passed untrimmed, and the message is sent right after
                    // scheduling.
                    scheduleTestNotification(context, fullLink = link.value)
                    onMessage("creating notification in 5 seconds..")
                }
            },
        ) {
            Text("Send deep link notification")
        }
    }
}

@Composable
internal fun DeepLinkTestNotificationDisabled() {
    Column(modifier = rowModifier) {
        Label("Deep link notifications need the permission and push enabled.")
        Button(onClick = {}, enabled = false) { Text("Send deep link notification") }
    }
}
