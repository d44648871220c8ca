package de.obvovan.stern.functionality.mediaplayer

import android.app.Application
import android.app.NotificationManager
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
import java.lang.reflect.Proxy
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

/**
 * Audio through the app's FoundationPlayer, with the player core preparing playback for real: its
 * remote config comes from the local server. The core takes its config host from the Koin-bound
 * PlayerEnvironmentProvider (the app can only choose among the vendor's hosts), so the test binds
 * one that answers with the local server's address.
 */
abstract class FoundationPlayerAudioFixture {

    protected class LocalServerEnvironment(private val baseUrl: String) : PlayerEnvironmentProvider {
        override val environment = PlayerEnvironment.PREPROD
        override val environmentFlow: StateFlow<PlayerEnvironment> = MutableStateFlow(environment)
        override fun setEnvironment(environment: PlayerEnvironment) = Unit
        override fun baseUrl(forSubdomain: String?): String = baseUrl
    }

    protected val app = ApplicationProvider.getApplicationContext<Application>()
    protected val root = "http://localhost:${LocalServer.start(0)}/"
    protected val coreKoin = koinApplication {
        androidContext(app)
        modules(
            PlayerCoreInternalKoinModules.modules,
            PlayerCoreInternalKoinModules.components,
            module { single<PlayerEnvironmentProvider> { LocalServerEnvironment(root) } },
        )
    }.koin
    protected val data = DataLayerFixture(root.toHttpUrl())
    protected val events = PlayerEventChannel()
    protected val screenTracker = LatestScreenViewTracker()
    protected lateinit var player: FoundationPlayer

    /** Records the names of the calls made on an interface (tracker, navigator), with their arguments. */
    protected fun <T> recorder(type: Class<T>, calls: MutableList<String>): T = type.cast(
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
            when (method.name) {
                "equals" -> proxy === args?.get(0)
                "hashCode" -> System.identityHashCode(proxy)
                "toString" -> type.simpleName
                else -> { calls += listOf(method.name, *(args ?: emptyArray())).joinToString(" "); null }
            }
        },
    )

    @Before
    fun setUp() {
        PlayerCoreInternalKoinContext.setKoinForTesting(coreKoin)
        PlayerBasicUIKoinContext.init(app)
        player = FoundationPlayerModule.provideFoundationPlayer(
            application = app,
            mainDispatcher = Dispatchers.Main,
            getUserInfoUseCase = GetUserInfoUseCase(data.userRepository),
            firebaseTracker = FirebaseFoundationPlayerTracker(
                FirebaseAnalyticsProviderImpl(EnableFirebaseMessagingUseCase(), EnableDeliveryToBigQueryUseCase()), app,
            ),
            appMessageHandler = AppMessageHandlerImpl(Dispatchers.Unconfined),
            playerEventChannel = events,
            latestScreenViewTracker = screenTracker,
            // the host's own callback, as SternApp hands its one to the player and the notification
            mediaSessionCallback = (app as PlayerHostApp).sessionCallback,
            playerConfigurator = PlayerConfigurator(GetBuildInfoUseCase(BuildInfoProviderImpl()), app, data.buildConfig),
        )
    }

    protected var service: ServiceController<PlayerAudioService>? = null

    @After
    fun tearDown() {
        service?.destroy()
        LocalServer.stop()
    }

    protected fun audio(freeAccessibleTime: kotlin.time.Duration? = null) = ContentDataUiModel.Media(
        key = "audio-1", type = "media", descriptionHtml = "", image = null, credits = null, backgroundColor = null,
        altText = null, headline = "Die Lage", kicker = "Podcast", externalId = null, freeAccessibleTime = freeAccessibleTime,
        allowFullscreen = false, playbackPositions = PlaybackPositions(),
        videoConfig = VideoConfig(
            meta = Meta(id = "a-1", title = "Die Lage", duration = 120),
            manifests = listOf(
                Manifest(type = ManifestType.Progressive, sources = listOf(Source(url = silentWav().toURI().toString()))),
            ),
            type = StreamType.PODCAST,
        ),
        consentItem = null, contentId = "article-1", vendor = null,
    )

    /** Runs [block] on the main dispatcher, as the app's callers do, while the main looper works. */
    protected fun <T> onMain(block: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.Main).async { block() }
        waitFor { result.isCompleted }
        return runBlocking { result.await() }
    }

    /**
     * Starts [media] and, when the app asks for the audio service in the foreground, runs it as the
     * system would.
     */
    protected fun startAudio(start: suspend () -> Unit) {
        val service = Robolectric.buildService(PlayerAudioService::class.java).create().also { service = it }
        val component = ComponentName(app, PlayerAudioService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(component, service.get().onBind(Intent()))

        onMain { start() }
        waitFor { shadowOf(app).peekNextStartedService() != null }
        assertEquals(component, shadowOf(app).nextStartedService.component)
        service.startCommand(0, 1)
        waitFor { PlayerApi.audio.isAudioServiceRunning }
    }

    protected fun waitFor(condition: () -> Boolean) {
        repeat(1500) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        error("condition not reached")
    }

    protected fun position() = onMain { PlayerApi.controls.currentPosition() }


    /**
     * Marks the active state as playing and runs [toggle] in the same main-thread turn, before the
     * player's own state can be mirrored over it: that state lags (nothing decodes here, yet the
     * start's autoplay reports "playing" once, possibly after a "not playing").
     */
    protected fun playingToggle(toggle: suspend () -> Unit) = onMain {
        player.mutableState.update { it?.copy(isPlaying = true, isLoading = true) }
        toggle()
    }

    /**
     * Pauses the player (the start's autoplay set it to play), marks the active state as not playing
     * and runs [toggle] in the same turn: only the toggle can make the player play again.
     */
    protected fun pausedToggle(toggle: suspend () -> Unit) = onMain {
        PlayerApi.controls.pause()
        player.mutableState.update { it?.copy(isPlaying = false) }
        toggle()
    }
}

