/*
 * Builds the developer push settings screen. PushScreen collects the view model state, replaces
 * its permission field with the system notification setting and hands the result to SternScreen.
 * SternScreen lays out the permission prompt, the identifiers and the test notification rows. The
 * permission request is picked by Android version, so one click callback either launches the
 * system prompt or opens a legacy dialog. Every permission result rereads the system setting
 * before the flag reaches the view model.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package de.obvovan.stern.ui.developerOptions.push

import androidx.compose.material3.ExperimentalMaterial3Api
import android.content.ClipData
import android.os.Build

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.core.app.NotificationManagerCompat
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.Screen
import de.obvovan.stern.ui.common.components.AppTopAppBar
import de.obvovan.stern.ui.developerOptions.DeveloperOptionsDialog
import de.obvovan.stern.ui.developerOptions.push.state.PushScreenState
import de.obvovan.stern.ui.developerOptions.push.state.PushScreenViewModel

@Composable
internal fun PushScreen(
    model: PushScreenViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, and reading value subscribes this
    // composition, so each new model state recomposes the screen.
    val screenState = model.screenState.collectAsStateWithLifecycle().value
    // The permission is read from the system at first and read again after each result.
    val context = LocalContext.current
    val granted = remember { mutableStateOf(NotificationManagerCompat.from(context).areNotificationsEnabled()) }

    // The model's permission field is overridden: a true system check becomes
    // NotificationPermissionGranted and a false one NotificationPermissionNotDetermined. On a
    // result, the local flag follows the system check, while the model receives isGranted
    // unchanged.
    SternScreen(
        state = screenState.copy(
            pushPermissionState = if (granted.value) NotificationPermissionGranted else NotificationPermissionNotDetermined,
        ),
        onPermissionResult = { isGranted ->
            granted.value = NotificationManagerCompat.from(context).areNotificationsEnabled()
            model.onEnablePushChanged(isGranted)
        },
        onNavigate = model::showMessage,
    )
}

/**
 * The push screen shown as a dialog.
 */
@Composable
internal fun PushDialogScreen() = DeveloperOptionsDialog { PushScreen() }

/**
 * Lays out the screen from the given state; permission results and messages leave it only through
 * the two callbacks.
 */
@Composable
private fun SternScreen(
    state: PushScreenState,
    onPermissionResult: (isGranted: Boolean) -> Unit,
    onNavigate: (String) -> Unit,
) {
    Screen(
        topBar = { AppTopAppBar(title = stringResource(R.string.settings_title_push)) },
        content = {
            val scope = rememberCoroutineScope()

            // POST_NOTIFICATIONS can only be requested at runtime from Android 13 on
            val notificationPermissionRequest: LaunchPermissionRequest =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // The wrapper built here is captured by the key-less remember below, so later
                    // recompositions keep using the first instance.
                    rememberLauncherForActivityResult(
                        contract = ActivityResultContracts.RequestPermission(),
                        onResult = onPermissionResult,
                    ).run { NotificationPermissionRequest(launcher = this) }
                } else {
                    // LegacyPermissionRequest sets this flag to true. The dialog is composed only
                    // while the flag stays true and receives both the flag and the result
                    // callback.
                    val showDialog = remember { (mutableStateOf(false)) }
                    if (showDialog.value) LegacyPermissionDialog(showDialog, onPermissionResult)
                    showDialog.run { LegacyPermissionRequest(state = this) }
                }

            val launchPermissionRequest = remember<LaunchPermissionRequest> { notificationPermissionRequest }
                .run { LaunchPermissionFunction(receiver = this) }

            LazyColumn {
                item {
                    AnimatedContent(
                        state.pushPermissionState,
                    ) {
                        // Here it is the target state handed in by AnimatedContent, so outgoing
                        // content keeps its old branch while the transition runs.
                        when (it) {
                            // Clicking this row calls navigateToSettings with onNavigate rather
                            // than starting another permission request.
                            NotificationPermissionDeniedForever -> {
                                NotificationsDeniedForever(
                                    onClick = { navigateToSettings(onNavigate) }
                                )
                                HorizontalDivider()
                            }

                            // The undecided case offers the request callback, which opens the
                            // prompt or the legacy dialog depending on the Android version.
                            NotificationPermissionNotDetermined -> {
                                NotificationsNotGranted(onClick = launchPermissionRequest)
                                HorizontalDivider()
                            }

                            NotificationPermissionGranted -> {}
                        }
                    }

                    // This sits outside AnimatedContent, so the status text changes without the
                    // transition.
                    NotificationPermissionStatus(
                        pushPermissionState = state.pushPermissionState
                    )
                }

                item {
                    // The identifier and test rows are hidden unless the state asks for push
                    // settings.
                    if (state.showPushSettings) {
                        HorizontalDivider()
                        // Kind 0 copies the FCM token. onPermissionResult is also passed as
                        // onUpdate, so updates from this row reread the system permission too.
                        FcmToken(
                            pushState = state.pushState,
                            copyToClipboard = CopyToClipboardAction(
                                scope = scope,
                                clipboard = LocalClipboard.current,
                                state = state,
                                kind = 0,
                            ),
                            onUpdate = onPermissionResult,
                        )

                        HorizontalDivider()
                        // Kind 1 selects the installation ID.
                        FirebaseInstallId(
                            firebaseInstallId = state.firebaseInstallId,
                            copyToClipboard = CopyToClipboardAction(
                                scope = scope,
                                clipboard = LocalClipboard.current,
                                state = state,
                                kind = 1,
                            ),
                        )

                        HorizontalDivider()
                        // This row and the immediate variant below are enabled only with
                        // permission granted; otherwise a disabled variant takes their place.
                        if (state.pushPermissionState == NotificationPermissionGranted) {
                            CreateTestPushNotification(onMessage = onNavigate)
                        } else {
                            CreateTestPushNotificationDisabled()
                        }

                        HorizontalDivider()
                        if (state.pushPermissionState == NotificationPermissionGranted) {
                            CreateTestPushNotificationAsap(onMessage = onNavigate)
                        } else {
                            CreateTestPushNotificationAsapDisabled()
                        }

                        HorizontalDivider()
                        // The deep link test also needs push itself to be enabled, so a granted
                        // permission with any other push state still shows the disabled row.
                        if (
                            state.pushPermissionState == NotificationPermissionGranted &&
                            state.pushState is PushEnabled
                        ) {
                            HorizontalDivider()
                            DeepLinkTestNotification(onMessage = onNavigate)
                        } else {
                            DeepLinkTestNotificationDisabled()
                        }
                    }
                }
            }
        },
    )
}

/**
 * The Compose Clipboard takes ClipEntry objects, so the text is wrapped in plain-text ClipData
 * labelled "plain text". Because this function suspends, CopyToClipboardAction launches a
 * coroutine for it.
 */
suspend fun Clipboard.setText(text: AnnotatedString) {
    val data = ClipData.newPlainText("plain text", text)
    setClipEntry(ClipEntry(data))
}
