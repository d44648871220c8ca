package de.cyletra.vp2gen.webvtt

import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.util.nullIfEmpty
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 *  Controller to get and handle remote provided vtt files for timeline thumbnail previews.
 */
class PlayerThumbnailController (
    private val networkDataSource: PlayerThumbnailNetworkDataSource,

    private val playerVideoConfigProvider: PlayerVideoConfigProvider,
    private val playerSimpleWebvttParser: PlayerSimpleWebvttParser,

    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
): PlayerThumbnailProvider {

    /**
     *  It is possible to fetch all thumbnails in one fetch and thus providing a list of thumbnails.
     *  The order of the list will be as the webvtt.
     *
     *  If there is no thumbnails URL or the fetch returns no content,
     *  then an empty list will be returned.
     *
     *  Setting or changing the thumbnails URL anywhere will cause this function
     *  to automatically start working with the new URL.
     */
    override suspend fun fetchThumbnails(): List<PlayerThumbnail> = withContext(ioDispatcher) {

        // Runs on ioDispatcher, so the network fetch and parsing stay off the caller's thread.
        val currentPlaylistItem = this@PlayerThumbnailController.playerVideoConfigProvider.getCurrentPlaylistItem()
        // A missing item, manifest or thumbnails URL returns an empty list without any network
        // call.
        val thumbnailsUrl = currentPlaylistItem?.selectedManifest?.manifest?.thumbnails ?: return@withContext emptyList()
        // An empty URL string is treated the same as a missing one.
        val preparedThumbnailsUrl = thumbnailsUrl.nullIfEmpty() ?: return@withContext emptyList()

        val webvttContent = this@PlayerThumbnailController.networkDataSource.fetch(preparedThumbnailsUrl) ?: return@withContext emptyList()
        // The source URL is passed so the parser can resolve relative sprite paths against it.
        return@withContext this@PlayerThumbnailController.playerSimpleWebvttParser.parse(webvttContent, preparedThumbnailsUrl)
    }

    /**
     *  Calls [fetchThumbnails] again each time the current playlist item flow emits.
     */
    override fun getThumbnailFlow(): Flow<List<PlayerThumbnail>> {
        // The emitted item is ignored; fetchThumbnails reads the current item again itself.
        return this@PlayerThumbnailController.playerVideoConfigProvider.currentPlaylistItemFlow
            .map { this@PlayerThumbnailController.fetchThumbnails() }
    }

}
