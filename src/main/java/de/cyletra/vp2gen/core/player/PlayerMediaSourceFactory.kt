/*
 * Builds ExoPlayer media sources for playlist items by pairing cached per-type factories from
 * PlayerMediaSourceFactoryController with item data carried in a ContentMediaTag. For tagged
 * items, createMediaSource derives the content type from the selected manifest URL, adjusts DASH
 * factories (manifest parser, load error policy, DRM provider), clips VOD content to chapter
 * bounds, and wraps online non-audio items in an AdsMediaSource. Untagged items, including the ad
 * media that AdsMediaSource requests back through this factory, go straight to the controller by
 * URI type in online mode. Ad wrapping needs setLocalAdInsertionComponents first, and release
 * clears those components again.
 */
package de.cyletra.vp2gen.core.player

import android.net.Uri

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider
import com.google.android.exoplayer2.source.ClippingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.SilenceMediaSource
import com.google.android.exoplayer2.source.ads.AdsLoader
import com.google.android.exoplayer2.source.ads.AdsMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.ui.AdViewProvider
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import com.google.android.exoplayer2.util.Util

import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.remoteconfig.RemoteConfig
import de.cyletra.player.core.internal.remoteconfig.model.PlayerCustomDashParserConfig
import de.cyletra.player.core.model.config.PlayerPlayListItem
import de.cyletra.player.core.model.exception.PlayerConfigException
import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.player.core.model.videoconfig.source.ChapterData
import de.cyletra.player.core.model.videoconfig.source.LicenseServer
import de.cyletra.vp2gen.core.dash.CBCDashManifestParser
import de.cyletra.vp2gen.extension.contentMediaTag
import de.cyletra.vp2gen.extension.toContentType
import de.cyletra.vp2gen.util.isLiveStream

import timber.log.Timber

