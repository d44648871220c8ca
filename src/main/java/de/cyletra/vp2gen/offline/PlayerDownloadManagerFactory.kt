/*
 * Assembles a DownloadManager whose download index lives in the given database. Its downloaders
 * write through a CacheDataSource into the offline cache and fetch data from the given upstream
 * factory. Each newInstance call creates a separate manager, applies limits from a fresh
 * RemoteOfflineConfig, and registers the OfflineManager as its listener.
 */
package de.cyletra.vp2gen.offline

import android.content.Context
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.offline.DefaultDownloadIndex
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import de.cyletra.player.core.internal.remoteconfig.model.RemoteOfflineConfig
import de.cyletra.vp2gen.core.dash.CBCDashManifestParser
import de.cyletra.vp2gen.offline.model.PlayerOfflineDataSourceFactory

class PlayerDownloadManagerFactory(
    private val context: Context,
    private val databaseProvider: StandaloneDatabaseProvider,
    private val downloadCache: PlayerOfflineDownloadCache,
    private val dashManifestParserFactory: CBCDashManifestParser.Factory,
    private val offlineManager: OfflineManager,
    private val dataSourceFactory: PlayerOfflineDataSourceFactory
) {
    fun newInstance() = DownloadManager(
        context,
        DefaultDownloadIndex(databaseProvider),
        PlayerDownloaderFactory(
            CacheDataSource.Factory()
                .setCache(downloadCache)
                .setUpstreamDataSourceFactory(dataSourceFactory),
            { it.run() },
            dashManifestParserFactory
        )
    ).apply {
        // Inside run, the config is the nearest receiver. The this@apply qualifier makes the left
        // side assign the manager's minRetryCount, while the right side reads the config's value.
        RemoteOfflineConfig().run {
            maxParallelDownloads = parallelDownloads
            this@apply.minRetryCount = minRetryCount
        }
        addListener(offlineManager)
    }
}
