/*
 * Builds an ExoPlayer DownloadHelper for one offline download: the content becomes a MediaItem, a
 * download media source is made from that item, and both go to the helper with the track selector
 * parameters fixed at construction.
 */
package de.cyletra.vp2gen.offline

import android.content.Context
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import de.cyletra.vp2gen.core.player.PlayerMediaItemFactory
import de.cyletra.vp2gen.offline.model.OfflineDownload

class DownloadHelperFactory(
    context: Context,
    private val downloadMediaSourceFactory: PlayerDownloadMediaSourceFactory,
    private val mediaItemFactory: PlayerMediaItemFactory,
    private val trackSelectorParameters: DefaultTrackSelector.Parameters = DefaultTrackSelector(context).parameters
) {

    fun createDownloadHelper(content: OfflineDownload): DownloadHelper {
        val mediaItem = mediaItemFactory.buildOfflineDownloadMediaItem(content)
        // No renderer capabilities are passed, so the helper has no renderers to run track
        // selection for.
        return DownloadHelper(
            mediaItem,
            downloadMediaSourceFactory.createMediaSource(mediaItem),
            trackSelectorParameters,
            emptyArray()
        )
    }
}
