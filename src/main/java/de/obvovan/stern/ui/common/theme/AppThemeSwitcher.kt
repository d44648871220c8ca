/*
 * Holds theme state that screens set and the UI observes: an int bit set for the dark status and
 * navigation bar styles, and a bottom-bar hidden flag. Both are Compose state, so readers
 * recompose on change.
 */
package de.obvovan.stern.ui.common.theme

import androidx.compose.runtime.IntState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

class AppThemeSwitcher {
    private val _edgeToEdgeStyle = mutableIntStateOf(0)

    private val _bottomBarVisibility = mutableStateOf(false)

    val edgeToEdgeStyle: IntState = _edgeToEdgeStyle
    val isBottomBarHidden: State<Boolean> = _bottomBarVisibility

    fun setStatusBarStyle(flag: Int) {
        _edgeToEdgeStyle.intValue = flag
    }

    /**
     * Builds the bit set from the two choices and replaces the whole value; for example, both true
     * gives 1 or 2 = 3, and both false gives 0.
     */
    fun setStatusBarStyle(
        darkStatusBarStyle: Boolean = false,
        darkNavigationBarStyle: Boolean = false
    ) {
        var flag = 0

        if (darkStatusBarStyle) {
            flag = StatusBarStyleFlag.DarkStatus.flag
        }

        if (darkNavigationBarStyle) {
            flag = flag or StatusBarStyleFlag.DarkNavigation.flag
        }

        _edgeToEdgeStyle.intValue = flag
    }

    fun setBottomBarStyle(hidden: Boolean) {
        _bottomBarVisibility.value = hidden
    }

    companion object {
        /**
         * True only when the DarkStatus bit is set, because infix or binds tighter than ==: 3
         * gives 3 or 1 == 3, true, while 2 gives 3 != 2, false.
         */
        fun hasDarkStatusBar(edgeToEdgeStyle: Int): Boolean {
            return edgeToEdgeStyle or AppThemeSwitcher.StatusBarStyleFlag.DarkStatus.flag == edgeToEdgeStyle
        }

        fun hasDarkNavigationBar(edgeToEdgeStyle: Int): Boolean {
            return edgeToEdgeStyle or AppThemeSwitcher.StatusBarStyleFlag.DarkNavigation.flag == edgeToEdgeStyle
        }
    }

    enum class StatusBarStyleFlag(val flag: Int) {
        DarkStatus(0x00000001), DarkNavigation(0x00000002),
    }
}
