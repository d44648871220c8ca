/*
 * Persists the chosen day/night mode in private shared preferences, mirrors it in a state flow and
 * applies it through the AppCompat default night mode. The flow is seeded from the stored id at
 * construction, so applyCurrentMode can restore the saved choice without a new selection.
 */
package de.obvovan.stern.functionality.common

import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.edit
import de.obvovan.stern.functionality.common.DayNightModeChanger.DayNightMode
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class DayNightModeChangerImpl @Inject constructor(
    context: Context
) : DayNightModeChanger {

    private val prefs: SharedPreferences = context.getSharedPreferences("day_night_prefs", Context.MODE_PRIVATE)

    /**
     * A missing stored id and an unknown one both resolve to System.
     */
    private val mutableSelectedMode: MutableStateFlow<DayNightMode> =
        MutableStateFlow(DayNightMode.fromId(prefs.getInt("theme", DayNightMode.System.id)))
    override val selectedDayNightMode: StateFlow<DayNightMode> = mutableSelectedMode.asStateFlow()

    override fun selectDayNightMode(dayNightMode: DayNightMode) {
        // Reselecting the current mode neither writes preferences nor re-applies the night mode.
        if (mutableSelectedMode.value == dayNightMode) return
        // The id is saved before the flow updates, and this edit uses an asynchronous apply by
        // default.
        prefs.edit {
            putInt("theme", dayNightMode.id)
        }

        mutableSelectedMode.value = dayNightMode
        applyDefaultNightMode(dayNightMode)
    }

    override fun applyCurrentMode() {
        applyDefaultNightMode(mutableSelectedMode.value)
    }

    companion object {
        /**
         * Maps each mode to the matching AppCompat constant, which takes effect app-wide.
         */
        private fun applyDefaultNightMode(mode: DayNightMode) {
            when (mode) {
                DayNightMode.Dark -> AppCompatDelegate.setDefaultNightMode(
                    AppCompatDelegate.MODE_NIGHT_YES
                )

                DayNightMode.Light -> AppCompatDelegate.setDefaultNightMode(
                    AppCompatDelegate.MODE_NIGHT_NO
                )

                DayNightMode.System -> AppCompatDelegate.setDefaultNightMode(
                    AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                )
            }
        }
    }
}
