/*
 * Creates the MediaSource that a DownloadHelper prepares to inspect content before downloading it.
 * DASH URIs go to a DashMediaSource factory that uses the app's manifest parser, and everything
 * else goes to a progressive factory. Both inner factories can be injected, and by default both
 * read through the same offline dataSourceFactory.
 */
package de.cyletra.vp2gen.offline

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import de.cyletra.vp2gen.core.dash.CBCDashManifestParser
import de.cyletra.vp2gen.extension.toContentType
import de.cyletra.vp2gen.offline.model.PlayerOfflineDataSourceFactory

class PlayerDownloadMediaSourceFactory(
    private var sessionManagerProvider: DrmSessionManagerProvider,
    private val dataSourceFactory: PlayerOfflineDataSourceFactory,
    private val dashManifestParserFactory: CBCDashManifestParser.Factory,
    private val progressiveMediaSourceFactory: ProgressiveMediaSource.Factory = ProgressiveMediaSource.Factory(
        dataSourceFactory
    ),
    private val dashMediaSourceFactory: DashMediaSource.Factory = DashMediaSource.Factory(
        DefaultDashChunkSource.Factory(dataSourceFactory),
        dataSourceFactory
    ).apply {
        /**
         * A new parser from the factory replaces the library default, so DASH manifests here are
         * parsed by the app's parser.
         */
        setManifestParser(dashManifestParserFactory.newInstance())
    }
) : MediaSource.Factory {

    override fun createMediaSource(mediaItem: MediaItem): MediaSource {
        // A MediaItem without local configuration has no URI and fails here with
        // IllegalStateException.
        val uri = mediaItem.localConfiguration?.uri ?: error("Download uri is empty")
        // Only the URI is carried into the new MediaItem, so the incoming item's tag, DRM and
        // other settings do not reach the inner factories.
        return when (uri.toContentType()) {
            C.CONTENT_TYPE_DASH -> dashMediaSourceFactory.createMediaSource(MediaItem.fromUri(uri))
            else -> progressiveMediaSourceFactory.createMediaSource(MediaItem.fromUri(uri))
        }
    }

    // Lists DASH and CONTENT_TYPE_OTHER, which match the two branches of createMediaSource.
    override fun getSupportedTypes() = intArrayOf(C.CONTENT_TYPE_DASH, C.CONTENT_TYPE_OTHER)

    override fun setDrmSessionManagerProvider(drmSessionManagerProvider: DrmSessionManagerProvider): MediaSource.Factory =
        this.apply {
            sessionManagerProvider = drmSessionManagerProvider
        }

    override fun setLoadErrorHandlingPolicy(loadErrorHandlingPolicy: LoadErrorHandlingPolicy): MediaSource.Factory =
        this
}
