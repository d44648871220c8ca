/*
 * Checks that downloads stored in ExoPlayer's download index are listed through the offline API.
 * Two completed downloads are written straight into a DefaultDownloadIndex over the same database
 * provider the core uses. One carries a JSON OfflineDownload as request data, and the other has
 * empty data, so its id is taken from its url. The offline manager's download flow is then
 * refreshed so the listing sees both, and the test checks ids, state and whether each download can
 * play.
 */
package de.cyletra.vp2gen.offline

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.offline.DefaultDownloadIndex
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.gson.Gson
import de.cyletra.player.core.model.videoconfig.source.Manifest
import de.cyletra.player.core.model.videoconfig.source.ManifestType
import de.cyletra.player.core.model.videoconfig.source.Source
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerApplication
import de.cyletra.vp2gen.di.PlayerCoreKoinContext
import de.cyletra.vp2gen.offline.model.DownloadProgress
import de.cyletra.vp2gen.offline.model.OfflineDownload
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The host app answers the player's session callback, as SternApp does (no token: logged out). */
class OfflineHostApp : Application(), PlayerApplication {
    /**
     * Returning null reports that no access token is available.
     */
    override suspend fun onPlayerAccessTokenRequested(): String? = null
}

@RunWith(RobolectricTestRunner::class)
@Config(application = OfflineHostApp::class)
class PlayerOfflineFacadeTest {

    /**
     * Wraps a request in a completed Download with zero start and update times, a content length
     * of 1_000, and no stop or failure reason.
     */
    private fun completed(id: String, url: String, data: ByteArray) = Download(
        DownloadRequest.Builder(id, Uri.parse(url)).setData(data).build(),
        Download.STATE_COMPLETED, 0L, 0L, 1_000L, Download.STOP_REASON_NONE, Download.FAILURE_REASON_NONE,
    )

    @Test
    fun `stored downloads are listed through the offline api, migrated ones under their rrn`() = runBlocking {
        PlayerCoreKoinContext.init(ApplicationProvider.getApplicationContext<OfflineHostApp>())
        val koin = PlayerCoreKoinContext.koin
        val gson = koin.get<Gson>()
        val stored = OfflineDownload(
            id = "rrn:watch:videohub:episode:7",
            downloadManifest = Manifest(ManifestType.Progressive, listOf(Source("https://media.example/7/video.mp4"))),
        )
        // Uses the Koin database provider, so the rows land in the database the offline manager
        // reads.
        DefaultDownloadIndex(koin.get<StandaloneDatabaseProvider>()).apply {
            putDownload(completed(stored.id, "https://media.example/7/video.mp4", gson.toJson(stored).toByteArray()))
            // A download of the older offline generation carries no data; its id comes from its url.
            putDownload(completed("legacy", "https://cdn.example/watch/download/42/manifest.mpd", ByteArray(0)))
        }

        // The rows were written straight into the index, so the flow is refreshed before listing
        // to pick them up.
        koin.get<OfflineManager>().refreshDownloadFlow()
        val downloads = PlayerApi.offline.listDownloads().associateBy { it.id }

        // The number 42 in the legacy url's path becomes rrn:watch:videohub:episode:42, listed
        // next to the id stored in the JSON data.
        assertEquals(setOf("rrn:watch:videohub:episode:7", "rrn:watch:videohub:episode:42"), downloads.keys)
        val progressive = downloads.getValue("rrn:watch:videohub:episode:7")
        assertEquals(DownloadProgress.DownloadState.DONE, progressive.progress.state)
        assertEquals(false, progressive.needsLicense)
        assertEquals(true, progressive.isPlayable)
        // The migrated DASH download needs a license it does not have yet, so it cannot play.
        val migrated = downloads.getValue("rrn:watch:videohub:episode:42")
        assertEquals(ManifestType.DashDownload, migrated.downloadManifest.type)
        assertEquals(false, migrated.isPlayable)
    }
}
