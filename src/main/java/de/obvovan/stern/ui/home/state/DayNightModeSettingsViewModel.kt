/*
 * Turns the day/night mode reported by DayNightModeChanger into three theme rows for a settings
 * list and passes the user's pick back to that changer. Data runs in a loop: selectDayNightMode
 * writes to the changer, the changer's selectedDayNightMode flow emits, and items rebuilds the
 * list. The list is null until the first emission arrives.
 */
package de.obvovan.stern.ui.home.state

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.obvovan.stern.functionality.common.DayNightModeChanger
import de.obvovan.stern.ui.common.R
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class DayNightModeSettingsViewModel @Inject constructor(
    private val dayNightModeChanger: DayNightModeChanger,
) : ViewModel() {
    /**
     * One row holds a label resource, whether its mode equals the emitted one, and the mode to
     * select. An emitted Dark yields Light false, Dark true and System false, always in that
     * order.
     */
    data class DayNightItem(
        @StringRes val title: Int,
        val selected: Boolean,
        val type: DayNightModeChanger.DayNightMode,
    )

    /**
     * Nothing is updated locally, so the rows change only once the changer's flow emits the new
     * mode.
     */
    fun selectDayNightMode(dayNightMode: DayNightModeChanger.DayNightMode) {
        dayNightModeChanger.selectDayNightMode(dayNightMode)
    }

    // Built once, so every collector shares the same state flow and its latest list.
    @OptIn(ExperimentalCoroutinesApi::class)
    val items: StateFlow<List<DayNightItem>?> =
        dayNightModeChanger.selectedDayNightMode.mapLatest { selectedDayNightMode ->
            listOf(
                DayNightItem(
                    R.string.app_theme_light_name,
                    selectedDayNightMode == DayNightModeChanger.DayNightMode.Light,
                    DayNightModeChanger.DayNightMode.Light,
                ),
                DayNightItem(
                    R.string.app_theme_dark_name,
                    selectedDayNightMode == DayNightModeChanger.DayNightMode.Dark,
                    DayNightModeChanger.DayNightMode.Dark,
                ),
                DayNightItem(
                    R.string.app_theme_system_name,
                    selectedDayNightMode == DayNightModeChanger.DayNightMode.System,
                    DayNightModeChanger.DayNightMode.System,
                ),
            )
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)
}
