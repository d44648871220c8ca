/*
 * Checks how PlayerAudioFocusController turns focus changes into PlayerAudioFocusChange events.
 * The test requests focus with the controller as listener and takes that listener from the
 * shadowed AudioManager. It then feeds the listener four changes and collects the first four
 * events from onAudioFocusChange on an IO coroutine.
 */
package de.cyletra.vp2gen.audiofocus

import android.app.Application
import android.media.AudioManager
import androidx.test.core.app.ApplicationProvider
import de.cyletra.vp2gen.PlayerTestApplication
import de.cyletra.vp2gen.PlayerTestHost
import de.cyletra.vp2gen.di.PlayerCoreKoinContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApplication::class)
class PlayerAudioFocusControllerTest {

    private val host = PlayerTestHost()

    @After
    fun tearDown() = host.shutdown()

    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    @Test
    fun `focus changes from the system become pause, duck and restart events, ducking pausing when asked`() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val controller = PlayerCoreKoinContext.koin.get<PlayerAudioFocusProvider>() as PlayerAudioFocusController
        val audioManager = app.getSystemService(AudioManager::class.java)!!
        // pauseWhenDucking starts as false in the request.
        audioManager.requestAudioFocus(PlayerAudioRequestBuilder().buildAudioRequest(pauseWhenDucking = false, listener = controller))
        val listener = shadowOf(audioManager).lastAudioFocusRequest.listener

        val received = GlobalScope.async(Dispatchers.IO) { controller.onAudioFocusChange.take(4).toList() }
        // Waits until the collector subscribes so no event is sent before anyone listens.
        host.idleUntil { controller.audioFocusChangeEvents.subscriptionCount.value > 0 }
        listOf(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK).forEach {
            listener.onAudioFocusChange(it)
            // Gives each event time to reach the collector before the next change.
            Thread.sleep(100)
        }
        // Switching here makes the same ducking change map differently. LOSS_TRANSIENT gives
        // PausePlayback and CAN_DUCK gives DuckVolume; with the flag set, CAN_DUCK gives
        // PausePlayback and GAIN gives RestartPlayback.
        controller.pauseWhenDucking = true
        listOf(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK, AudioManager.AUDIOFOCUS_GAIN).forEach {
            listener.onAudioFocusChange(it)
            Thread.sleep(100)
        }
        // take(4) ends the collection after the fourth event, which completes the async.
        host.idleUntil { received.isCompleted }

        assertEquals(
            listOf(
                PlayerAudioFocusChange.PausePlayback,
                PlayerAudioFocusChange.DuckVolume,
                PlayerAudioFocusChange.PausePlayback,
                PlayerAudioFocusChange.RestartPlayback,
            ),
            runBlocking { received.await() },
        )
    }
}
