/*
 * Supplies the playback speed button with its data source. In Compose preview it wraps fixed
 * values in flows and passes an actions object with no overrides; at runtime it gets
 * ControlBarPlaybackSpeedViewModel from the module's own Koin instance and passes its flows and
 * the view model itself. Both branches pass the three optional callbacks unchanged to
 * ControlBarPlaybackSpeedButton.
 */
package de.cyletra.player.basic.ui.components.partials.controlbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalInspectionMode

import de.cyletra.player.basic.ui.data.PlaybackSpeedDropdownItem
import de.cyletra.player.basic.ui.di.PlayerBasicUIKoinContext

import kotlinx.coroutines.flow.MutableStateFlow

import org.koin.compose.KoinContext
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun ControlBarPlaybackSpeedAutonomousButton(
    onSpeedSelected: (() -> Unit)? = null,
    onMenuToggle: (() -> Unit)? = null,
    onMenuDismiss: (() -> Unit)? = null,
) {
    val isPreview = LocalInspectionMode.current

    if (isPreview) {
        // Preview mode - use static data
        val selectedSpeed =
            remember {
                // remember keeps the same flow instance across recompositions, so the button's
                // collectors are not restarted; nothing writes to it, so Normal stays selected.
                mutableStateOf(MutableStateFlow(PlaybackSpeedDropdownItem.Normal))
            }
        val availableSpeeds =
            remember {
                mutableStateOf(
                    MutableStateFlow(PlaybackSpeedDropdownItem.availablePlaybackSpeeds),
                )
            }
        // The menu starts hidden and stays hidden in preview, because no action updates this flow.
        val showMenu = remember { mutableStateOf(MutableStateFlow(false)) }
        val actions =
            remember {
                // This compiles only because PlaybackSpeedActions gives default bodies, so preview
                // clicks change no state.
                mutableStateOf<PlaybackSpeedActions>(object : PlaybackSpeedActions {})
            }

        ControlBarPlaybackSpeedButton(
            selectedPlaybackSpeedFlow = selectedSpeed.value,
            availablePlaybackSpeedsFlow = availableSpeeds.value,
            isDropDownVisibleFlow = showMenu.value,
            playbackSpeedActions = actions.value,
            onSpeedSelected = onSpeedSelected,
            onMenuToggle = onMenuToggle,
            onMenuDismiss = onMenuDismiss,
        )
    } else {
        // Runtime mode - use Koin
        KoinContext(PlayerBasicUIKoinContext.koin) {
            // The lookup uses PlayerBasicUIKoinContext.koin supplied by the enclosing KoinContext,
            // not the app's global Koin.
            val viewModel = koinViewModel<ControlBarPlaybackSpeedViewModel>()

            // The view model is passed as playbackSpeedActions, so show, hide and select calls
            // reach the object that owns these flows.
            ControlBarPlaybackSpeedButton(
                selectedPlaybackSpeedFlow = viewModel.selectedPlaybackSpeedFlow,
                availablePlaybackSpeedsFlow = viewModel.availablePlaybackSpeedsFlow,
                isDropDownVisibleFlow = viewModel.isDropDownVisibleFlow,
                playbackSpeedActions = viewModel,
                onSpeedSelected = onSpeedSelected,
                onMenuToggle = onMenuToggle,
                onMenuDismiss = onMenuDismiss,
            )
        }
    }
}
