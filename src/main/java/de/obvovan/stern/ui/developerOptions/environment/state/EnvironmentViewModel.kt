/*
 * Shows the stored environment on the developer-options screen and saves a new choice. A cold flow
 * reads the environment through the get use case whenever the environmentSaved counter emits.
 * stateIn shares that flow in viewModelScope and starts from Loading. onEnvironmentChanged sets
 * the local checked flags, then saves in a coroutine and bumps the counter, so the reload runs
 * only after the save call returns.
 */
package de.obvovan.stern.ui.developerOptions.environment.state

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.obvovan.stern.functionality.buildinfo.entities.EnvironmentTypes
import de.obvovan.stern.functionality.developerOptions.service.environment.GetEnvironmentUseCase
import de.obvovan.stern.functionality.developerOptions.service.environment.SaveEnvironmentUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class EnvironmentViewModel @Inject constructor(
    private val getEnvironmentUseCase: GetEnvironmentUseCase,
    private val saveEnvironmentUseCase: SaveEnvironmentUseCase,
) : ViewModel() {
    val allBuildTypes = EnvironmentTypes.entries.toTypedArray()
    private val developmentChecked = mutableStateOf(false)
    private val stagingChecked = mutableStateOf(false)
    private val productionChecked = mutableStateOf(false)
    /**
     * This counter only triggers reloads. StateFlow skips equal values, so incrementing (0, then
     * 1, then 2) makes each save emit anew. The initial 0 gives the first read when collection
     * starts.
     */
    private val environmentSaved = MutableStateFlow(0)

    /**
     * WhileSubscribed with no timeout stops the upstream as soon as the last collector leaves. A
     * new collector restarts it and reads the environment again.
     */
    val environmentScreenState: StateFlow<EnvironmentScreenState> =
        flow {
            // Reads the stored environment on collection start and again after each save.
            environmentSaved.collect {
                emit(EnvironmentScreenState.EnvironmentLoaded(getEnvironmentUseCase()))
            }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = EnvironmentScreenState.Loading,
        )

    /**
     * Only the chosen environment's flag takes isChecked and the other two are cleared, so at most
     * one flag is true. The save runs whether isChecked is true or false.
     */
    fun onEnvironmentChanged(
        isChecked: Boolean,
        selectedEnvironment: EnvironmentTypes,
    ) {
        when (selectedEnvironment) {
            EnvironmentTypes.Development -> {
                developmentChecked.value = isChecked
                stagingChecked.value = false
                productionChecked.value = false
            }

            EnvironmentTypes.Staging -> {
                developmentChecked.value = false
                stagingChecked.value = isChecked
                productionChecked.value = false
            }

            EnvironmentTypes.Production -> {
                developmentChecked.value = false
                stagingChecked.value = false
                productionChecked.value = isChecked
            }
        }
        viewModelScope.launch {
            saveEnvironmentUseCase(SaveEnvironmentUseCase.Params(selectedEnvironment))
            // This runs after the save returns, so the re-read triggered here sees the new value.
            environmentSaved.value++
        }
    }
}
