/*
 * A Material 3 alert dialog in the app's look, with a test tag, the app's default background
 * colour, and an optional icon and dismiss button.
 */
package de.obvovan.stern.ui.common.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.window.DialogProperties
import de.obvovan.stern.ui.common.theme.AppTheme

/**
 * The app's alert dialog: title, message, a confirm button and, when [dismissText] is given, a
 * dismiss button. A back press or an outside tap (where allowed) calls [onDismiss].
 */
@Composable
fun AppAlertDialog(
    title: String,
    message: String,
    modifier: Modifier = Modifier,
    dismissOnBackPress: Boolean = false,
    dismissOnClickOutside: Boolean = false,
    confirmText: String,
    dismissText: String? = null,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit = onConfirm,
    icon: ImageVector? = null,
) {
    // onDismiss defaults to onConfirm, so unless a separate handler is passed, the dismiss button,
    // a back press and an outside tap all act as confirm. Both dismiss flags default to false, so
    // by default back presses and outside taps do not reach onDismiss. Without dismissText, the
    // dismiss button is marked invisible and gets an empty label; without an icon, the icon slot
    // is null.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = AlertDialogButtonContent.confirm(isVisible = true, onClick = onConfirm, label = confirmText),
        modifier = modifier.testTag("AppAlertDialog"),
        dismissButton = AlertDialogButtonContent.dismiss(
            isVisible = dismissText != null,
            onClick = onDismiss,
            label = dismissText.orEmpty(),
        ),
        icon = if (icon != null) { { Icon(icon, contentDescription = null) } } else null,
        title = AlertDialogSlotContent.title(title),
        text = AlertDialogSlotContent.body(message),
        containerColor = AppTheme.sternColorsPalette.bgDefault,
        properties = DialogProperties(
            dismissOnBackPress = dismissOnBackPress,
            dismissOnClickOutside = dismissOnClickOutside,
        ),
    )
}
