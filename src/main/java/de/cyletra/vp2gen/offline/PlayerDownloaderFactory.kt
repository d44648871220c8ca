/*
 * Chooses the Downloader for each DownloadRequest the DownloadManager runs. DASH requests get a
 * DashDownloader that parses manifests with the app's parser, and all other types go to
 * ExoPlayer's default downloader factory. Both paths share the same cache data source factory and
 * executor.
 */
package de.cyletra.vp2gen.offline

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.offline.DefaultDownloaderFactory
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.Downloader
import com.google.android.exoplayer2.source.dash.offline.DashDownloader
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.util.Util
import de.cyletra.vp2gen.core.dash.CBCDashManifestParser
import java.util.concurrent.Executor

class PlayerDownloaderFactory(
    private val cacheDataSourceFactory: CacheDataSource.Factory,
    private val executor: Executor,
    private val dashManifestParserFactory: CBCDashManifestParser.Factory
) : DefaultDownloaderFactory(cacheDataSourceFactory, executor) {

    override fun createDownloader(request: DownloadRequest): Downloader {
        // The content type comes from the request's MIME type when one is set, and otherwise from
        // the URI.
        return when (Util.inferContentTypeForUriAndMimeType(request.uri, request.mimeType)) {
            // Stream keys and the custom cache key are copied, so only the selected streams are
            // downloaded and they are cached under the key that playback looks up.
            C.CONTENT_TYPE_DASH -> DashDownloader(
                MediaItem.Builder()
                    .setUri(request.uri)
                    .setStreamKeys(request.streamKeys)
                    .setCustomCacheKey(request.customCacheKey)
                    .build(),
                dashManifestParserFactory.newInstance(),
                cacheDataSourceFactory,
                executor
            )

            else -> super.createDownloader(request)
        }
    }
}
