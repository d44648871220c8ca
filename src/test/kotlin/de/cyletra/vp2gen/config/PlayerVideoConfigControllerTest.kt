/*
 * Checks the playlist rules of the video config provider in one run. The player core is
 * initialized with one client, a player config is set, and a two-item playlist is loaded before
 * any index or seek call, because those calls act on that playlist. The test then moves the
 * current index, refuses an unknown id, resolves negative and positive seek offsets against the
 * item duration, and appends items while refusing an insert past the end.
 */
package de.cyletra.vp2gen.config

import androidx.test.core.app.ApplicationProvider
import de.cyletra.player.core.internal.playerconfig.PlayerConfigProvider
import de.cyletra.player.core.model.playerconfig.PlayerClient
import de.cyletra.player.core.model.playerconfig.PlayerConfig
import de.cyletra.player.core.model.playerconfig.UserPermissions
import de.cyletra.player.core.model.videoconfig.Meta
import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.player.core.model.videoconfig.source.Manifest
import de.cyletra.player.core.model.videoconfig.source.ManifestType
import de.cyletra.player.core.model.videoconfig.source.Source
import de.cyletra.vp2gen.PlayerCoreApp
import de.cyletra.vp2gen.PlayerTestApplication
import de.cyletra.vp2gen.di.PlayerCoreKoinContext
import de.cyletra.vp2gen.exception.PlayerVideoConfigException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApplication::class)
class PlayerVideoConfigControllerTest {

    /**
     * Builds a config with the given id as meta id and a duration of 120, which the seek checks
     * below treat as seconds. It has one DASH HD manifest whose single source url ends in the id
     * plus .mpd.
     */
    private fun video(id: String) = VideoConfig(
        meta = Meta(id = id, duration = 120),
        manifests = listOf(Manifest(type = ManifestType.DashHd, sources = listOf(Source(url = "https://media.test/$id.mpd")))),
    )

    @Test
    fun `the playlist rules of the video config controller`() = runBlocking {
        val client = PlayerClient(clientIdentifier = "stern", appName = "stern")
        PlayerCoreApp.initialize(ApplicationProvider.getApplicationContext<PlayerTestApplication>(), listOf(client))
        val koin = PlayerCoreKoinContext.koin
        koin.get<PlayerConfigProvider>().setPlayerConfig(
            PlayerConfig(
                personalisationId = null,
                userPermissions = UserPermissions(isLanguageSelectionAllowed = true),
                client = client,
                userAgentAppName = "stern",
            ),
        )
        // Fetched only after the player config is set, so it works against the configured core.
        val controller = koin.get<PlayerVideoConfigProvider>()
        // Starts at index 0, so the first move to index 1 is a real change and returns true.
        controller.setPlaylist(listOf(video("a"), video("b")), 0)
        val items = controller.getPlaylist()

        // Moving to another item reports a change, asking for the current one does not.
        assertTrue(controller.setCurrentPlayingIndex(items[1].id))
        assertFalse(controller.setCurrentPlayingIndex(items[1].id))
        assertEquals(1, controller.getCurrentPlaylistIndex())
        assertEquals("b", controller.getVideoConfig()?.meta?.id)

        // An unknown id is refused.
        try {
            // If no exception is thrown, fail raises an AssertionError, which the catch below does
            // not match, so the test fails.
            controller.setCurrentPlayingIndex("unknown")
            fail("an unknown playlist id was accepted")
        } catch (expected: IllegalArgumentException) {
        }

        // A negative position counts back from the end of the item (120 s long).
        assertEquals(115_000L, controller.getSeekPosition(0, -5_000))
        assertEquals(5_000L, controller.getSeekPosition(0, 5_000))

        // Items can be appended, but not inserted past the end.
        controller.addToPlaylist(video("c"))
        assertEquals(listOf("a", "b", "c"), controller.getPlaylist().map { it.videoConfig.meta.id })
        try {
            // The list holds three items at this point, so position 5 lies past the end, and the
            // exception carries the rejected position.
            controller.addToPlaylist(video("d"), 5)
            fail("an item was inserted past the end of the playlist")
        } catch (expected: PlayerVideoConfigException.PlayerPlaylistIndexOutOfBoundsException) {
            assertEquals(5, expected.position)
        }
    }
}
