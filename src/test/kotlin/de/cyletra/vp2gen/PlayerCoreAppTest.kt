/*
 * Checks that PlayerCoreApp.initialize starts the player core for one client. PlayerApi then
 * resolves its configuration, controls, plugin manager and error listeners from that core's Koin.
 */
package de.cyletra.vp2gen

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import de.cyletra.player.core.model.config.PlayerEnvironment
import de.cyletra.player.core.model.playerconfig.PlayerClient
import de.cyletra.vp2gen.di.PlayerCoreKoinContext
import de.cyletra.vp2gen.error.PlayerCoreError
import de.cyletra.vp2gen.interfaces.PlayerCoreErrorListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApplication::class)
class PlayerCoreAppTest {

    @Test
    fun `initialize starts the player core, and PlayerApi resolves its parts from it`() {
        PlayerCoreApp.initialize(
            ApplicationProvider.getApplicationContext<Application>(),
            listOf(PlayerClient(clientIdentifier = "stern", appName = "stern")),
        )

        // With no environment set, the configuration reports PRODUCTION.
        assertEquals(PlayerEnvironment.PRODUCTION, PlayerApi.configuration.getEnvironment())
        assertFalse(PlayerApi.controls.getContentStateFlow().value.isPlaying)
        // PlayerApi.plugin is the same instance Koin holds, not a second PluginEventManager.
        assertSame(PlayerApi.plugin, PlayerCoreKoinContext.koin.get<PluginEventManager>())

        // An error the core reports reaches the listeners registered through PlayerApi.
        val received = mutableListOf<PlayerCoreError>()
        // Registers a listener that only records each error it receives.
        PlayerApi.coreError.registerPlayerCoreErrorListener { received += it }
        val error = PlayerCoreError.PropagationError(IllegalStateException("stream failed"))
        // The core's own error listener is called directly. received is checked with no wait, so
        // the error must be passed on synchronously.
        PlayerCoreKoinContext.koin.get<PlayerCoreErrorListener>().onError(error)
        assertEquals(listOf(error), received)
    }
}
