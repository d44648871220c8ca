/*
 * Builds a developer screen for testing push notifications, drawn inside a BoxScope through the
 * class's invoke operator. It asks for notification permission and reports the outcome through
 * onPermissionResult. It shows the FCM token and install id from screenState, and a tap copies
 * either one to the clipboard. Four text fields collect deep link parts, and the send button
 * passes a single link string to onNavigate, but only when a link can be formed and a presentation
 * value has been typed.
 */
package de.obvovan.stern.ui.developerOptions.push

import android.Manifest
import android.content.ClipData
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.components.AppAlertDialog
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.developerOptions.push.state.PushScreenState
import kotlinx.coroutines.launch

/**
 * Holds three inputs that the composable reads on every recomposition. The permission outcome and
 * the built link leave the screen only through the two callbacks, and screenState is only read,
 * never written.
 */
class SternScreenContent(
    val onPermissionResult: (Boolean) -> Unit,
    val screenState: PushScreenState,
    val onNavigate: (String) -> Unit
) {

    @Composable
    operator fun BoxScope.invoke() {
        val clipboard = LocalClipboard.current
        // Both branches give the same interface, so the permission button further down does not
        // need to know how permission is obtained on this device.
        val launchPermission: LaunchPermissionRequest = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The launcher delivers the user's grant or denial straight to onPermissionResult as a
            // Boolean.
            val launcher = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.RequestPermission(),
                onResult = onPermissionResult
            )
            // Remembering the wrapper keeps the same object across recompositions. The button's
            // method reference therefore stays stable.
            remember {
                object : LaunchPermissionRequest {
                    override fun launchPermissionRequest() {
                        launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    }
                }
            }
        } else {
            // Before API 33 no runtime permission exists, so a dialog asks the user instead
            val showDialog = remember { mutableStateOf(false) }
            if (showDialog.value) {
                // The confirm slot shows the cancel label and reports false. The dismiss slot
                // shows the OK label and reports true. Either click clears showDialog, which
                // removes the dialog on the next recomposition.
                AppAlertDialog(
                    title = stringResource(id = R.string.push_permission_title),
                    text = stringResource(id = R.string.push_permission_message),
                    confirmButtonText = stringResource(id = R.string.generic_cancel),
                    dismissButtonText = stringResource(id = R.string.generic_ok),
                    onConfirmClick = {
                        showDialog.value = false
                        onPermissionResult(false)
                    },
                    onDismissClick = {
                        showDialog.value = false
                        onPermissionResult(true)
                    }
                )
            }
            // Launching on these versions only sets the flag. The dialog above then appears when
            // the screen recomposes.
            remember {
                object : LaunchPermissionRequest {
                    override fun launchPermissionRequest() {
                        showDialog.value = true
                    }
                }
            }
        }
        val context = LocalContext.current
        // The four fields use remember and not rememberSaveable. Typed text therefore survives
        // recomposition but is lost when the activity is recreated.
        var host by remember { mutableStateOf("") }
        var content by remember { mutableStateOf("") }
        var presentation by remember { mutableStateOf("") }
        var fullDeepLink by remember { mutableStateOf("") }

        val scrollState = rememberScrollState()
        // This scope is needed because setClipEntry is a suspend function and cannot be called
        // directly from a click handler.
        val scope = rememberCoroutineScope()
        // The column scrolls vertically, so the four text fields and the send button stay
        // reachable on short screens.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(4.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                Button(
                    onClick = launchPermission::launchPermissionRequest,
                    colors = ButtonDefaults.buttonColors(containerColor = AppTheme.sternColorsPalette.bgBrand500)
                ) {
                    SimpleTextView(text = stringResource(id = R.string.push_check_and_request_permission))
                }
            }
            SimpleTextView(text = stringResource(id = R.string.settings_push_fcm_token), "fcmTokenTitle", modifier = Modifier.padding(4.dp))
            // The click handler reads screenState.fcmToken when it runs, not when the screen is
            // composed, so the copied text is the current token. The clip carries the label
            // "fcmToken".
            SimpleTextView(text = screenState.fcmToken, "fcmToken", modifier = Modifier
                .clickable {
                    scope.launch {
                        clipboard.setClipEntry(ClipEntry(ClipData.newPlainText("fcmToken", screenState.fcmToken)))
                    }
                }
                .fillMaxWidth()
                .padding(4.dp))
            SimpleTextView(
                text = stringResource(id = R.string.settings_push_install_id),
                "installIdTitle",
                modifier = Modifier.padding(4.dp)
            )
            // Works the same way as the token row: a tap copies firebaseInstallId with the clip
            // label "installId".
            SimpleTextView(
                text = screenState.firebaseInstallId,
                "installId",
                modifier = Modifier
                    .clickable {
                        scope.launch {
                            clipboard.setClipEntry(ClipEntry(ClipData.newPlainText("installId", screenState.firebaseInstallId)))
                        }
                    }
                    .fillMaxWidth()
                    .padding(4.dp)
            )

            HorizontalDivider(
                modifier = Modifier.padding(vertical = 16.dp),
                thickness = 1.dp,
                color = AppTheme.sternColorsPalette.txtDefault
            )
            Text(
                text = "Full Deep Link",
                color = AppTheme.sternColorsPalette.txtDefault,
                modifier = Modifier.padding(vertical = 4.dp)
            )
            // A non-empty full deep link is used exactly as typed. Host and content are then
            // ignored.
            OutlinedTextField(
                value = fullDeepLink,
                onValueChange = { fullDeepLink = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp),
                placeholder = {
                    SimpleTextView(
                        text = stringResource(id = R.string.custom_deep_link_hint)
                    )
                },
                shape = RectangleShape
            )
            Text(text = "Host", color = AppTheme.sternColorsPalette.txtDefault, modifier = Modifier.padding(vertical = 4.dp))
            // Host becomes the URI authority, and it is only used when the full deep link field is
            // empty.
            OutlinedTextField(
                value = host,
                onValueChange = { host = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp),
                placeholder = {
                    SimpleTextView(
                        text = stringResource(id = R.string.custom_host_hint)
                    )
                },
                shape = RectangleShape
            )
            Text(text = "Content", color = AppTheme.sternColorsPalette.txtDefault, modifier = Modifier.padding(vertical = 4.dp))
            // Content is appended as one encoded path segment, so a slash inside it is escaped and
            // does not split the path.
            OutlinedTextField(
                value = content,
                onValueChange = { content = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp),
                placeholder = {
                    SimpleTextView(
                        text = stringResource(id = R.string.custom_content_hint)
                    )
                },
                shape = RectangleShape
            )
            Text(text = "Presentation", color = AppTheme.sternColorsPalette.txtDefault, modifier = Modifier.padding(vertical = 4.dp))
            // Presentation must be non-empty before sending, but its text is not part of the
            // string passed to onNavigate.
            OutlinedTextField(
                value = presentation,
                onValueChange = { presentation = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp),
                placeholder = {
                    SimpleTextView(
                        text = stringResource(id = R.string.custom_presentation_hint)
                    )
                },
                shape = RectangleShape
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Each field becomes null only when it is exactly empty. A value made only of spaces
            // counts as filled.
            Button(
                onClick = {
                    val fullDeepLinkNotEmpty = if (fullDeepLink.isNotEmpty()) {
                        fullDeepLink
                    } else {
                        null
                    }
                    val hostNotEmpty = if (host.isNotEmpty()) {
                        host
                    } else {
                        null
                    }
                    val contentNotEmpty = if (content.isNotEmpty()) {
                        content
                    } else {
                        null
                    }
                    val presentationNotEmpty = if (presentation.isNotEmpty()) {
                        presentation
                    } else {
                        null
                    }
                    // Without a full deep link, the link is built from host and content
                    val link = fullDeepLinkNotEmpty ?: hostNotEmpty?.let { hostValue ->
                        Uri.Builder()
                            .authority(hostValue)
                            .apply { contentNotEmpty?.let { appendPath(it) } }
                            .build()
                            .toString()
                    }
                    if (link == null) {
                        Toast.makeText(context, "Add Full Deep Link", Toast.LENGTH_SHORT).show()
                    } else if (presentationNotEmpty == null) {
                        Toast.makeText(
                            context,
                            "Invalid Presentation Type",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        // This runs only when a link exists and presentation is non-empty. The
                        // typed fields are left as they are, so another send can be made straight
                        // away.
                        onNavigate(link)
                    }
                },
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(vertical = 8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = AppTheme.sternColorsPalette.bgBrand500)
            ) {
                SimpleTextView(text = stringResource(id = R.string.custom_presentation_send_test_push_button))
            }
        }
    }
}
