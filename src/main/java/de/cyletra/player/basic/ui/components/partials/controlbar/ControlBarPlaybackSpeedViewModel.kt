/*
 * Backs the control bar's playback-speed dropdown by exposing the player's current speed as a
 * dropdown item, the list of selectable speeds and whether the menu is open. Selecting a speed
 * sends it to the controls API and then closes the menu. The shown selection is derived only from
 * speedFlow, so it changes when the player reports the new speed, not when the user taps.
 */
package de.cyletra.player.basic.ui.components.partials.controlbar

import androidx.lifecycle.ViewModel
import com.google.common.collect.ImmutableList
import de.cyletra.player.basic.ui.data.PlaybackSpeedDropdownItem
import de.cyletra.player.basic.ui.extensions.guardedViewModelScope
import de.cyletra.player.basic.ui.extensions.launchLogError
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerControlsApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@Suppress("UseDataClass")
class ControlBarPlaybackSpeedViewModel(
    controlApi: PlayerControlsApi = PlayerApi.controls,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel(), PlaybackSpeedActions {
    private val playerControls = controlApi

    /**
     * Mapping runs on the given dispatcher, which is IO by default; with Lazily, collection starts
     * at the first subscriber, and until speedFlow emits, readers see Normal.
     */
    val selectedPlaybackSpeedFlow: StateFlow<PlaybackSpeedDropdownItem> = controlApi.speedFlow
        .map { PlaybackSpeedDropdownItem.fromFloat(it) }
        .flowOn(dispatcher)
        .stateIn(
            guardedViewModelScope,
            SharingStarted.Lazily,
            PlaybackSpeedDropdownItem.Normal
        )

    /**
     * Repeated show or hide calls with an unchanged value are dropped by StateFlow's equality
     * check.
     */
    private val dropDownVisibility = MutableStateFlow(false)
    val isDropDownVisibleFlow: StateFlow<Boolean> = dropDownVisibility.asStateFlow()
    /**
     * Starts empty and is filled in init, so an early collector can briefly see no speeds.
     */
    private val availableSpeeds = MutableStateFlow(ImmutableList.of<PlaybackSpeedDropdownItem>())
    val availablePlaybackSpeedsFlow: StateFlow<ImmutableList<PlaybackSpeedDropdownItem>> =
        availableSpeeds.asStateFlow()

    init {
        launchLogError {
            val availablePlaybackSpeeds = PlaybackSpeedDropdownItem.availablePlaybackSpeeds
            availableSpeeds.emit(availablePlaybackSpeeds)
        }
    }

    override fun showPlaybackSpeedMenu() {
        launchLogError {
            dropDownVisibility.emit(true)
        }
    }

    override fun hidePlaybackSpeedMenu() {
        launchLogError {
            dropDownVisibility.emit(false)
        }
    }

    override fun selectPlaybackSpeed(playbackSpeed: PlaybackSpeedDropdownItem) {
        launchLogError {
            // If setSpeed throws, the following emit is skipped and the menu stays open.
            playerControls.setSpeed(playbackSpeed.value)
            dropDownVisibility.emit(false)
        }
    }
}
