/*
 * Turns each track update from the provider into a list of playable video formats, ordered from
 * smallest to largest picture. Only supported, selected video groups count, and within them only
 * supported tracks with a known width and height. A null track update or no matching group gives
 * an empty list. The mapping runs on the injected dispatcher, which is IO by default.
 */
package de.cyletra.vp2gen.quality.model.usecase

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import de.cyletra.vp2gen.core.player.PlayerTrackProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class PlayerVideoFormatUseCase(
    private val trackProvider: PlayerTrackProvider,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    val videoFormatFlow: Flow<List<Format>> by lazy {
        trackProvider.trackFlow
            .map { tracks ->
                val videoFormats = tracks?.groups
                    ?.filter { group ->
                        group.type == C.TRACK_TYPE_VIDEO &&
                            group.isSupported &&
                            group.isSelected
                    }
                    .orEmpty()
                    .flatMap { group ->
                        (0 until group.length).mapNotNull { trackIndex ->
                            if (group.isTrackSupported(trackIndex)) {
                                // A format whose width or height is Format.NO_VALUE is dropped, so
                                // the sort key below is always a real pixel count.
                                group.getTrackFormat(trackIndex)
                                    .takeIf { format ->
                                        format.width != Format.NO_VALUE && format.height != Format.NO_VALUE
                                    }
                            } else null
                        }
                    }.toMutableList()
                // Sorting by area puts 1280x720 (921600) before 1920x1080 (2073600); sortBy is
                // stable, so equal areas keep their track order.
                if (videoFormats.size > 1) videoFormats.sortBy { it.width * it.height }
                videoFormats
            }
            .flowOn(ioDispatcher)
    }
}
