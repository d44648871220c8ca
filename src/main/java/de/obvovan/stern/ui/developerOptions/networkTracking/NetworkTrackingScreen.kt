/*
 * Builds a developer screen with one button that starts a post fetch and another that shows a
 * toast. The first overload gets the view model from Hilt and passes its getPosts reference down
 * as onEvent. The second overload only draws the layout and takes a context that defaults to the
 * current composition's, so it can run without a view model. The dialog function wraps the first
 * overload.
 */
package de.obvovan.stern.ui.developerOptions.networkTracking

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import de.obvovan.stern.ui.common.Screen
import de.obvovan.stern.ui.developerOptions.DeveloperOptionsDialog
import de.obvovan.stern.ui.developerOptions.networkTracking.state.NetworkTrackingViewModel

@Composable
fun NetworkTrackingScreen(
    model: NetworkTrackingViewModel = hiltViewModel(),
) {
    NetworkTrackingScreen(
        onEvent = model::getPosts,
    )
}

@Composable
fun NetworkTrackingScreen(
    onEvent: () -> Unit,
    context: Context? = LocalContext.current,
) = Screen(
    topBar = {
        Text(text = "Network tracking")
    },
    content = {
        Row {
            Button(onClick = onEvent) {
                Text(text = "Get posts")
            }
            // The toast always shows the same fixed text and reads nothing from the view model.
            Button(onClick = { Toast.makeText(context, "Requests are being tracked", Toast.LENGTH_SHORT).show() }) {
                Text(text = "Show status")
            }
        }
    },
)

/**
 * The network tracking screen shown as a dialog.
 */
@Composable
internal fun NetworkTrackingDialogScreen() = DeveloperOptionsDialog { NetworkTrackingScreen() }
