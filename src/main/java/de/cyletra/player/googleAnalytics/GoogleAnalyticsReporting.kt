/*
 * Sends Firebase Analytics events enriched with media parameters. A coroutine started at
 * construction collects the current playlist item and keeps mediaId and mediaType up to date.
 * eventPrefix and the media_type parameter are both derived from mediaType. logEvent also reads
 * the current item's googleAnalytics module config and adds its fields. The object is itself a
 * plugin: it remembers the first prepared player and, when that player stops, cancels the
 * collection. After that, mediaId and mediaType keep their last values.
 */
package de.cyletra.player.googleAnalytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ParametersBuilder

import de.cyletra.player.core.model.videoconfig.source.StreamType
import de.cyletra.player.core.model.videoconfig.source.StreamType.AD_ONLY
import de.cyletra.player.core.model.videoconfig.source.StreamType.AUDIO
import de.cyletra.player.core.model.videoconfig.source.StreamType.AUDIOBOOK
import de.cyletra.player.core.model.videoconfig.source.StreamType.FAST
import de.cyletra.player.core.model.videoconfig.source.StreamType.LIVE_EVENT
import de.cyletra.player.core.model.videoconfig.source.StreamType.LIVE_STREAM
import de.cyletra.player.core.model.videoconfig.source.StreamType.PODCAST
import de.cyletra.player.core.model.videoconfig.source.StreamType.RADIO
import de.cyletra.player.core.model.videoconfig.source.StreamType.TTS
import de.cyletra.player.core.model.videoconfig.source.StreamType.VOD
import de.cyletra.vp2gen.AfterPrepared
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerEvent
import de.cyletra.vp2gen.PlayerStopped
import de.cyletra.vp2gen.PlaylistApi
import de.cyletra.vp2gen.plugin.PlayerPluginApi
import de.cyletra.vp2gen.plugin.base.Plugin

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.format

import timber.log.Timber

