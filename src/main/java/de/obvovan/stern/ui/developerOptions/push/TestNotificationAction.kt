/*
 * When clicked, schedules a test notification, either from a full link typed into the message
 * field or from three deep link fields. It then reports a status message through onMessage.
 */
package de.obvovan.stern.ui.developerOptions.push

import android.content.Context

import androidx.compose.runtime.MutableState

import de.obvovan.stern.ui.developerOptions.helpers.DeepLinkData
import de.obvovan.stern.ui.developerOptions.helpers.scheduleTestNotification

internal class TestNotificationAction(
    private val context: Context,
    private val onMessage: (String) -> Unit,
    private val message: MutableState<String>,
    private val deepLinkPath: MutableState<String>,
    private val deepLinkParam: MutableState<String>,
    private val deepLinkExtra: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // A non-blank message is a full link and takes precedence, and the deep link fields are then ignored.
        if (message.value.isNotBlank()) {
            scheduleTestNotification(context, fullLink = message.value)
        } else {
            // Blank fields fall back to defaults: a blank path becomes "home", and a blank param
            // or extra becomes null. For example, path "" and param "42" give host "home", content
            // "42" and presentation null.
            val path = deepLinkPath.value.ifBlank { "home" }
            val param = deepLinkParam.value.ifBlank { null }
            val extra = deepLinkExtra.value.ifBlank { null }
            scheduleTestNotification(
                context,
                deepLinkData = DeepLinkData(
                    host = path,
                    content = param,
                    presentation = extra,
                ),
            )
        }
        onMessage("creating notification in 5 seconds..")
    }
}
