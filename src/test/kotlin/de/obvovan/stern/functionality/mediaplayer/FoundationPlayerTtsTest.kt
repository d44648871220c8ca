/*
 * Tests the TTS button of the sticky player, building on FoundationPlayerAudioFixture, which
 * provides the player, the screen tracker and the start, toggle and onMain helpers. A call
 * recorder replaces the tracker, so the list of method names it collects shows which tracking
 * events fire and in what order. One test walks through the whole sequence: first tap, toggles on
 * the same key, a tap for another key, and a final stop, checking the player state, the
 * play-when-ready flag and the tracked events after each step.
 */
package de.obvovan.stern.functionality.mediaplayer

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import de.cyletra.player.basic.ui.di.PlayerBasicUIKoinContext
import de.cyletra.player.core.internal.di.PlayerCoreInternalKoinContext
import de.cyletra.player.core.internal.di.PlayerCoreInternalKoinModules
import de.cyletra.player.core.internal.environment.PlayerEnvironmentProvider
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigController
import de.cyletra.player.core.model.config.PlayerEnvironment
import de.cyletra.player.core.model.videoconfig.Meta
import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.player.core.model.videoconfig.source.Manifest
import de.cyletra.player.core.model.videoconfig.source.ManifestType
import de.cyletra.player.core.model.videoconfig.source.Source
import de.cyletra.player.core.model.videoconfig.source.StreamType
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.audio.PlayerAudioService
import de.obvovan.stern.di.impl.AppMessageHandlerImpl
import de.obvovan.stern.di.impl.BuildInfoProviderImpl
import de.obvovan.stern.functionality.DataLayerFixture
import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase
import de.obvovan.stern.functionality.inappmessaging.EnableDeliveryToBigQueryUseCase
import de.obvovan.stern.functionality.inappmessaging.EnableFirebaseMessagingUseCase
import de.obvovan.stern.functionality.mediaplayer.di.FoundationPlayerModule
import de.obvovan.stern.functionality.mediaplayer.entities.PlaybackSpeed
import de.obvovan.stern.functionality.mediaplayer.entities.PlayerType
import de.obvovan.stern.functionality.tracking.LatestScreenViewTracker
import de.obvovan.stern.functionality.tracking.firebase.FirebaseAnalyticsProviderImpl
import de.obvovan.stern.functionality.tracking.firebase.FirebaseFoundationPlayerTracker
import de.obvovan.stern.functionality.user.data.GetUserInfoUseCase
import de.obvovan.stern.functionality.user.entities.LoginType
import de.obvovan.stern.functionality.user.entities.UserInfo
import de.obvovan.stern.localserver.LocalServer
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.PlaybackPositions
import de.selleza.analytics.AnalyticsTracker
import java.io.File
import java.io.RandomAccessFile
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config

/** The TTS button of the sticky player (own JVM: the audio test leaves the player core started). */
@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerHostApp::class)
class FoundationPlayerTtsTest : FoundationPlayerAudioFixture() {

    /**
     * The steps depend on each other: each one starts from the state the previous one left.
     */
    @Test
    fun `the TTS button starts the TTS, a second tap toggles it and another TTS starts fresh`() {
        val calls = mutableListOf<String>()
        // From here on, every call to the AnalyticsTracker interface appends its method name to
        // calls, as the later assertions show.
        screenTracker.tracker = recorder(AnalyticsTracker::class.java, calls)
        // Only the key is changed; the TTS identity checked below is this key.
        val tts = audio().copy(key = "tts-1")

        // The first tap for a key starts a TTS session and tracks exactly one start.
        startAudio { player.toggleTTSStickyPlayerOverToolbar(tts) }
        assertEquals(PlayerType.TTS, player.playerState.value?.playerType)
        assertEquals("tts-1", player.playerState.value?.activeKey)
        assertEquals(listOf("trackTextToSpeechStarted"), calls)

        // the same TTS again toggles instead of restarting: not playing, so it resumes ...
        pausedToggle { player.toggleTTSStickyPlayerOverToolbar(tts) }
        // onMain here returns the block's value, so the play-when-ready flag is read on the main
        // dispatcher.
        assertTrue(onMain { PlayerApi.controls.getPlayWhenReady() })
        // ... and while playing, it pauses
        playingToggle { player.toggleTTSStickyPlayerOverToolbar(tts) }
        assertFalse(onMain { PlayerApi.controls.getPlayWhenReady() })
        // Neither toggle added a tracking event, and the active key did not change.
        assertEquals(listOf("trackTextToSpeechStarted"), calls)
        assertEquals("tts-1", player.playerState.value?.activeKey)

        // another article's TTS replaces it and is tracked as started again
        onMain { player.toggleTTSStickyPlayerOverToolbar(tts.copy(key = "tts-2")) }
        assertEquals("tts-2", player.playerState.value?.activeKey)
        assertEquals(PlayerType.TTS, player.playerState.value?.playerType)
        // The close of tts-1 is tracked before the start of tts-2, so the recorder sees Started,
        // Closed, Started in that order.
        assertEquals(listOf("trackTextToSpeechStarted", "trackTextToSpeechClosed", "trackTextToSpeechStarted"), calls)

        // closing the TTS is tracked with the tracker it started on
        onMain { player.stopAllMedia() }
        assertNull(player.playerState.value)
        // Stopping all media clears the state and tracks one more close as the last event.
        assertEquals("trackTextToSpeechClosed", calls.last())
    }
}
