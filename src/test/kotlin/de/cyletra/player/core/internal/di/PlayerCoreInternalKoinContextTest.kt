/*
 * Checks that init, given the application, builds the internal Koin context with one instance
 * behind both remote-config interfaces and with the production environment as its default. It
 * reads that context through PlayerCoreInternalKoinContext.koin, the same property the other tests
 * replace through setKoinForTesting.
 */
package de.cyletra.player.core.internal.di

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import de.cyletra.player.core.internal.environment.PlayerEnvironmentProvider
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigController
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider
import de.cyletra.player.core.model.config.PlayerEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerCoreInternalKoinContextTest {

    @Test
    fun `init gives the internal context one shared instance of each component`() {
        PlayerCoreInternalKoinContext.init(ApplicationProvider.getApplicationContext<Application>())
        // Other tests install their own Koin through setKoinForTesting; passing null drops such an
        // override so the lookups below use what init built.
        PlayerCoreInternalKoinContext.setKoinForTesting(null)
        val koin = PlayerCoreInternalKoinContext.koin

        assertSame(koin.get<PlayerRemoteConfigController>(), koin.get<PlayerRemoteConfigProvider>())
        assertEquals(PlayerEnvironment.PRODUCTION, koin.get<PlayerEnvironmentProvider>().environment)
    }
}