class GoogleAnalyticsReporting(
    private val firebaseAnalytics: FirebaseAnalytics,
    coroutineScope: CoroutineScope,
    private val playlistApi: PlaylistApi = PlayerApi.playlist,
    pluginApi: PlayerPluginApi = PlayerApi.plugin
) : Plugin() {

    private val playerVersion = "90.1.3"
    private var mediaId: String? = null
    /**
     * Stays VOD until the playlist flow first emits. A null item then makes it null, which reports
     * as "undefined".
     */
    var mediaType: StreamType? = StreamType.VOD
        private set
    private var playerId: String? = null
    /**
     * Launched in the caller's scope during construction. It runs until onExecute cancels it or
     * the scope ends.
     */
    private val collectJob = coroutineScope.launch {
        playlistApi.currentPlaylistItemFlow.collect { sourceConfig ->
            mediaId = sourceConfig?.meta?.id
            mediaType = sourceConfig?.type
        }
    }

    private suspend fun getCurrentGoogleAnalyticsConfig(): GoogleAnalyticsConfig? {
        // firstOrNull reads a single value, the current item when the flow replays one. It returns
        // null if the flow completes without emitting, and then no config parameters are added.
        val currentPlaylistItem = playlistApi.currentPlaylistItemFlow.firstOrNull()
        val moduleConfigStore = currentPlaylistItem?.moduleConfigStore
        return moduleConfigStore?.googleAnalytics
    }

    /**
     * A coarse two-way grouping used for event names. RADIO maps to "audio" here, while the
     * media_type parameter reports it as "audiolivestream".
     */
    val eventPrefix: String
        get() = when (mediaType) {
            null -> "undefined"
            AUDIO,
            PODCAST,
            AUDIOBOOK,
            TTS,
            RADIO -> "audio"
            VOD,
            LIVE_STREAM,
            LIVE_EVENT,
            FAST,
            AD_ONLY -> "video"
        }

    object GoogleAnalyticsParams {
        const val MEDIA_EDITORIAL_SOURCES = "media_editorial_sources"
        const val MEDIA_EDITORIAL_UNIT = "media_editorial_unit"
        const val MEDIA_EMBED_TYPE = "media_embed_type"
        const val MEDIA_FIRST_HEADLINE = "media_first_headline"
        const val MEDIA_FIRST_PUBLICATION_DATE = "media_first_publication_date"
        const val MEDIA_HEADLINE = "media_headline"
        const val MEDIA_ID = "media_id"
        const val MEDIA_KEYWORDS = "media_keywords"
        const val MEDIA_LAST_PUBLICATION_DATE = "media_last_publication_date"
        const val MEDIA_PLAYER_VERSION = "media_player_version"
        const val MEDIA_PLAYLIST = "media_playlist"
        const val MEDIA_START_MODE = "media_start_mode"
        const val MEDIA_TAGS = "media_tags"
        const val MEDIA_TYPE = "media_type"
        const val MEDIA_VIEW_MODE = "media_view_mode"
    }

    override val name = "GoogleAnalyticsReporting"

    suspend fun logEvent(name: String, block: ParametersBuilder.() -> Unit) {
        val googleAnalyticsConfig = getCurrentGoogleAnalyticsConfig()
        // The base parameters go in first. The caller's block and the config values come later, so
        // a later param with the same key replaces an earlier one in the underlying Bundle.
        with(ParametersBuilder()) {
            param(GoogleAnalyticsParams.MEDIA_ID, mediaId.orEmpty())
            // A finer mapping than eventPrefix. For example, LIVE_STREAM becomes "videolivestream"
            // here but "video" in the event name.
            val value = when (mediaType) {
                null -> "undefined"
                VOD -> "video"
                LIVE_STREAM -> "videolivestream"
                LIVE_EVENT -> "videoevent"
                FAST -> "fast"
                AD_ONLY -> "ad-only"
                AUDIO,
                PODCAST,
                AUDIOBOOK,
                TTS -> "audio"
                RADIO -> "audiolivestream"
            }
            param(GoogleAnalyticsParams.MEDIA_TYPE, value)
            param(GoogleAnalyticsParams.MEDIA_PLAYER_VERSION, playerVersion)
            // Runs after the media id, type and version, so callers can override those keys.
            // Config values written later can in turn override the caller's values.
            block()
            // Without a config, the event carries only the base parameters and those from the
            // block.
            googleAnalyticsConfig?.let { ga ->
                param(GoogleAnalyticsParams.MEDIA_FIRST_HEADLINE, ga.firstHeadline.orEmpty())
                param(GoogleAnalyticsParams.MEDIA_HEADLINE, ga.headline.orEmpty())
                param(GoogleAnalyticsParams.MEDIA_KEYWORDS, ga.keywords.orEmpty())
                param(GoogleAnalyticsParams.MEDIA_TAGS, ga.tags.orEmpty())
                param(
                    GoogleAnalyticsParams.MEDIA_FIRST_PUBLICATION_DATE,
                    ga.firstPublicationDate?.format(LocalDateTime.Formats.ISO).orEmpty()
                )
                param(
                    GoogleAnalyticsParams.MEDIA_LAST_PUBLICATION_DATE,
                    ga.lastPublicationDate?.format(LocalDateTime.Formats.ISO).orEmpty()
                )
                param(GoogleAnalyticsParams.MEDIA_EDITORIAL_UNIT, ga.editorialUnit.orEmpty())
                param(GoogleAnalyticsParams.MEDIA_EDITORIAL_SOURCES, ga.editorialSource.orEmpty())
                param(GoogleAnalyticsParams.MEDIA_VIEW_MODE, ga.viewMode.orEmpty())
                param(GoogleAnalyticsParams.MEDIA_START_MODE, ga.startMode.orEmpty())
                param(GoogleAnalyticsParams.MEDIA_PLAYLIST, ga.playlist.orEmpty())
                param(GoogleAnalyticsParams.MEDIA_EMBED_TYPE, ga.mediaEmbeddedType.orEmpty())

                // Added last, so a custom parameter named like a standard key, such as "media_id",
                // replaces the value set above.
                ga.customParameters.forEach { (parameterName, parameterValue) ->
                    param(parameterName, parameterValue)
                }
            }
            // The accumulated bundle is sent under the caller's event name, such as
            // "video_started".
            firebaseAnalytics.logEvent(name, bundle)
        }
    }

    /**
     * Registration runs at construction, after collectJob has started, so events can arrive while
     * the flow is already being collected.
     */
    init {
        pluginApi.schedule(
            this@GoogleAnalyticsReporting, setOf(
                PlayerStopped::class,
                AfterPrepared::class
            )
        )
    }

    override suspend fun onExecute(event: PlayerEvent, reasons: List<Any>) {
        when {
            // Only the first prepared player is remembered, because playerId is never reset. Later
            // AfterPrepared events for other players fall through to Unit.
            event is AfterPrepared && playerId == null -> {
                playerId = event.playerId.apply {
                    Timber.d("GoogleAnalyticsReporting:: started for player: $this")
                }
            }
            // Only the remembered player's stop cancels collection. Nothing relaunches the job, so
            // the media values then stay frozen for any later logEvent calls.
            event is PlayerStopped -> if (playerId == event.playerId) {
                Timber.d("GoogleAnalyticsReporting:: PlayerStopped cancel collect playlistItemFlow for player: ${event.playerId}")
                collectJob.cancel(CancellationException("Cancel collecting playlistItemFlow, we do not need to observer any more."))
            }
            else -> Unit
        }
    }
}
