/*
 * Holds the state for a developer screen that lists tracked events and edits a user alias. The
 * event logs are read once into a StateFlow that starts as an empty list. The alias lives in
 * Compose state, so the UI can read and write it directly. At creation the alias is loaded from
 * the settings repository, and onEvent either clears the logs or saves the current alias, each in
 * viewModelScope.
 */
package de.obvovan.stern.ui.developerOptions.eventTracking.state

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.obvovan.stern.functionality.abstractions.tracking.DebugSettingsRepository
import de.obvovan.stern.functionality.abstractions.tracking.LogTrackingEventsRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class TrackingEventsViewModel
@Inject
constructor(
    private val trackingEventsRepository: LogTrackingEventsRepository,
    private val debugSettingsRepository: DebugSettingsRepository,
) : ViewModel() {
    // The whole formatted list is emitted once. With WhileSubscribed the read runs again whenever
    // a first collector arrives after all collectors had stopped, and the last list stays as the
    // value meanwhile.
    private val dataFlow: StateFlow<List<String>> =
        flow {
            val eventLogs = trackingEventsRepository.getTrackLogs()
            val list =
                eventLogs.map { trackingEvent ->
                    "${trackingEvent.eventName}\n${trackingEvent.data}\n${trackingEvent.timestamp}"
                }
            emit(list)
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

    val data: StateFlow<List<String>> = dataFlow

    private val nameState: MutableState<String> =
        mutableStateOf("")
    var name: String
        get() = nameState.value
        set(value) {
            nameState.value = value
        }

    fun onEvent(event: TrackingEventsScreenEvents) {
        when (event) {
            TrackingEventsScreenEvents.DeleteAllLogs ->
                viewModelScope.launch {
                    trackingEventsRepository.cleanAllLogs()
                }

            TrackingEventsScreenEvents.SaveUserAlias -> {
                viewModelScope.launch {
                    debugSettingsRepository.saveBrazeUserAlias(name)
                }
            }
        }
    }

    init {
        viewModelScope.launch {
            // Only the first stored alias is taken, or an empty string when the flow completes
            // without emitting.
            name = debugSettingsRepository.getBrazeUserAlias().firstOrNull() ?: ""
        }
    }
}
