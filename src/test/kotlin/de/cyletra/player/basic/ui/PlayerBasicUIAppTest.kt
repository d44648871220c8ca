/*
 * Checks that initializing the basic UI app binds it to the player core's dependency container.
 * The UI context keeps the given application, and it resolves the very controls object PlayerApi
 * exposes. It also answers both the config controller and config provider types with one instance.
 * Finally it builds a Nielsen tracker for a freshly set-up activity and expects null, the default
 * when no playout asked for tracking.
 */
package de.cyletra.player.basic.ui

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import de.cyletra.player.basic.ui.config.PlayerBasicUiConfigController
import de.cyletra.player.basic.ui.config.PlayerBasicUiConfigProvider
import de.cyletra.player.basic.ui.di.PlayerBasicUIKoinContext
import de.cyletra.player.core.model.playerconfig.PlayerClient
import de.cyletra.player.nielsen.PlayerNielsenBuilder
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerControlsApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import de.cyletra.vp2gen.PlayerTestApplication

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApplication::class)
class PlayerBasicUIAppTest {

    @Test
    fun `initialize starts the player UI on the core's Koin`() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        PlayerBasicUIApp.initialize(app, listOf(PlayerClient(clientIdentifier = "stern", appName = "stern")))

        assertSame(app, PlayerBasicUIKoinContext.appContext)
        val koin = PlayerBasicUIKoinContext.koin
        // The UI resolves the very controls PlayerApi hands out, not a second player.
        assertSame(PlayerApi.controls, koin.get<PlayerControlsApi>())
        // One instance behind both types means the configs written through the controller are the
        // ones the provider reads.
        assertSame(koin.get<PlayerBasicUiConfigController>(), koin.get<PlayerBasicUiConfigProvider>())

        // Nielsen stays off unless the playout asks for it.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertNull(PlayerNielsenBuilder(activity).build())
    }
}
