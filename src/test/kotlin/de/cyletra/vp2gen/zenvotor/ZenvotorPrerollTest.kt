/*
 * Two Compose tests of the Zenvotor ad path. The first composes PlayerBasicVideoUI with
 * advertisements on and a pre-roll slot whose ad call is the same silent WAV as the content. A
 * Player.Listener then records whether the playing player reports an ad or content, and the ad is
 * expected first. The second test builds a ZenvotorController by hand from Koin dependencies and a
 * recording PlayerCoreErrorProvider. It waits for the creation job, then checks that the
 * controller's playerFacade is the only error listener and that release removes it. Each test
 * makes its own PlayerTestHost and shuts it down at the end.
 */
package de.cyletra.vp2gen.zenvotor

import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import com.google.android.exoplayer2.Player
import de.cyletra.player.basic.ui.components.PlayerBasicVideoUI
import de.cyletra.player.basic.ui.data.PlayerPlayoutConfig
import de.cyletra.player.core.model.videoconfig.advertising.AdType
import de.cyletra.player.core.model.videoconfig.advertising.Advertising
import de.cyletra.player.core.model.videoconfig.advertising.AdvertisingSlot
import de.cyletra.player.core.model.videoconfig.source.Manifest
import de.cyletra.player.core.model.videoconfig.source.ManifestType
import de.cyletra.player.core.model.videoconfig.source.Source
import de.cyletra.vp2gen.PlayerTestApplication
import de.cyletra.vp2gen.PlayerTestHost
import de.cyletra.vp2gen.core.player.CBCForwardingPlayer
import de.cyletra.vp2gen.core.player.PlayerProvider
import de.cyletra.vp2gen.di.PlayerCoreKoinContext
import de.cyletra.vp2gen.error.PlayerCoreErrorProvider
import de.cyletra.vp2gen.interfaces.PlayerCoreErrorListener
import de.cyletra.vp2gen.interfaces.ZenvotorAdControlCallbackListener
import de.cyletra.vp2gen.zenvotor.model.AdMetadata
import de.obvovan.stern.functionality.mediaplayer.silentWav
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A video whose config carries a pre-roll slot, and the ad controller of a video released again (own JVM: the player core keeps its first instances). */
@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApplication::class)
class ZenvotorPrerollTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun `a pre-roll slot plays its ad through the ad client and the ad core before the content`() {
        val host = PlayerTestHost()
        val media = silentWav().toURI().toString()
        val video = host.video("v1").copy(
            manifests = listOf(Manifest(type = ManifestType.Progressive, sources = listOf(Source(url = media)))),
            advertising = Advertising(listOf(AdvertisingSlot(adCall = media, offset = 0, skippable = 0, adType = AdType.PREROLL))),
        )

        compose.setContent {
            // copy sets isAdvertisement to true on the host's config for this test only.
            PlayerBasicVideoUI(playerConfig = host.playerConfig().copy(isAdvertisement = true), playlist = listOf(video), playoutConfig = PlayerPlayoutConfig())
        }

        // what the player plays, in order: the ad core hands the break's ad call to the player as the ad's media
        val provider = PlayerCoreKoinContext.koin.get<PlayerProvider>()
        // The listener can be attached only once the provider has created the player.
        host.idleUntil { provider.playerOrNull != null }
        val player = provider.playerOrNull!!
        val played = mutableListOf<String>()
        player.addListener(object : Player.Listener {
            override fun onEvents(player: Player, events: Player.Events) {
                // onEvents fires for each batch of changes, so entries repeat. Only moments with
                // isPlaying true are tagged, by isPlayingAd.
                if (player.isPlaying) played += if (player.isPlayingAd) "ad" else "content"
            }
        })
        val deadline = System.currentTimeMillis() + 20_000
        // The loop stops as soon as content has played, or after 20 s of wall time.
        while ("content" !in played && System.currentTimeMillis() < deadline) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // distinct keeps first-seen order, so ["ad", "content"] means the ad played before any
        // content. Content first, or no ad, fails.
        assertEquals(listOf("ad", "content"), played.distinct())
        host.shutdown()
    }

    @Test
    fun `a released controller no longer listens for the core's errors`() {
        val host = PlayerTestHost()
        val video = host.video("v1").copy(
            manifests = listOf(Manifest(type = ManifestType.Progressive, sources = listOf(Source(url = silentWav().toURI().toString())))),
        )
        compose.setContent {
            PlayerBasicVideoUI(playerConfig = host.playerConfig(), playlist = listOf(video), playoutConfig = PlayerPlayoutConfig())
        }
        val provider = PlayerCoreKoinContext.koin.get<PlayerProvider>()
        host.idleUntil { provider.playerOrNull != null }
        // The cast is needed for cbcVideoPlayer, used below. It throws ClassCastException if the
        // provider holds another player type.
        val player = provider.playerOrNull as CBCForwardingPlayer

        // the core's error provider, as the controller registers at it and unregisters from it
        val listening = mutableListOf<PlayerCoreErrorListener>()
        // Registrations are recorded in a list, so the test sees exactly which listeners the
        // controller adds and removes.
        val coreErrors = object : PlayerCoreErrorProvider {
            override fun registerPlayerCoreErrorListener(listener: PlayerCoreErrorListener) { listening += listener }
            override fun unregisterPlayerCoreErrorListener(listener: PlayerCoreErrorListener) { listening -= listener }
        }
        val koin = PlayerCoreKoinContext.koin
        // Only coreErrorProvider belongs to the test. The other dependencies come from Koin, and
        // the adProgressController is taken from the player's cbcVideoPlayer.
        val controller = ZenvotorController(
            adProgressObserver = null, player = player, videoConfig = video, playerView = null,
            zenvotorAdControllListener = object : ZenvotorAdControlCallbackListener {
                // The callbacks do nothing, because this test looks only at error-listener
                // registration.
                override fun onAdSkipRequested() = Unit
                override fun onInitializeError(errorMessage: String) = Unit
                override fun onLoadError(errorMessage: String) = Unit
                override fun playAd(videoUrl: String) = Unit
                override fun onAdMetadata(adMetadata: AdMetadata?) = Unit
                override suspend fun adSlotFinished() = Unit
            },
            zenvotorCallbackListener = null, remoteConfigProvider = koin.get(), deviceDetection = koin.get(),
            coroutineScope = koin.get(), adController = koin.get(), errorReportingProvider = koin.get(),
            playedRollsRepository = koin.get(), startupMeasurementProvider = koin.get(), contentStateController = koin.get(),
            context = koin.get(), coreErrorProvider = coreErrors, pluginEventManager = koin.get(),
            nonLinearAdAllowedProvider = koin.get(), adProgressController = player.cbcVideoPlayer!!.adProgressController,
            friendlyObstructionsCallback = null,
        )
        // Joining the creation job makes sure work done during creation has finished before the
        // assertion. With a null job, ?. skips the wait.
        host.onPlayer { controller.creationCompleteJob?.join() }
        // Exactly one listener, the controller's playerFacade, must be registered.
        assertEquals(listOf(controller.playerFacade), listening)

        host.onPlayer { controller.release() }
        // release has to unregister the same instance it registered, leaving the list empty.
        assertEquals(emptyList<PlayerCoreErrorListener>(), listening)
        host.shutdown()
    }
}
