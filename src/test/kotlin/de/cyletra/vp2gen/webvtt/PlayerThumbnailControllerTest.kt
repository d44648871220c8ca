/*
 * Checks that seek thumbnails come from the WebVTT file named in a manifest's thumbnails field.
 * The PlayerTestHost serves two canned VTT bodies by path, one with LF and one with CRLF line
 * endings. Each test prepares a DASH video pointing at one of them and reads the first value of
 * PlayerApi.controls.getThumbnailFlow. It then checks the cue times, the xywh sprite region, and
 * the sprite link resolved against the VTT's own URL.
 */
package de.cyletra.vp2gen.webvtt

import de.cyletra.player.core.model.videoconfig.Meta
import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.player.core.model.videoconfig.source.Manifest
import de.cyletra.player.core.model.videoconfig.source.ManifestType
import de.cyletra.player.core.model.videoconfig.source.Source
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerTestApplication
import de.cyletra.vp2gen.PlayerTestHost
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApplication::class)
class PlayerThumbnailControllerTest {

    /**
     * trimIndent removes the shared indentation so the body starts with WEBVTT at column 0.
     */
    private val host = PlayerTestHost(
        answers = mapOf(
            "/thumbs/clip.vtt" to """
                WEBVTT

                00:00:00.000 --> 00:00:05.000
                sprite.jpg#xywh=0,0,162,91

                00:00:05.000 --> 00:00:10.000
                sprite.jpg#xywh=162,0,162,91
            """.trimIndent(),
            "/thumbs/crlf.vtt" to listOf("WEBVTT", "", "00:00:00.000 --> 00:00:05.000", "sprite.jpg#xywh=0,0,162,91").joinToString("\r\n"),
        ),
    )

    @After
    fun tearDown() = host.shutdown()

    @Test
    fun `the seek thumbnails come from the manifest's webvtt, and a position picks its cue`() {
        val video = VideoConfig(
            meta = Meta(id = "clip", duration = 10),
            manifests = listOf(
                Manifest(
                    type = ManifestType.DashHd,
                    sources = listOf(Source(url = "${host.base}videos/clip.mpd")),
                    thumbnails = "${host.base}thumbs/clip.vtt",
                ),
            ),
        )
        host.prepare(video)

        val thumbnails = host.onPlayer { PlayerApi.controls.getThumbnailFlow().first() }

        assertEquals(2, thumbnails.size)
        // Worked: 7000 ms lies in the 00:05–00:10 cue. Its xywh=162,0,162,91 reads as x 162, y 0,
        // width 162, height 91.
        val second = thumbnails.getThumbnail(7_000)!!
        assertEquals(listOf(5_000L, 10_000L), listOf(second.startTime, second.endTime))
        assertEquals(listOf(162, 0, 162, 91), listOf(second.xPosition, second.yPosition, second.width, second.height))
        // The relative "sprite.jpg" resolves against the thumbs/clip.vtt URL to thumbs/sprite.jpg.
        assertEquals("${host.base}thumbs/sprite.jpg", second.link)
        // The end of a cue belongs to the next one; past the last cue there is none.
        assertEquals(162, thumbnails.getThumbnail(5_000)?.xPosition)
        assertNull(thumbnails.getThumbnail(10_000))
    }

    @Test
    fun `a webvtt served with CRLF line endings gives its thumbnails`() {
        host.prepare(
            VideoConfig(
                meta = Meta(id = "clip", duration = 10),
                manifests = listOf(
                    Manifest(
                        type = ManifestType.DashHd,
                        sources = listOf(Source(url = "${host.base}videos/clip.mpd")),
                        thumbnails = "${host.base}thumbs/crlf.vtt",
                    ),
                ),
            ),
        )

        val thumbnails = host.onPlayer { PlayerApi.controls.getThumbnailFlow().first() }

        // single() fails if the CRLF endings yield no cue or more than one.
        val first = thumbnails.single()
        assertEquals(listOf(0L, 5_000L), listOf(first.startTime, first.endTime))
        assertEquals(listOf(0, 0, 162, 91), listOf(first.xPosition, first.yPosition, first.width, first.height))
        assertEquals("${host.base}thumbs/sprite.jpg", first.link)
    }
}
