package de.cyletra.vp2gen.quality.model.usecase

import de.cyletra.player.core.model.quality.PlayerVideoQuality
import de.cyletra.player.core.model.util.DeviceDetection
import de.cyletra.vp2gen.util.PlayerScreenSizeProvider

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

import timber.log.Timber

/**
 * Provides the flows for the video qualities that are supported by the video player and fit in the current screen.
 */
class PlayerAvailableVideoQualitiesUseCase(
    private val videoFormatUseCase: PlayerVideoFormatUseCase,
    private val deviceDetection: DeviceDetection,
    private val screenSizeProvider: PlayerScreenSizeProvider,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    /**
     * Lazy so every caller gets this one flow instance. Nothing is emitted until both the format
     * flow and the screen size flow have emitted at least once.
     */
    val availableVideoQualitiesFlow: Flow<List<PlayerVideoQuality>> by lazy {
        videoFormatUseCase.videoFormatFlow
            // Combine the video formats flow with the screen size flow
            .combine(screenSizeProvider.screenSizeFlow) { videoFormats, screenSize ->
                Timber.d("availableVideoQualitiesFlow ${videoFormats.hashCode()} screenSize=${screenSize.hashCode()}")
                // On TV devices, return all formats without filtering by screen size
                if (deviceDetection.isTV()) {
                    return@combine videoFormats
                }
                val widthPixels = screenSize.widthPixels
                // Height is read from the provider each time this block runs, not taken from the
                // emitted screenSize.
                val screenHeight = screenSizeProvider.screenHeight
                // Filter out formats that exceed screen dimensions
                val filteredFormats = videoFormats.filter {
                    // Both bounds are inclusive, so a 1920x1080 format fits a screen 1920 wide and
                    // 1080 high.
                    it.width <= widthPixels && it.height <= screenHeight
                }.toMutableList()
                // If no formats fit on screen, include the first format
                // as fallback so there is always something to display
                if (filteredFormats.isEmpty()) {
                    // If the format list is empty, the result stays empty.
                    videoFormats.firstOrNull()?.let {
                        filteredFormats += it
                    }
                }
                // This list can hold the same size more than once. The map below keeps each
                // width/height pair once, in first-seen order.
                filteredFormats
            }
            .map {
                // Create video Qualities from the distinct sizes of the filtered formats
                it.map { videoFormat -> videoFormat.width to videoFormat.height }
                    .toSet()
                    .map { qualitySet ->
                        PlayerVideoQuality(
                            width = qualitySet.first,
                            height = qualitySet.second,
                        )
                    }
            }
            .flowOn(ioDispatcher)
    }
}
