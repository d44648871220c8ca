package de.obvovan.forceUpdate

import android.content.Context
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.net.toUri
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.obvovan.forceUpdate.state.ForceUpdateScreenState
import de.obvovan.forceUpdate.state.ForceUpdateViewModel
import de.obvovan.forceUpdate.state.isRefreshing
import de.obvovan.stern.ui.common.Screen

@Composable
fun ForceUpdateScreen() {
    ForceUpdateScreenInternal()
}

@Composable
internal fun ForceUpdateScreenInternal(
    model: ForceUpdateViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below started, and Initial.Loading is the value
    // before the first emission.
    val state by model.uiState.collectAsStateWithLifecycle()
    // Swallows back presses so the screen cannot be left
    BackHandler(enabled = true) { }
    ForceUpdateContent(state)
}

@Composable
internal fun ForceUpdateContent(
    state: ForceUpdateScreenState,
    context: Context = LocalContext.current
) {
    Screen {
        Column {
            // The button is disabled while isRefreshing is true, including during Initial.Loading,
            // and the store Uri uses the running package name.
            Button(
                onClick = {
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, "market://details?id=${context.packageName}".toUri()),
                    )
                },
                enabled = !state.isRefreshing,
            ) {
                Text(text = "Update")
            }
        }
    }
}
