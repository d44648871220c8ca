package de.cyletra.vp2gen.audio

import android.graphics.Bitmap
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Delegates setup of background image while playing in background. Takes care of caching.
 */
class PlayerAudioImageController(
    private val videoConfigProvider: PlayerVideoConfigProvider,
    private val coroutineScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) {

    internal var cachedAudioImage: AudioImage? = null
    private val retrieveMutex = Mutex()

    /**
     * Immutable container for bitmap and the video config id the bitmap was loaded for.
     */
    data class AudioImage(
        val id: String,
        val image: Bitmap?,
    )

    /**
     * Use cached (or load fresh) background image without blocking the thread.
     */
    fun applyImage(
        retrieveImageCallback: PlayerAudioImageCallback,
        imageReadyCallback: PlayerNotificationManager.BitmapCallback
    ) {
        coroutineScope.launch(ioDispatcher) {
            // Serializes calls so concurrent launches neither retrieve the same image twice nor
            // overwrite the cache out of order. The lock stays held through the main-thread
            // callback.
            retrieveMutex.withLock {
                // Without a config nothing is loaded and the callback is never called.
                val config = videoConfigProvider.getVideoConfig() ?: return@launch

                val cached = cachedAudioImage

                // Only one entry is kept; a new config id replaces it.
                if (cached == null || cached.id != config.meta.id) {
                    // No cached background image -> retrieve image. Can be null.
                    val image = retrieveImageCallback.retrieveImage(config)
                    // A null image is cached as well, so for the same id retrieval is not retried
                    // and no callback fires.
                    cachedAudioImage = AudioImage(config.meta.id, image)
                    if (image != null) {
                        // When image could be retrieved, notify callback.
                        withContext(mainDispatcher) {
                            imageReadyCallback.onBitmap(image)
                        }
                    }

                } else if (cached.image != null) {
                    // Image is already in cache. Notify callback.
                    withContext(mainDispatcher) {
                        imageReadyCallback.onBitmap(cached.image)
                    }
                }
            }
        }

    }

}
