/*
 * Classifies the ad group now playing as preroll or midroll from the player's current timeline
 * period, reading player state on the given dispatcher.
 */
package de.cyletra.vp2gen.zenvotor.model

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline

import de.cyletra.player.core.model.videoconfig.advertising.AdType

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class AdTypeProvider(
    val mainDispatcher: CoroutineDispatcher,
) {
    /**
     * ExoPlayer state must be read on its application thread, so the lookup runs on
     * mainDispatcher.
     */
    suspend fun getAdType(player: Player): AdType = withContext(mainDispatcher) {
        val period = player.currentTimeline.getPeriod(player.currentPeriodIndex, Timeline.Period())
        // A group placed at 0 µs plays before content, so it counts as preroll; any other offset
        // is midroll.
        if (period.getAdGroupTimeUs(player.currentAdGroupIndex) == 0L) {
            AdType.PREROLL
        } else {
            AdType.MIDROLL
        }
    }
}
