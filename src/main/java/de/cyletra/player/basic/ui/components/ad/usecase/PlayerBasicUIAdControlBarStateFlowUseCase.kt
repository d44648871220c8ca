/*
 * Turns a stream of player ad states into the ad control bar state by combining each ad state with
 * the saved UI configs, so a change in either stream yields a new value. The result is null unless
 * every ad field is present and the current ad number is positive. Repeated equal results are
 * dropped, and the upstream work runs on the injected dispatcher.
 */
package de.cyletra.player.basic.ui.components.ad.usecase

import de.cyletra.player.basic.ui.components.ad.model.AdControlBarState
import de.cyletra.player.basic.ui.config.PlayerBasicUIConfig
import de.cyletra.player.basic.ui.config.PlayerBasicUiConfigProvider
import de.cyletra.vp2gen.model.advertising.PlayerAdState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class PlayerBasicUIAdControlBarStateFlowUseCase(
    private val basicUiConfigProvider: PlayerBasicUiConfigProvider,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * combine emits nothing until both the ad flow and savedConfigsFlow have emitted at least
     * once.
     */
    operator fun invoke(adStateFlow: Flow<PlayerAdState?>): Flow<AdControlBarState?> {
        return adStateFlow.combine(basicUiConfigProvider.savedConfigsFlow) { adState, savedConfigs ->
            // Extract values
            val commercialsCurrentTimeInSec = adState?.commercialsCurrentTimeInSec
            val commercialsDurationInSec = adState?.commercialsDurationInSec
            val currentAdInAdSlot = adState?.currentAdInAdSlot
            val adsInAdSlot = adState?.adsInAdSlot
            val durationLeftInSec = adState?.durationLeftInSec

            // Current time and duration are only checked for presence and are not used in the
            // result; currentAdInAdSlot = 0 also yields null even when every other field is set.
            if (
                commercialsCurrentTimeInSec == null ||
                commercialsDurationInSec == null ||
                currentAdInAdSlot == null ||
                adsInAdSlot == null ||
                durationLeftInSec == null ||
                currentAdInAdSlot <= 0
            ) {
                null
            } else {
                // Compute isSkippable
                val isSkippable = savedConfigs.any { config -> config is PlayerBasicUIConfig.WithFullscreenMode }

                // allowFullscreen is true when any saved config is a WithFullscreenMode, whatever
                // the ad is; an empty config list gives false.
                AdControlBarState(
                    currentAdIndex = currentAdInAdSlot,
                    adGroupLength = adsInAdSlot,
                    durationLeftInSec = durationLeftInSec.toDuration(DurationUnit.SECONDS),
                    allowFullscreen = isSkippable,
                )
            }
        }.distinctUntilChanged()
            .flowOn(ioDispatcher)
    }
}