@Suppress("TooManyFunctions")
class PlayerMediaSourceFactory(
    private var sessionManagerProvider: DrmSessionManagerProvider,
    private val playerMediaSourceFactoryProvider: PlayerMediaSourceFactoryController,
    private val dashManifestParserFactory: CBCDashManifestParser.Factory,
    private val loadErrorHandlingPolicy: PlayerLoadErrorHandlingPolicy,
    private val errorReportingProvider: PlayerErrorReportingProvider,
) : MediaSource.Factory {

    /**
     * Both stay null until setLocalAdInsertionComponents is called, and release sets them back to
     * null; ad wrapping needs both to be non-null.
     */
    private var adsLoaderProvider: AdsLoader.Provider? = null
    private var adViewProvider: AdViewProvider? = null

    @Suppress("MaxLineLength")
    private fun applyClippingIfNecessary(
        playlistItem: PlayerPlayListItem,
        mediaSource: MediaSource,
    ): MediaSource {
        // Items with no chapter data keep their source unchanged.
        if (playlistItem.videoConfig.timestamps.chapterData == null) return mediaSource

        // Live streams are never clipped; a breadcrumb records the skipped request instead.
        return if (playlistItem.videoConfig.isLivestream) {
            errorReportingProvider.leaveBreadcrumb(
                "PlayerMediaSourceFactory::buildContentMediaSource clipping not available for live",
            )
            mediaSource
        } else {
            // The null check above guarantees chapter data here.
            maybeClipMediaSource(playlistItem.videoConfig.timestamps.chapterData!!, mediaSource)
        }
    }

    /**
     * Reads playlist, player and remote config from the media tag, asks the controller for a
     * factory, tunes it if it is DASH, then creates the source and applies clipping.
     */
    private fun buildContentMediaSource(mediaItem: MediaItem): MediaSource {
        val mediaTag = mediaItem.contentMediaTag()
        val playlistItem = mediaTag.playlistItem
        val playerConfig = mediaTag.playerConfig
        val remoteConfig = mediaTag.remoteConfig
        val videoConfig = playlistItem.videoConfig
        val contentType = Uri.parse(getSelectedUrl(mediaTag)).toContentType()

        Timber.d("building media source with type %s for %s", contentType, getSelectedUrl(mediaTag))
        // The controller drops all cached factories whenever the offline flag differs from its
        // previous call.
        val factory = playerMediaSourceFactoryProvider.getMediaSourceFactory(contentType, playerConfig.isOffline)

        // The DASH factory is the controller's cached instance, so settings made here stay on it
        // for later DASH items until the controller resets.
        if (factory is DashMediaSource.Factory) {
            customizeDashFactory(playlistItem, remoteConfig, videoConfig, factory)
        }

        val mediaSource = factory.createMediaSource(mediaItem)

        return applyClippingIfNecessary(playlistItem, mediaSource)
    }

    private fun customizeDashFactory(
        playlistItem: PlayerPlayListItem,
        remoteConfig: RemoteConfig,
        videoConfig: VideoConfig,
        sourceFactory: DashMediaSource.Factory,
    ) {
        val licenseServer: LicenseServer? = playlistItem.selectedManifestLicenseServer
        val customDashParserConfig: PlayerCustomDashParserConfig = remoteConfig.drm.customDashParser
        val isCustomDashParserEnabled: Boolean = customDashParserConfig.isEnabled
        // A missing license server or encryption type compares as null, so the item counts as
        // non-Widevine.
        val isWidevine: Boolean = licenseServer?.encryptionType?.toUUID() == C.WIDEVINE_UUID
        val isStreamTypeDisabled: Boolean = customDashParserConfig.disabledStreamTypes.contains(videoConfig.type)

        // The custom parser is used only when all three hold: enabled in remote config, stream
        // type not in the disabled list, and Widevine encryption.
        if (isCustomDashParserEnabled && !isStreamTypeDisabled && isWidevine) {
            sourceFactory.setManifestParser(dashManifestParserFactory.newInstance())
        }
        if (remoteConfig.metrics.loadErrorHandlingPolicy.enable) {
            sourceFactory.setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
        }

        // The DRM provider is applied on every call, so the most recent one set through
        // setDrmSessionManagerProvider takes effect.
        sourceFactory.setDrmSessionManagerProvider(sessionManagerProvider)
    }

    /**
     * Ad-only items have no manifest and get an empty URL; any other item must have a selected
     * manifest URL.
     */
    private fun getSelectedUrl(mediaTag: ContentMediaTag): String {
        if (mediaTag.playlistItem.videoConfig.isAdOnly) {
            return ""
        }
        // The lambda throws the config exception itself, so a missing URL surfaces as
        // PlayerConfigInitialisationException rather than the usual require error.
        requireNotNull(mediaTag.playlistItem.selectedManifest?.url) {
            throw PlayerConfigException.PlayerConfigInitialisationException
        }
        return mediaTag.playlistItem.selectedManifest?.url!!
    }

    private fun maybeClipMediaSource(chapterData: ChapterData, mediaSource: MediaSource): MediaSource {
        // A chapter from 0 to the end of the source, or one ending before it starts, is not clipped
        if ((chapterData.startPositionMs == 0L && chapterData.endPositionMs == Long.MIN_VALUE) ||
            (chapterData.endPositionMs != Long.MIN_VALUE && chapterData.endPositionMs < chapterData.startPositionMs)
        ) {
            errorReportingProvider.leaveBreadcrumb(
                "PlayerMediaSourceFactory::maybeClipMediaSource " + "tried to apply clipping but" +
                        " invalid configuration: start ${chapterData.startPositionMs} " +
                        "end ${chapterData.endPositionMs}",
            )
            return mediaSource
        }

        // Converts both bounds to microseconds, e.g. start 30_000 ms becomes 30_000_000 µs;
        // Util.msToUs returns Long.MIN_VALUE unchanged, so that end value clips to the end of the
        // source. The flags enable an initial discontinuity, disallow dynamic clipping updates and
        // keep positions absolute rather than relative to the default position.
        return ClippingMediaSource(
            mediaSource,
            Util.msToUs(chapterData.startPositionMs),
            Util.msToUs(chapterData.endPositionMs),
            true,
            false,
            false,
        )
    }

    private fun maybeWrapWithAdsMediaSource(mediaItem: MediaItem, mediaSource: MediaSource): MediaSource {
        // Every item uses the same fixed ad tag URI, and the builder sets no ads id, so the id
        // list below is always the one used.
        val adsConfiguration = MediaItem.AdsConfiguration.Builder(Uri.parse("ads")).build()

        val adsLoaderProvider = this.adsLoaderProvider
        val adViewProvider = this.adViewProvider
        if (adsLoaderProvider == null || adViewProvider == null) {
            Timber.w("Playing media without ads. Configure ad support by calling setAdsLoaderProvider and setAdViewProvider.")
            return mediaSource
        }
        // The provider may return null for this configuration, in which case the content plays
        // without ads.
        val adsLoader = adsLoaderProvider.getAdsLoader(adsConfiguration)
        if (adsLoader == null) {
            Timber.w("Playing media without ads, as no AdsLoader was provided.")
            return mediaSource
        }

        // Items whose live check returns false or null get ads; live items are returned unwrapped.
        if (mediaItem.isLiveStream() != true) {
            // Without an explicit ads id, the id is built from the media and the ad tag
            val adsId: Any? = adsConfiguration.adsId ?: listOf(
                mediaItem.mediaId,
                "${mediaItem.localConfiguration?.uri}",
                adsConfiguration.adTagUri,
            )

            // A tag that is not a ContentMediaTag yields null here, which is treated as not
            // ad-only.
            val isAdOnly = (mediaItem.localConfiguration?.tag as? ContentMediaTag)?.playlistItem?.videoConfig?.isAdOnly
            // Falls back to MEDIA_SOURCE_DURATION when the tag or remote config provides no
            // duration.
            val durationUs =
                (mediaItem.localConfiguration?.tag as? ContentMediaTag)?.remoteConfig?.metrics?.silenceMediaSourceDurationUs
                    ?: MEDIA_SOURCE_DURATION

            // Ad-only items play their ads over a silent content source
            val source = if (isAdOnly == true) {
                SilenceMediaSource.Factory()
                    .setDurationUs(durationUs)
                    .setTag(mediaItem.localConfiguration?.tag)
                    .createMediaSource()
            } else {
                mediaSource
            }

            // Passing this factory as the ad media source factory means ad media items return to
            // createMediaSource, where, lacking a ContentMediaTag, they take the plain controller
            // path.
            return AdsMediaSource(
                source,
                DataSpec(adsConfiguration.adTagUri),
                adsId!!,
                this,
                adsLoader,
                adViewProvider,
            )
        }

        return mediaSource
    }

    override fun createMediaSource(mediaItem: MediaItem): MediaSource {
        errorReportingProvider.leaveBreadcrumb("PlayerMediaSourceFactory.createMediaSource called")
        val mediaTag = mediaItem.localConfiguration?.tag
        return if (mediaTag is ContentMediaTag) {
            val mediaSource = buildContentMediaSource(mediaItem)
            // Offline and audio items never get an ads wrapper.
            if (mediaTag.playerConfig.isOffline || mediaTag.playlistItem.videoConfig.isAudio()) {
                mediaSource
            } else {
                maybeWrapWithAdsMediaSource(
                    mediaItem,
                    mediaSource,
                )
            }
        } else {
            // Untagged items are always built in online mode, which resets the controller's cache
            // if the previous call was offline; a URI without a known type falls back to
            // progressive.
            playerMediaSourceFactoryProvider.getMediaSourceFactory(mediaItem.localConfiguration?.uri?.toContentType() ?: C.CONTENT_TYPE_OTHER, false)
                .createMediaSource(mediaItem)
        }
    }

    override fun getSupportedTypes(): IntArray {
        return intArrayOf(C.CONTENT_TYPE_DASH, C.CONTENT_TYPE_OTHER, C.CONTENT_TYPE_SS, C.CONTENT_TYPE_HLS)
    }

    /**
     * After release, content plays without ads until the components are set again.
     */
    fun release() {
        adsLoaderProvider = null
        adViewProvider = null
    }

    /**
     * Replaces the provider that customizeDashFactory applies to DASH factories built after this
     * call.
     */
    override fun setDrmSessionManagerProvider(drmSessionManagerProvider: DrmSessionManagerProvider): MediaSource.Factory =
        apply { sessionManagerProvider = drmSessionManagerProvider }

    /**
     * The passed policy is not stored; DASH factories receive the constructor's policy only when
     * remote config enables it.
     */
    override fun setLoadErrorHandlingPolicy(loadErrorHandlingPolicy: LoadErrorHandlingPolicy): MediaSource.Factory {
        return this
    }

    /**
     * Both components must be set for ads to be inserted.
     */
    fun setLocalAdInsertionComponents(adsLoaderProvider: AdsLoader.Provider, adViewProvider: AdViewProvider) {
        this.adsLoaderProvider = adsLoaderProvider
        this.adViewProvider = adViewProvider
    }

    companion object {
        /**
         * Default silence length in microseconds for ad-only items, i.e. 0.5 s.
         */
        private const val MEDIA_SOURCE_DURATION = 500_000L
    }
}