/** Audio start, controls and the free preview. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerHostApp::class)
class FoundationPlayerAudioTest : FoundationPlayerAudioFixture() {

    @Test
    fun `audio is prepared with the local server's player config, takes the controls and keeps the free preview`() {
        startAudio { player.startInArticleMedia(audio(freeAccessibleTime = 30.seconds)) }

        assertEquals(PlayerType.AUDIO, player.playerState.value?.playerType)
        // the audio's notification opens the article that plays it
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitFor { notifications.allNotifications.isNotEmpty() }
        val tap = shadowOf(notifications.allNotifications.last().contentIntent).savedIntent
        assertEquals("selleza://current?content=article-1", tap.dataString)
        val remoteConfig = coreKoin.get<PlayerRemoteConfigController>().currentRemoteConfigs["rtldigitalnews"]
        assertEquals("${root}hb/", remoteConfig?.heartbeat?.baseUrl)
        assertEquals(listOf("a-1"), onMain { PlayerApi.playlist.getPlaylist() }.map { it.meta.id })

        // while the state says not playing, the toggle resumes the paused player
        pausedToggle { player.togglePauseResume() }
        assertTrue(onMain { PlayerApi.controls.getPlayWhenReady() })
        // the pause side reads the same state: while it says playing, the toggle pauses the
        // controls and keeps the position as the media's start
        onMain { player.seekTo(5.seconds) }
        playingToggle { player.togglePauseResume() }
        assertFalse(onMain { PlayerApi.controls.getPlayWhenReady() })
        assertEquals(5.seconds, player.playerState.value?.media?.startAt)
        assertEquals(false, player.playerState.value?.isLoading)
        onMain { player.togglePauseResume() }

        onMain { player.seekTo(10.seconds) }
        onMain { player.seekForward() }
        assertEquals(20_000L, position())
        onMain { player.seekBackward() }
        assertEquals(10_000L, position())
        onMain { player.selectPlaybackSpeed(PlaybackSpeed.Fast) }
        waitFor { player.playerState.value?.speed == PlaybackSpeed.Fast }

        // a reader without stern+ is stopped at the free preview time and the paywall is asked for
        onMain { player.seekTo(45.seconds) }
        var event: AppEvent? = null
        waitFor { event = events.eventChannel.tryReceive().getOrNull(); event != null }
        assertEquals(AppEvent.FreeAccessibleTimeReached, event)
        assertEquals(30_000L, position())
        assertFalse(onMain { PlayerApi.controls.isPlaying() })

        // a stern+ reader plays on past it
        runBlocking {
            data.userRepository.saveUserInfo(
                UserInfo("plus", true, true, LoginType.Plenigo, false, "active", listOf("str_plus"), "user", "h", null),
            )
        }
        onMain { player.seekTo(45.seconds) }
        waitFor { player.playerState.value?.currentPosition == 45.seconds }
        assertTrue(events.eventChannel.tryReceive().isFailure)
        assertEquals(45_000L, position())

        onMain { player.stopAllMedia() }
        assertNull(player.playerState.value)
    }
}

/** The local server's silent clip (two minutes of 8 kHz mono PCM), a file the player plays from disk. */
fun silentWav(): File = File.createTempFile("audio", ".wav").apply { writeBytes(LocalServer.silentWav()) }
