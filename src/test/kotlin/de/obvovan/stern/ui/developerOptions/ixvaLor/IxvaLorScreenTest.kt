/*
 * Renders the ad list in its RequestConsent state and checks that, with no user action, the list's
 * first emitted event is a consent request.
 */
package de.obvovan.stern.ui.developerOptions.ixvaLor

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import de.obvovan.stern.ui.common.theme.AppTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The ad types with consent are tested in AdComposablesTest; without it the screen asks for consent. */
@RunWith(RobolectricTestRunner::class)
class IxvaLorScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun withoutConsentTheScreenAsksForIt() {
        val events = mutableListOf<IxvaLorScreenEvent>()
        // Events are collected into a list instead of being handled, so the first one can be
        // checked.
        compose.setContent { AppTheme(isDarkTheme = false) { IxvaLorItems(IxvaLorScreenState.RequestConsent) { events += it } } }
        compose.waitForIdle()
        // first() fails on an empty list, so the request must be emitted during composition.
        assertEquals(IxvaLorScreenEvent.RequestConsent, events.first())
    }
}
