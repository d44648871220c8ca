/*
 * Keeps timed non-linear ad breaks, keyed by their position in seconds, and plays each one at most
 * once as content playback passes it. initializeSequencer clears old state through release, fills
 * the map, stores the play callback and schedules the plugin for Tick events while Playing. Each
 * Tick reaches onExecute, which passes the content position and the ad-playing flag to playAds.
 * Once the map is empty, playAds calls release, which drops the callback and unschedules the
 * plugin.
 */
package de.cyletra.vp2gen.zenvotor

import androidx.compose.runtime.internal.StabilityInferred
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.vp2gen.PlayerEvent
import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.Tick
import de.cyletra.vp2gen.advertisement.PlayerNonLinearAdAllowedProvider
import de.cyletra.vp2gen.broker.condition.Playing
import de.cyletra.vp2gen.plugin.base.Plugin
import de.cyletra.vp2gen.zenvotor.model.SequencedAdBreak
import de.cyletra.vp2gen.zenvotor.model.TimedRoll
import timber.log.Timber

@StabilityInferred(parameters = 0)
class ZenvotorNonLinearAdSequencer(
    private val errorReportingProvider: PlayerErrorReportingProvider,
    private val pluginEventManager: PluginEventManager,
    private val nonLinearAdAllowedProvider: PlayerNonLinearAdAllowedProvider
) : Plugin() {

    override val name: String
        get() = "ZenvotorNonLinearAdSequencer"

    private var playAdCallback: (suspend (SequencedAdBreak) -> Unit)? = null

    private var unplayedNonLinearRollsByPositionInSec = HashMap<Long, SequencedAdBreak>()

    private fun getLatestAdBreakFromLastFourSeconds(
        unplayedRolls: HashMap<Long, SequencedAdBreak>,
        second: Long
    ): SequencedAdBreak? {
        // Looks back up to three seconds so a break is still found if ticks skip its exact second;
        // for second 12 it checks 12, 11, 10 and 9 and returns the first hit, which is the latest
        // break.
        return unplayedRolls[second] ?: unplayedRolls[second - 1] ?: unplayedRolls[second - 2] ?: unplayedRolls[second - 3]
    }

    private suspend fun playAds(currentPositionInSec: Long, isPlayingAd: Boolean) {
        if (unplayedNonLinearRollsByPositionInSec.isEmpty()) {
            release()
            return
        }
        if (!isPlayingAd) {
            getLatestAdBreakFromLastFourSeconds(unplayedNonLinearRollsByPositionInSec, currentPositionInSec)
                ?.let {
                    // The break is removed even when non-linear ads are not allowed, so a
                    // disallowed break is skipped rather than tried again on later ticks.
                    removeLatestAdBreakFromLastFourSeconds(unplayedNonLinearRollsByPositionInSec, currentPositionInSec)
                    if (nonLinearAdAllowedProvider.getIsNonLinearAdAllowed()) {
                        playAdCallback?.invoke(it)
                    }
                }
        }
    }

    private fun removeLatestAdBreakFromLastFourSeconds(
        unplayedRolls: HashMap<Long, SequencedAdBreak>,
        second: Long
    ) {
        // Uses the same order as the lookup, so it removes the break that was just returned.
        unplayedRolls.remove(second) ?: unplayedRolls.remove(second - 1) ?: unplayedRolls.remove(second - 2)
        ?: unplayedRolls.remove(second - 3)
    }

    private fun validationPositionForTimedRoll(position: Long) {
        // A duplicate position only leaves a breadcrumb, and the later slot then overwrites the
        // earlier one in the map.
        if (unplayedNonLinearRollsByPositionInSec[position] != null) {
            errorReportingProvider.leaveBreadcrumb("AdSlot misconfiguration! Two slots configured for the same position in timeline.")
        }
    }

    suspend fun initializeSequencer(
        adSlots: List<SequencedAdBreak>,
        playAdCallback: suspend (SequencedAdBreak) -> Unit
    ) {
        // Clears any earlier slots, callback and schedule, so calling this again starts fresh.
        release()

        adSlots.forEach {
            when (it.type) {
                is TimedRoll -> {
                    validationPositionForTimedRoll(it.type.position)
                    unplayedNonLinearRollsByPositionInSec[it.type.position] = it
                }

                else -> Timber.w("ZenvotorNonLinearAdSequencer used with unsupported ZenvotorRoll")
            }
        }

        this.playAdCallback = playAdCallback
        pluginEventManager.schedule(this, setOf(Tick::class), conditions = listOf(Playing()))
    }

    override suspend fun onExecute(event: PlayerEvent, reasons: List<Any>) {
        // The cast relies on the plugin being scheduled only for Tick in initializeSequencer.
        with(event as Tick) {
            playAds(playerState.contentPosition, playerState.isAdPlaying)
        }
    }

    suspend fun release() {
        errorReportingProvider.leaveBreadcrumb("ZenvotorNonLinearAdSequencer[$this]::release called")
        playAdCallback = null
        unplayedNonLinearRollsByPositionInSec = HashMap()
        pluginEventManager.remove(this)
    }
}
