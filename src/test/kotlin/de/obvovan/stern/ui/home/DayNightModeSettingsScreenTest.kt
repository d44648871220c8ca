/*
 * Robolectric Compose test of the day/night settings dialog. It builds
 * DayNightModeSettingsViewModel over the real DayNightModeChangerImpl and renders
 * DayNightModeSettingsScreen in the light theme. It then taps the dark row and checks both the
 * view model's selection and the AppCompat night mode for the whole process.
 */
package de.obvovan.stern.ui.home

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import de.obvovan.stern.functionality.common.DayNightModeChanger.DayNightMode
import de.obvovan.stern.functionality.common.DayNightModeChangerImpl
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.home.state.DayNightModeSettingsViewModel
import de.obvovan.stern.ui.home.state.HomeScreenNavigator
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The day/night settings dialog lists the three modes; a tap selects one and switches the app's night mode. */
@RunWith(RobolectricTestRunner::class)
class DayNightModeSettingsScreenTest {

    @get:Rule
    val compose = createComposeRule()

    /**
     * A dynamic proxy answers each navigator call with false when the method returns a primitive
     * boolean, and with null otherwise, so the screen's Unit and Boolean navigator calls have no
     * effect.
     */
    private val navigator = Proxy.newProxyInstance(
        HomeScreenNavigator::class.java.classLoader, arrayOf(HomeScreenNavigator::class.java),
    ) { _, method, _ -> if (method.returnType == Boolean::class.javaPrimitiveType) false else null } as HomeScreenNavigator

    @Test
    fun tappingTheDarkRowSelectsItAndSwitchesTheAppToNightMode() {
        val model = DayNightModeSettingsViewModel(DayNightModeChangerImpl(ApplicationProvider.getApplicationContext<Application>()))
        compose.setContent { AppTheme(isDarkTheme = false) { DayNightModeSettingsScreen(navigator, model) } }

        compose.onNodeWithText("Hell").assertExists()
        compose.onNodeWithText("Wie System").assertExists()
        compose.onNodeWithText("Dunkel").performClick()
        // Lets the click's recomposition and the view model update settle before anything is
        // asserted.
        compose.waitForIdle()

        compose.onAllNodesWithContentDescription("inhalteSectionNavIcon").assertCountEquals(1)
        // single throws if no item or several items are selected, so this also checks that exactly
        // one row is selected.
        assertEquals(DayNightMode.Dark, model.items.value?.single { it.selected }?.type)
        // getDefaultNightMode is static AppCompat state, so this reads what the changer set for
        // the whole app, not just for this screen.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }
}
