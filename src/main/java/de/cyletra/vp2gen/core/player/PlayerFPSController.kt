/*
 * Collects frame-rate samples reported through onFPSChanged and republishes them for content
 * playback only. Each non-negative sample is handled in a launched coroutine: it is emitted raw on
 * fpsFlow, stored with the content id and a timestamp in a rolling list of at most 60 entries on
 * lastFpsFlow, averaged into fps60Flow, and written as text to the error-reporting tab. Samples
 * are dropped when there is no player, an ad is playing, or the media item has no content tag.
 * Player state is read on the main dispatcher, and a mutex serializes changes to the rolling list.
 */
package de.cyletra.vp2gen.core.player

import androidx.annotation.VisibleForTesting
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.playerconfig.PlayerConfigProvider
import de.cyletra.player.core.model.exception.PlayerConfigException
import de.cyletra.player.core.model.exception.PlayerConfigNotInitializedException
import de.cyletra.vp2gen.config.PlayerTimeProvider
import de.cyletra.vp2gen.extension.contentMediaTag
import de.cyletra.vp2gen.model.PlayerFPS
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

internal class PlayerFPSController(
    private val timeProvider: PlayerTimeProvider,
    private val coroutineScope: CoroutineScope,
    private val playerProvider: PlayerProvider,
    private val errorReportingProvider: PlayerErrorReportingProvider,
    private val playerConfigProvider: PlayerConfigProvider,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) : PlayerFPSProvider, PlayerFPSListener {
    /**
     * replay = 1 gives a late collector the most recent raw sample at once.
     */
    private val fpsMutableFlow = MutableSharedFlow<Double>(replay = 1)
    override val fpsFlow = fpsMutableFlow as Flow<Double>

    private val fps60MutableFlow = MutableSharedFlow<Double>(replay = 1)
    override val fps60Flow = fps60MutableFlow as Flow<Double>

    private val lastFpsMutex = Mutex()
    /**
     * Starts empty; ArrayList(60) only sets the capacity. Each update emits a new list instead of
     * changing the current one.
     */
    private val lastFpsMutableFlow = MutableStateFlow<List<PlayerFPS>>(ArrayList(60))
    override val lastFpsFlow = lastFpsMutableFlow as StateFlow<List<PlayerFPS>>

    private fun addToBugsnagTab(fpsList: List<Double>) {
        try {
            playerConfigProvider.getPlayerConfig().client.also {
                val fps: String =
                    fpsList.joinToString(transform = { "%.2f".format(Locale.US, it) })

                errorReportingProvider.addToTab(
                    "Player",
                    "FPS",
                    fps,
                    false,
                    it,
                )
            }
        } catch (e: PlayerConfigNotInitializedException) {
            // With no initialized config there is no client, so the tab is skipped and the error
            // is only logged.
            Timber.e(e)
        }
    }

    private suspend fun contentIdNullIfPlayingAd(): String? {
        val player = playerProvider.playerOrNull ?: return null

        // Returning null here keeps frames from ad playback out of every flow.
        if (withContext(mainDispatcher) { player.isPlayingAd }) {
            return null
        }

        return try {
            withContext(mainDispatcher) { player.currentMediaItem }
                ?.contentMediaTag()
                ?.playlistItem
                ?.videoConfig
                ?.meta
                ?.id
        } catch (e: PlayerConfigException.PlayerConfigMissingContentTagException) {
            // A media item without a content tag is treated like an ad, and its sample is dropped.
            null
        }
    }

    internal fun clear() {
        // Only the rolling list is reset; the replayed values of fpsFlow and fps60Flow stay as
        // they were.
        lastFpsMutableFlow.value = listOf()
    }

    // The first value always counts; later negative values are skipped.
    @VisibleForTesting
    fun fps60(fps: List<Double>): Double {
        if (fps.isEmpty()) {
            return 0.0
        }
        var count = 1
        // reduce seeds sum with the first element, so [30, -1, 60] gives 90 / 2 = 45.0.
        return fps.reduce { sum, value ->
            if (value < 0) {
                sum
            } else {
                count++
                sum + value
            }
        } / count
    }

    override fun onFPSChanged(fps: Double) {
        // Negative values are rejected before any coroutine starts, so the stored list never holds
        // them.
        if (fps < 0) {
            return
        }

        coroutineScope.launch {
            // The time is read before suspending on the main dispatcher, so it marks when the
            // sample was handled.
            val currentTimeInMs = timeProvider.currentTimeInMs
            val contentId = contentIdNullIfPlayingAd() ?: return@launch

            fpsMutableFlow.emit(fps)

            // Launched coroutines can overlap; without the lock, two could copy the same list and
            // one sample would be lost.
            val lastFps = lastFpsMutex.withLock {
                val fpsList: MutableList<PlayerFPS> = lastFpsMutableFlow.value.toMutableList()

                // Removing the oldest entry first keeps the list at no more than 60 samples.
                if (fpsList.size >= 60) {
                    fpsList.removeAt(0)
                }

                fpsList.add(PlayerFPS(contentId, fps, currentTimeInMs))

                lastFpsMutableFlow.emit(fpsList)
                fpsList
            }

            val fpsList = lastFps.map { it.fps }

            fps60MutableFlow.emit(fps60(fpsList))

            addToBugsnagTab(fpsList)
        }
    }
}
