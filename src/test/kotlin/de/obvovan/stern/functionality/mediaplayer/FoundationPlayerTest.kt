/*
 * Tests the player facade end to end under Robolectric: starting and stopping in-article media,
 * clearing it from a non-suspending call, and turning player core errors into user messages. Each
 * test builds a fresh FoundationPlayer through the same module factory the app uses, with every
 * dependency constructed by hand. Calls that must run on the main dispatcher go through onMain,
 * which drives the main looper until the launched work finishes. Errors reach the shared messages
 * handler, whose channel the tests read right after each call.
 */
package de.obvovan.stern.functionality.mediaplayer

import android.app.Application
import de.cyletra.player.basic.ui.di.PlayerBasicUIKoinContext
import de.cyletra.vp2gen.PlayerApplication
import de.cyletra.vp2gen.error.CoreErrorCode
import de.cyletra.vp2gen.error.PlayerCoreError
import de.cyletra.vp2gen.mediaSession.PlayerMediaSessionCallback
import de.cyletra.player.core.model.videoconfig.Meta
import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.player.core.model.videoconfig.source.StreamType
import de.obvovan.stern.functionality.DataLayerFixture
import de.obvovan.stern.di.impl.BuildInfoProviderImpl
import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase
import de.obvovan.stern.di.impl.AppMessageHandlerImpl
import de.obvovan.stern.functionality.inappmessaging.EnableDeliveryToBigQueryUseCase
import de.obvovan.stern.functionality.inappmessaging.EnableFirebaseMessagingUseCase
import de.obvovan.stern.functionality.mediaplayer.di.FoundationPlayerModule
import de.obvovan.stern.functionality.mediaplayer.entities.PlayerType
import de.obvovan.stern.functionality.tracking.LatestScreenViewTracker
import de.obvovan.stern.functionality.tracking.firebase.FirebaseAnalyticsProviderImpl
import de.obvovan.stern.functionality.tracking.firebase.FirebaseFoundationPlayerTracker
import de.obvovan.stern.functionality.user.data.GetUserInfoUseCase
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.PlaybackPositions
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.robolectric.Shadows.shadowOf
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Hosts the player the way SternApp does (PlayerApplication, media session callback). */
class PlayerHostApp : Application(), PlayerApplication, PlayerMediaSessionCallback {
    /**
     * Created on the first getMediaSessionConfig call; every later call delegates to that same
     * instance.
     */
    val sessionCallback by lazy { FoundationPlayerSessionCallback(this) }
    override fun getMediaSessionConfig(videoConfig: VideoConfig) = sessionCallback.getMediaSessionConfig(videoConfig)
    /**
     * Always answers with no access token, so the player core gets none in these tests.
     */
    override suspend fun onPlayerAccessTokenRequested(): String? = null
}

