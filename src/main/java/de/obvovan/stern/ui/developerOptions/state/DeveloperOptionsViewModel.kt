/*
 * Gives the developer options screen a fixed menu and a version label, and turns its events into
 * app-wide messages. The state is built once in init from the build info and is never replaced, so
 * the screen sees Data from the start rather than Loading. Events go through onEvent, whose only
 * case posts a message to the shared AppMessageHandler.
 */
package de.obvovan.stern.ui.developerOptions.state

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase
import de.obvovan.stern.functionality.common.AppMessageHandler
import de.obvovan.stern.functionality.common.MessageInfo
import de.obvovan.stern.functionality.developer.options.entities.DeveloperSettingsMenuItem
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.developerOptions.state.DeveloperOptionsEvent.OnToastMessageClicked
import de.obvovan.stern.ui.developerOptions.state.DeveloperOptionsScreenStatus.Initial.Data
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class DeveloperOptionsViewModel @Inject constructor(
    getBuildInfoUseCase: GetBuildInfoUseCase,
    private val appMessageHandler: AppMessageHandler,
) : ViewModel() {

    private val uiStateFlow: MutableStateFlow<DeveloperOptionsScreenStatus>
    val uiState: StateFlow<DeveloperOptionsScreenStatus>
        get() = uiStateFlow.asStateFlow()

    init {
        val buildInfo = getBuildInfoUseCase()
        // For example, version name 1.2.0 and code 42 give the label 1.2.0-42.
        val appVersion = "${buildInfo.appVersionName}-${buildInfo.appVersionCode}"

        uiStateFlow = MutableStateFlow(
            Data(
                devMenu = DeveloperSettingsMenuItem.entries,
                appVersion = appVersion,
            )
        )
    }

    fun onEvent(event: DeveloperOptionsEvent) = when (event) {
        OnToastMessageClicked -> {
            val message =
                MessageInfo(message = R.string.general_error_no_internet_connection)
            appMessageHandler.postMessage(message)
        }
    }
}
