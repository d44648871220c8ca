/*
 * Derives the ad progress indicator from the ad state and the content's playing flag. The start
 * value is the fraction of the ad already played, and the animation length is the time left. Null
 * is emitted when a time is missing or nothing remains. A tolerant comparison drops updates that
 * would barely move the indicator, and the upstream work runs on the injected dispatcher.
 */
package de.cyletra.player.basic.ui.components.ad.usecase

import de.cyletra.player.basic.ui.components.ad.model.AdProgressState
import de.cyletra.vp2gen.PlayerControlsApi
import de.cyletra.vp2gen.model.advertising.PlayerAdState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlin.math.abs
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class PlayerBasicUIAdProgressUseCase(
    private val controlsApi: PlayerControlsApi,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    operator fun invoke(asStateFlow: Flow<PlayerAdState?>): Flow<AdProgressState?> {
        // The playing flag is deduplicated before combining, so other content state changes don't
        // re-run the computation.
        return combine(
            asStateFlow,
            controlsApi.getContentStateFlow().map { it.isPlaying }.distinctUntilChanged(),
        ) { adState: PlayerAdState?, isPlaying: Boolean ->
            val commercialsCurrentTimeInSec = adState?.commercialsCurrentTimeInSec
            val commercialsDurationInSec = adState?.commercialsDurationInSec

            if (
                commercialsDurationInSec != null &&
                commercialsCurrentTimeInSec != null &&
                commercialsDurationInSec - commercialsCurrentTimeInSec > 0
            ) {
                // Example: 10 s played of 40 s gives startValue 0.25 and a 30 s animation; paused
                // is the inverse of isPlaying.
                AdProgressState(
                    paused = !isPlaying,
                    startValue = commercialsCurrentTimeInSec.toFloat() / commercialsDurationInSec.toFloat(),
                    animationDuration =
                        (commercialsDurationInSec - commercialsCurrentTimeInSec).toDuration(
                            DurationUnit.SECONDS,
                        ),
                )
            } else {
                null
            }
        }.distinctUntilChanged(this::progressAreEqual)
            .flowOn(ioDispatcher)
    }

    private fun progressAreEqual(
        old: AdProgressState?,
        new: AdProgressState?,
    ): Boolean {
        if (old == null && new == null) {
            return true
        }

        // Two states count as equal when paused matches, start values differ by under 1/32 and
        // remaining times by at most one whole second; 0.25/30 s followed by 0.27/29 s is not
        // re-emitted.
        if (old != null && new != null) {
            return old.paused == new.paused &&
                abs(old.startValue - new.startValue) < 1f / 32f &&
                abs((old.animationDuration - new.animationDuration).inWholeSeconds) <= 1
        }

        // A switch between null and non-null is always emitted.
        return false
    }
}
