/*
 * Reads a media file's duration by running a blocking metadata read on the injected executor while
 * the caller suspends on the IO dispatcher. Errors, timeouts and missing or unparsable values all
 * come back as zero, so callers never see null or an exception other than cancellation.
 */
package de.obvovan.stern.ui.home.helpers

import android.media.MediaMetadataRetriever
import de.obvovan.stern.utils.dispatchers.di.qualifier.IoDispatcher
import java.util.concurrent.CancellationException
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutorService
import javax.inject.Inject
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.future.await
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class MediaDataExtractor @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val executor: ExecutorService,
) {
    /**
     * Reads the duration of the media at [path]. Returns [Duration.ZERO] on failure or
     * when the read does not finish within 3 seconds.
     */
    suspend fun extractDuration(path: String): Duration = withContext(dispatcher) {
        return@withContext try {
            withTimeoutOrNull(3.toDuration(DurationUnit.SECONDS)) {
                CompletableFuture.supplyAsync(
                    {
                        // Skips the read if the timeout scope is no longer active when the
                        // executor starts the task, for example after it sat in the queue past
                        // three seconds.
                        if (isActive) {
                            // One retriever per call, created and released on the executor
                            // thread that uses it.
                            val retriever = MediaMetadataRetriever()
                            try {
                                retriever.setDataSource(path)

                                // The value is milliseconds as text, so "125000" becomes 2m 5s. A
                                // missing or non-numeric value gives null, which the final elvis
                                // turns into zero.
                                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                                    ?.toLongOrNull()
                                    ?.milliseconds
                            } finally {
                                // Runs in finally, so the retriever is released even when
                                // setDataSource throws.
                                retriever.release()
                            }
                        } else {
                            null
                        }
                    },
                    executor,
                )
                    .await()
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the caller is not swallowed as a zero result.
            throw e
        } catch (e: Exception) {
            // Exceptions thrown on the executor are rethrown by await and end here.
            Duration.ZERO
        }
    } ?: Duration.ZERO
}
