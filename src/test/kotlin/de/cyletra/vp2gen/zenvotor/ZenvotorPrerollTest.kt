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
import de.cyletra.vp2gen.core.player.PlayerProvider
import de.cyletra.vp2gen.di.PlayerCoreKoinContext
import de.obvovan.stern.functionality.mediaplayer.silentWav
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A video whose config carries a pre-roll slot (own JVM: the player core keeps its first instances). */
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
            PlayerBasicVideoUI(playerConfig = host.playerConfig().copy(isAdvertisement = true), playlist = listOf(video), playoutConfig = PlayerPlayoutConfig())
        }

        // what the player plays, in order: the ad core hands the break's ad call to the player as the ad's media
        val provider = PlayerCoreKoinContext.koin.get<PlayerProvider>()
        host.idleUntil { provider.playerOrNull != null }
        val player = provider.playerOrNull!!
        val played = mutableListOf<String>()
        player.addListener(object : Player.Listener {
            override fun onEvents(player: Player, events: Player.Events) {
                if (player.isPlaying) played += if (player.isPlayingAd) "ad" else "content"
            }
        })
        val deadline = System.currentTimeMillis() + 20_000
        while ("content" !in played && System.currentTimeMillis() < deadline) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertEquals(listOf("ad", "content"), played.distinct())
        host.shutdown()
    }
}
