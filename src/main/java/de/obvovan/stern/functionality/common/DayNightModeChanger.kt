/*
 * Declares selecting, observing and applying a day/night theme mode identified by a stable integer
 * id.
 */
package de.obvovan.stern.functionality.common

import kotlinx.coroutines.flow.StateFlow

interface DayNightModeChanger {
    val selectedDayNightMode: StateFlow<DayNightMode>

    fun selectDayNightMode(dayNightMode: DayNightMode)

    /**
     * Apply the saved day / night mode.
     */
    fun applyCurrentMode()

    enum class DayNightMode(val id: Int) {
        Dark(0),
        Light(1),
        System(2);

        companion object {
            /**
             * Unknown ids, for example 5, fall back to System.
             */
            fun fromId(id: Int): DayNightMode = entries.firstOrNull { it.id == id } ?: System
        }
    }
}
