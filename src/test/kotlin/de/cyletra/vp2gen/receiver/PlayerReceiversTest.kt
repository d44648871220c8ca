/*
 * Checks that PlayerRegisterReceiverUseCase registers an AirplaneModeReceiver and a WifiReceiver
 * at run time, that an airplane-mode broadcast reaches a scheduled plugin, and that
 * PlayerUnRegisterReceiverUseCase removes both receivers again. The order matters. The
 * CallbackPlugin is scheduled through PlayerApi, and the test waits until PluginEventManager lists
 * it before registering receivers, so the broadcast has a listener. The reasons handed to the
 * callback are then compared.
 */
package de.cyletra.vp2gen.receiver

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import de.cyletra.vp2gen.AirplaneModeEnabled
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerTestApplication
import de.cyletra.vp2gen.PlayerTestHost
import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.di.PlayerCoreKoinContext
import de.cyletra.vp2gen.plugin.CallbackPlugin
import de.cyletra.vp2gen.ui.model.usecase.PlayerRegisterReceiverUseCase
import de.cyletra.vp2gen.ui.model.usecase.PlayerUnRegisterReceiverUseCase
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApplication::class)
class PlayerReceiversTest {

    private val host = PlayerTestHost()

    @After
    fun tearDown() = host.shutdown()

    @Test
    fun `on a phone the player registers airplane-mode and Wi-Fi receivers at run time, and airplane mode reaches the plugins`() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        host.prepare(host.video("clip"))
        val koin = PlayerCoreKoinContext.koin
        // A CopyOnWriteArrayList lets the plugin callback add from another thread while idleUntil
        // reads the list.
        val reasons = CopyOnWriteArrayList<Any?>()
        // The plugin is scheduled for AirplaneModeEnabled only, with "airplane" as the reason list
        // that comes back in r. The test expects exactly that list, once.
        PlayerApi.plugin.schedule(CallbackPlugin { _, r -> reasons.addAll(r) }, setOf(AirplaneModeEnabled::class), listOf("airplane"))
        host.idleUntil { koin.get<PluginEventManager>().registeredPlugins.toList().any { it.plugin is CallbackPlugin } }

        val receivers = koin.get<PlayerRegisterReceiverUseCase>()(app)
        assertEquals(listOf(AirplaneModeReceiver::class, WifiReceiver::class), receivers.map { it::class })

        // The boolean "state" extra is what the platform's airplane-mode broadcast carries, and
        // true means airplane mode is on.
        app.sendBroadcast(Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", true))
        host.idleUntil { reasons.isNotEmpty() }
        assertEquals(listOf<Any?>("airplane"), reasons)

        koin.get<PlayerUnRegisterReceiverUseCase>()(receivers, app)
        // The Robolectric shadow lists the receivers still registered on the application, and none
        // of the returned ones may remain.
        assertTrue(shadowOf(app).registeredReceivers.none { it.broadcastReceiver in receivers })
    }
}
