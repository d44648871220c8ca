/*
 * Hands out media source factories for DASH, SmoothStreaming, HLS and progressive content, each
 * built lazily once and cached along with the data source and HTTP factories beneath them. The
 * cache is tied to the offline flag: when a call's flag differs from the previous one, every
 * cached factory is dropped and rebuilt on demand. Offline mode reads through the download cache
 * with HTTP as upstream, while online mode uses a default data source that reports transfers to
 * the bandwidth meter. Callers receive the same instances until the flag changes or reset runs, so
 * settings they apply to a returned factory persist.
 */
package de.cyletra.vp2gen.core.player

import android.content.Context

import androidx.annotation.VisibleForTesting

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.ResolvingDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.util.Util

import de.cyletra.player.core.internal.playerconfig.PlayerConfigController
import de.cyletra.vp2gen.offline.PlayerOfflineDownloadCache

class PlayerMediaSourceFactoryController(
    private val context: Context,
    private val playerConfigController: PlayerConfigController,
    private val sessionResolver: PlayerSessionResolver,
    private val cache: PlayerOfflineDownloadCache,
    private val bandwidthMeter: DefaultBandwidthMeter,
) {

    /**
     * All cached factories are null after reset and are filled lazily by getMediaSourceFactory or
     * getHttpDataSourceFactory.
     */
    private var lastDashMediaSourceFactory: DashMediaSource.Factory? = null
    private var lastDataSourceFactory: DataSource.Factory? = null
    private var lastHlsMediaSourceFactory: HlsMediaSource.Factory? = null
    private var lastHttpDataSourceFactory: DataSource.Factory? = null
    /**
     * Null means no mode has been chosen yet, so the first getMediaSourceFactory call always
     * resets and records its flag.
     */
    private var lastIsOffline: Boolean? = null
    private var lastProgressiveMediaSourceFactory: ProgressiveMediaSource.Factory? = null
    private var lastSsMediaSourceFactory: SsMediaSource.Factory? = null

    private fun buildDataSourceFactory(isOffline: Boolean): DataSource.Factory {
        val httpDataSourceFactory = getHttpDataSourceFactory()
        return if (isOffline) {
            // Reads go through the offline download cache, with the shared HTTP factory as the
            // upstream source.
            CacheDataSource.Factory().apply {
                setCache(this@PlayerMediaSourceFactoryController.cache)
                setUpstreamDataSourceFactory(httpDataSourceFactory)
            }
        } else {
            // DefaultDataSource handles the non-HTTP URI schemes and delegates HTTP(S) to the
            // resolving factory; the bandwidth meter listens to transfers to estimate throughput.
            DefaultDataSource.Factory(context, httpDataSourceFactory).apply {
                setTransferListener(bandwidthMeter)
            }
        }
    }

    fun getHttpDataSourceFactory(): DataSource.Factory {
        if (lastHttpDataSourceFactory == null) {
            // The user agent is read from the current player config only when the factory is
            // built, so a config change takes effect after the next reset.
            val userAgent: String = Util.getUserAgent(context, playerConfigController.getPlayerConfig().userAgentAppName)
            val httpDataSourceFactory = DefaultHttpDataSource.Factory().apply {
                setUserAgent(userAgent)
            }

            // ResolvingDataSource passes each request through sessionResolver before opening,
            // letting it adjust the request.
            lastHttpDataSourceFactory = ResolvingDataSource.Factory(httpDataSourceFactory, sessionResolver)
        }

        return lastHttpDataSourceFactory!!
    }

    fun getMediaSourceFactory(contentType: Int, isOffline: Boolean): MediaSource.Factory {
        // For example, an online call followed by an offline one clears every cached factory,
        // including the HTTP one, before rebuilding.
        if (isOffline != lastIsOffline) {
            reset()
            lastIsOffline = isOffline
        }

        if (lastDataSourceFactory == null) {
            lastDataSourceFactory = buildDataSourceFactory(isOffline)
        }

        return when (contentType) {
            C.CONTENT_TYPE_DASH -> {
                if (lastDashMediaSourceFactory == null) {
                    // The same data source factory serves both chunk loading and manifest loading.
                    lastDashMediaSourceFactory = DashMediaSource.Factory(
                        DefaultDashChunkSource.Factory(lastDataSourceFactory!!),
                        lastDataSourceFactory,
                    )
                }
                lastDashMediaSourceFactory!!
            }
            C.CONTENT_TYPE_SS -> {
                if (lastSsMediaSourceFactory == null) {
                    lastSsMediaSourceFactory = SsMediaSource.Factory(
                        DefaultSsChunkSource.Factory(lastDataSourceFactory!!),
                        lastDataSourceFactory,
                    )
                }
                lastSsMediaSourceFactory!!
            }
            C.CONTENT_TYPE_HLS -> {
                if (lastHlsMediaSourceFactory == null) {
                    lastHlsMediaSourceFactory = HlsMediaSource.Factory(lastDataSourceFactory!!)
                }
                lastHlsMediaSourceFactory!!
            }
            C.CONTENT_TYPE_OTHER -> {
                if (lastProgressiveMediaSourceFactory == null) {
                    lastProgressiveMediaSourceFactory = ProgressiveMediaSource.Factory(lastDataSourceFactory!!)
                }
                lastProgressiveMediaSourceFactory!!
            }
            else -> {
                // Any type outside these four, such as RTSP, is rejected.
                throw IllegalArgumentException("exoplayer2.C.ContentType $contentType not supported.")
            }
        }
    }

    @VisibleForTesting
    fun reset() {
        // Also clears the offline flag, so the next getMediaSourceFactory call rebuilds everything
        // regardless of the mode it asks for.
        lastIsOffline = null
        lastDataSourceFactory = null
        lastSsMediaSourceFactory = null
        lastDashMediaSourceFactory = null
        lastHlsMediaSourceFactory = null
        lastProgressiveMediaSourceFactory = null
        lastHttpDataSourceFactory = null
    }
}
