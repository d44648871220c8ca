/*
 * Builds ExoPlayer media items from playlist items and from offline downloads. Content items come
 * from one shared builder given to the constructor. Each content item gets its URI, tag, media ID,
 * mime type and live configuration set again on every call. A URI detected as DASH gets the MPD
 * mime type, and for content items also live offsets and speed limits taken from the remote
 * config. Offline items use a fresh builder and carry the download itself as their tag.
 */
package de.cyletra.vp2gen.core.player

import android.net.Uri

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.util.MimeTypes

import de.cyletra.player.core.internal.remoteconfig.RemoteConfig
import de.cyletra.player.core.internal.remoteconfig.model.LiveStreamRemoteConfig
import de.cyletra.player.core.model.config.PlayerPlayListItem
import de.cyletra.player.core.model.exception.PlayerConfigException
import de.cyletra.player.core.model.playerconfig.PlayerConfig
import de.cyletra.player.core.model.videoconfig.source.Source
import de.cyletra.vp2gen.extension.toContentType
import de.cyletra.vp2gen.offline.model.OfflineDownload

import timber.log.Timber

@Suppress("detekt.ThrowsCount")
class PlayerMediaItemFactory(
    private val mediaItemBuilder: MediaItem.Builder = MediaItem.Builder()
) {

    /**
     * A media content item with
     * - URI referencing the content source (empty for ad only items)
     * - a [ContentMediaTag] holding the playlist item and the configs,
     * - the playlist item ID as media ID,
     * - a mime type set to MIMETYPE_APPLICATION_MPD if the content type is detected as DASH
     * - live configuration parameters for DASH content
     */
    fun buildContentMediaItem(
        playlistItem: PlayerPlayListItem,
        playerConfig: PlayerConfig,
        remoteConfig: RemoteConfig
    ): MediaItem {
        val uri: Uri
        // Ad-only items get an empty URI; any other item must have a selected manifest URL, or
        // PlayerConfigMissingManifestSourceException is thrown.
        if (!playlistItem.videoConfig.isAdOnly) {
            @Suppress("detekt.ThrowsCount")
            uri = playlistItem.selectedManifest?.url?.let { Uri.parse(it) }
                ?: throw PlayerConfigException.PlayerConfigMissingManifestSourceException
        } else {
            Timber.d("PlayerMediaItemFactory:: building ad only dummy media item")
            uri = Uri.parse("")
        }

        // Because the builder is shared between calls, every field a previous call may have set is
        // overwritten here, including the tag that holds the item and both configs.
        return mediaItemBuilder.setUri(uri).apply {
            setTag(ContentMediaTag(playlistItem, playerConfig, remoteConfig))
            setMediaId(playlistItem.id)
            if (uri.toContentType() == C.CONTENT_TYPE_DASH) {
                setMimeType(MimeTypes.APPLICATION_MPD)
                // The live target, minimum and maximum offsets and the playback speed limits all
                // come from the remote livestream config.
                val livestream: LiveStreamRemoteConfig = remoteConfig.livestream
                setLiveConfiguration(
                    MediaItem.LiveConfiguration.Builder()
                        .setTargetOffsetMs(livestream.targetOffsetMs)
                        .setMinOffsetMs(livestream.minTargetOffsetMs)
                        .setMaxOffsetMs(livestream.maxTargetOffsetMs)
                        .setMinPlaybackSpeed(livestream.minPlaybackSpeed)
                        .setMaxPlaybackSpeed(livestream.maxPlaybackSpeed)
                        .build()
                )
            } else {
                // Clears the mime type and live configuration so values from an earlier DASH item
                // do not carry over to this one.
                setMimeType(null)
                setLiveConfiguration(MediaItem.LiveConfiguration.UNSET)
            }
        }.build()
    }

    fun buildContentMediaItems(
        playlist: List<PlayerPlayListItem>,
        playerConfig: PlayerConfig,
        remoteConfig: RemoteConfig
    ): MutableList<MediaItem> {
        // Keeps the playlist order; if any item throws, no list is returned.
        val mediaItemList = ArrayList<MediaItem>(playlist.size)
        playlist.forEach { item ->
            mediaItemList.add(buildContentMediaItem(item, playerConfig, remoteConfig))
        }
        // Returns a copy of the presized list.
        return mediaItemList.toMutableList()
    }

    fun buildOfflineDownloadMediaItem(content: OfflineDownload): MediaItem {
        // Uses the source at the index chosen by selectMainSourceIndex as the main manifest.
        val source: Source =
            content.downloadManifest.sources[content.downloadManifest.selectMainSourceIndex()]
        val mainManifestUri: String = source.url
        val uriContentType = source.url.let { Uri.parse(it).toContentType() }
        // A fresh builder is used here, so nothing carries over from earlier calls; no live
        // configuration is set, and non-DASH items leave the mime type unset.
        return MediaItem.Builder()
            .setMediaId(content.id)
            .setTag(content)
            .setUri(mainManifestUri)
            .apply {
                if (uriContentType == C.CONTENT_TYPE_DASH) {
                    setMimeType(MimeTypes.APPLICATION_MPD)
                }
            }.build()
    }
}