/**
 * Robolectric creates PlayerHostApp as the Application, so the player libraries find the
 * PlayerApplication and PlayerMediaSessionCallback interfaces on it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerHostApp::class)
class FoundationPlayerTest {

    /**
     * Only key and stream type vary per test; the video id is derived as "v-" plus the key, so key
     * "video-1" yields meta id "v-video-1", which the playlist assertion expects.
     */
    private fun media(key: String, type: StreamType) = ContentDataUiModel.Media(
        key = key, type = "media", descriptionHtml = "", image = null, credits = null, backgroundColor = null,
        altText = null, headline = "Headline", kicker = "Kicker", externalId = null, freeAccessibleTime = null,
        allowFullscreen = true, playbackPositions = PlaybackPositions(),
        videoConfig = VideoConfig(meta = Meta(id = "v-$key", title = "Video"), type = type),
        consentItem = null, contentId = "article-1", vendor = null,
    )

    /**
     * Built on Dispatchers.Unconfined, and the tests read its channel with tryReceive right after
     * each call, without waiting. JUnit creates a new test instance per test method, so each test
     * starts with an empty channel.
     */
    private val messages = AppMessageHandlerImpl(Dispatchers.Unconfined)

    /**
     * Each call gets a new DataLayerFixture with its own MockWebServer, but every player shares
     * the test's messages handler, so its user messages land in the channel the test reads.
     */
    private fun newPlayer(): FoundationPlayer {
        val data = DataLayerFixture(MockWebServer())
        val app = data.app
        // as SternApp.onCreate starts the player libraries
        PlayerBasicUIKoinContext.init(app)
        // Uses the module's provider function, so the player is assembled as the dependency graph
        // would assemble it.
        return FoundationPlayerModule.provideFoundationPlayer(
            application = app,
            mainDispatcher = Dispatchers.Main,
            getUserInfoUseCase = GetUserInfoUseCase(data.userRepository),
            firebaseTracker = FirebaseFoundationPlayerTracker(
                FirebaseAnalyticsProviderImpl(EnableFirebaseMessagingUseCase(), EnableDeliveryToBigQueryUseCase()), app,
            ),
            appMessageHandler = messages,
            playerEventChannel = PlayerEventChannel(),
            latestScreenViewTracker = LatestScreenViewTracker(),
            mediaSessionCallback = FoundationPlayerSessionCallback(app),
            playerConfigurator = PlayerConfigurator(GetBuildInfoUseCase(BuildInfoProviderImpl()), app, data.buildConfig),
        )
    }

    /** Runs [block] on the app's main dispatcher, as the player's callers do, and lets the main looper work. */
    private fun onMain(block: suspend () -> Unit) {
        // The coroutine only runs when the shadow main looper is idled, so each of the 200 rounds
        // idles the looper and then sleeps 20 ms. That allows about 4 seconds of sleeping in total
        // before the helper fails with "not finished".
        val job = CoroutineScope(Dispatchers.Main).launch { block() }
        repeat(200) {
            if (job.isCompleted) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        error("not finished")
    }

    @Test
    fun articleVideoBecomesTheActiveMediaAndStopVideoClearsIt() {
        val player = newPlayer()
        val video = media("video-1", StreamType.VOD)

        // startInArticleMedia suspends, so it must run inside onMain; the state is set by the time
        // onMain returns.
        onMain { player.startInArticleMedia(video) }

        // The !! fails the test if starting the media left no state at all.
        val state = player.playerState.value!!
        assertEquals(PlayerType.VIDEO, state.playerType)
        assertEquals("video-1", state.activeKey)
        assertEquals(listOf("v-video-1"), state.media.playlist!!.map { it.meta.id })

        onMain { player.stopVideo() }
        assertNull(player.playerState.value)
    }

    @Test
    fun stopAllMediaSafelyClearsTheActiveMediaAndCanResetItsPosition() {
        val player = newPlayer()
        val video = media("video-1", StreamType.VOD)
        onMain { player.startInArticleMedia(video) }
        // Set after the start, so a start position of 0 seconds afterwards can only come from the
        // reset in stopAllMediaSafely.
        video.startAt = 30.seconds

        // called without suspending, as from a non-suspending callback
        player.stopAllMediaSafely(resetPlaybackPosition = true)
        // stopAllMediaSafely returns before the state is cleared, so this yields on the main
        // dispatcher until the state becomes null. onMain's 200-round limit bounds the wait.
        onMain { while (player.playerState.value != null) kotlinx.coroutines.yield() }
        assertEquals(0.seconds, video.startAt)
    }

    @Test
    fun playerErrorsBecomeUserMessagesExceptWhileAVideoPlays() {
        val player = newPlayer()
        val listener = FoundationPlayerErrorListener(player)

        // No media is playing yet, so a connectivity error becomes a network message carrying code
        // 31100.
        listener.onError(PlayerCoreError.ConnectivityIssueError(RuntimeException("offline")))
        assertEquals("Netzwerkfehler. Bitte Internetverbindung prüfen (Fehlercode 31100).", messages.messageChannel.tryReceive().getOrThrow().messageText)

        // the video player UI shows its own errors
        onMain { player.startInArticleMedia(media("video-1", StreamType.VOD)) }
        listener.onError(PlayerCoreError.ConnectivityIssueError(RuntimeException("offline")))
        // isFailure means the channel is empty, so while a video plays no message was sent.
        assertTrue(messages.messageChannel.tryReceive().isFailure)
        // The error leaves the running video in place.
        assertEquals("video-1", player.playerState.value?.activeKey)
    }

    @Test
    fun errorCodesPickTheirMessageAndHandledErrorsStaySilent() {
        val listener = FoundationPlayerErrorListener(newPlayer())
        // getOrNull turns an empty channel into null, so a null return means the error sent no
        // message.
        fun messageFor(error: PlayerCoreError): String? {
            listener.onError(error)
            return messages.messageChannel.tryReceive().getOrNull()?.messageText
        }
        // Wraps a bare numeric code in CoreErrorCode.Unknown, so the message is chosen by the
        // number alone.
        fun messageFor(code: Int) = messageFor(PlayerCoreError(RuntimeException(), CoreErrorCode.Unknown(code)))

        // 21000 and 30000 get the same "cannot be played" text; 31500 gets the network text like
        // 31100; 33000, 45000 and 52000 each get their own text, always with the code appended.
        assertEquals("Inhalt kann nicht abgespielt werden (Fehlercode 21000).", messageFor(21_000))
        assertEquals("Inhalt kann nicht abgespielt werden (Fehlercode 30000).", messageFor(30_000))
        assertEquals("Netzwerkfehler. Bitte Internetverbindung prüfen (Fehlercode 31500).", messageFor(31_500))
        assertEquals("Inhalt kann nicht abgespielt werden. Bitte erneut versuchen (Fehlercode 33000).", messageFor(33_000))
        assertEquals("Inhalt vorübergehend nicht verfügbar. Bitte später erneut versuchen (Fehlercode 45000).", messageFor(45_000))
        assertEquals("Wiedergabe nicht verfügbar (Fehlercode 52000).", messageFor(52_000))
        // The two Handled errors produce no message at all.
        assertNull(messageFor(PlayerCoreError.HandledBehindLiveWindowError(RuntimeException())))
        assertNull(messageFor(PlayerCoreError.HandledDecodeInitializationError(RuntimeException())))
    }
}
