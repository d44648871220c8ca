/*
 * Renders the force-update screen against a local server and checks that its "Update" button opens
 * the app's store listing. Each test instance starts the server through the field initializer and
 * stops it in tearDown. The view model reads remote config from that server through the data-layer
 * fixture. The test waits for that load to finish, taps the button, and reads the started intent
 * from Robolectric's application shadow.
 */
package de.obvovan.forceUpdate

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import de.obvovan.forceUpdate.state.ForceUpdateViewModel
import de.obvovan.forceUpdate.state.isRefreshing
import de.obvovan.stern.functionality.DataLayerFixture
import de.obvovan.stern.localserver.LocalServer
import de.obvovan.stern.ui.common.theme.AppTheme
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ForceUpdateScreenTest {

    @get:Rule
    val compose = createComposeRule()

    /**
     * Runs when JUnit creates the instance, once per test method, so the server is up before each
     * test; the port that LocalServer.start returns is put into the base URL.
     */
    private val data = DataLayerFixture("http://localhost:${LocalServer.start(0)}/".toHttpUrl())

    @After
    fun tearDown() = LocalServer.stop()

    @Test
    fun theUpdateButtonOpensTheStoreListingOfTheApp() {
        val model = ForceUpdateViewModel(data.getRemoteConfigUseCase)
        compose.setContent { AppTheme(isDarkTheme = false) { ForceUpdateScreenInternal(model) } }

        // Enabled once the remote config has arrived.
        compose.waitUntil(10_000) { !model.uiState.value.isRefreshing }
        // assertIsEnabled fails the test if the config load finished but left the button disabled.
        compose.onNodeWithText("Update").assertIsEnabled().performClick()

        val app = ApplicationProvider.getApplicationContext<Application>()
        // Robolectric records the activity intents the app started; the click's ACTION_VIEW intent
        // is the one expected here.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("market://details?id=${app.packageName}", started.dataString)
    }
}
