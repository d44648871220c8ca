/*
 * A composable collects navigation targets from a flow and passes each one, with an Android
 * context, to the navigator.
 */
package de.obvovan.stern.ui.common.navigation

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import de.obvovan.stern.ui.entities.PlaceholderNavigationTarget
import kotlinx.coroutines.flow.Flow

@Composable
fun PlaceholderNavigation(
    placeholderNavigate: Flow<PlaceholderNavigationTarget>,
    navigator: PlaceholderNavigator,
    context: Context? = LocalContext.current
) {
    // Keyed on the flow, so a new flow instance cancels the old collector and starts a fresh one;
    // a target that arrives while the context is null is dropped, not queued.
    LaunchedEffect(placeholderNavigate) {
        placeholderNavigate.collect { placeholderNavigationTarget ->
            context?.let { navigator.navigate(placeholderNavigationTarget, it) }
        }
    }
}
