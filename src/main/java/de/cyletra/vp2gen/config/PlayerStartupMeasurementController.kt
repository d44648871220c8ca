/*
 * Records named start and end timestamps for player startup phases and logs how long each pair
 * took. start and end each launch a coroutine that changes a shared map under a mutex, so the map
 * is updated after they return. onPrepare clears the map, keeping only the initial-connect entry,
 * and opens the playout measurement. onPrepareComplete closes it and schedules this plugin for
 * ad-start and before-content-start events. The first of those events to arrive logs the time
 * since playout start, then the plugin removes itself. Log text becomes an error-reporting
 * breadcrumb when a player config can be read, otherwise a debug log line.
 */
package de.cyletra.vp2gen.config

import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.internal.StabilityInferred

import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.playerconfig.PlayerConfigProvider
import de.cyletra.player.core.model.exception.PlayerConfigNotInitializedException
import de.cyletra.vp2gen.BeforeContentStart
import de.cyletra.vp2gen.OnAdStarted
import de.cyletra.vp2gen.PlayerEvent
import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.config.model.PlayerStartupMeasurement
import de.cyletra.vp2gen.plugin.base.Plugin

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import timber.log.Timber

@StabilityInferred(parameters = 0)
internal class PlayerStartupMeasurementController(
    private val timeProvider: PlayerTimeProvider,
    private val pluginEventManager: PluginEventManager,
    private val coroutineScope: CoroutineScope,
    private val playerConfigProvider: PlayerConfigProvider,
    private val errorReportingProvider: PlayerErrorReportingProvider
) : Plugin(), PlayerStartupMeasurementProvider {

    override val name = "PlayerStartupMeasurementController"

    /**
     * Every read and write of measurements goes through this lock.
     */
    private val measurementsMutex = Mutex()
    /**
     * Keyed by measurement name, so starting the same name again replaces its earlier entry.
     */
    private var measurements = HashMap<String, PlayerStartupMeasurement>()

    /**
     * Set by the first matching event after a reset; each event handler checks the other field to
     * see whether its counterpart already fired.
     */
    private var adStartedMs: Long? = null
    private var beforeContentStartMs: Long? = null

    override fun start(name: String, time: Long?) {
        // The time is taken before launching, so it reflects the moment of the call rather than
        // when the coroutine runs.
        val currentTime = time ?: timeProvider.currentTimeInMs

        coroutineScope.launch {
            measurementsMutex.withLock {
                measurements[name] = PlayerStartupMeasurement(
                    name, currentTime, null
                )
            }
        }
    }

    override fun end(name: String, time: Long?) {
        val currentTime = time ?: timeProvider.currentTimeInMs

        coroutineScope.launch {
            var addedMeasurement: PlayerStartupMeasurement? = null

            measurementsMutex.withLock {
                val measurement = measurements[name]
                if (measurement != null) {
                    // Example: a start of 1000 and an end of 1350 later log "350 ms took" followed
                    // by the name.
                    measurements[name] = measurement.copy(end = currentTime)
                    addedMeasurement = measurements[name]
                } else {
                    // An end with no stored start only logs an error and stores nothing.
                    Timber.e("PlayerStartupMeasurementController::addEnd called before addStart for $name")
                }
            }

            addedMeasurement?.let {
                log("${timeBetweenMs(it.start, it.end)} took $name")
            }
        }
    }

    @VisibleForTesting
    fun timeBetweenMs(start: Long?, end: Long?): String {
        // If either value is missing, both raw values are shown, e.g. start null and end 500 give
        // "500 - null ms".
        return if (start != null && end != null) {
            "${end.minus(start)} ms"
        } else {
            "$end - $start ms"
        }
    }

    override suspend fun onExecute(event: PlayerEvent, reasons: List<Any>) {
        // Null if the playout start has not been stored yet, which leads to the fallback text of
        // timeBetweenMs.
        val playoutStart = measurementsMutex.withLock {
            measurements[PREPARE_PLAYOUT]?.start
        }

        when (event) {
            is OnAdStarted -> {
                val currentTime = timeProvider.currentTimeInMs
                adStartedMs = currentTime
                // if beforeContentStart wasn't called yet, we assume that we are running pre-roll and measure accordingly
                if (beforeContentStartMs == null) {
                    log("Time until playing ${timeBetweenMs(playoutStart, currentTime)}")
                }
                // Removing the plugin here means the later of the two events is never handled.
                unRegister()
            }
            is BeforeContentStart -> {
                val currentTime = timeProvider.currentTimeInMs
                beforeContentStartMs = currentTime
                // if adStarted wasn't called yet, we assume that no pre-roll is running and we measure the time accordingly
                if (adStartedMs == null) {
                    log("Time until playing ${timeBetweenMs(playoutStart, currentTime)}")
                }
                unRegister()
            }
        }
    }

    suspend fun onPrepare() {
        // reset is awaited, but start only launches its write, so the new entry appears
        // afterwards.
        reset()
        start(PREPARE_PLAYOUT)
    }

    // clears all measurements except the initial connect one
    private suspend fun reset() {
        measurementsMutex.withLock {
            val initialConnect = measurements[INITIAL_CONNECT]
            // Clearing everything, then putting back the saved initial-connect entry, keeps that
            // one measurement across preparations.
            measurements.clear()
            if (initialConnect != null) {
                measurements[initialConnect.name] = initialConnect
            }
        }
        adStartedMs = null
        beforeContentStartMs = null
    }

    private fun register() {
        pluginEventManager.schedule(
            this,
            setOf(OnAdStarted::class, BeforeContentStart::class)
        )
    }

    fun onPrepareComplete() {
        end(PREPARE_PLAYOUT)
        // Events are only delivered once this runs, so neither event is handled before preparation
        // completes.
        register()
    }

    private suspend fun unRegister() {
        pluginEventManager.remove(this)
    }

    @VisibleForTesting
    internal fun log(text: String) {
        coroutineScope.launch {
            try {
                // Called only to probe readiness; the uninitialized-config exception sends the
                // text to the debug log instead.
                playerConfigProvider.getPlayerConfig()
                errorReportingProvider.leaveBreadcrumb("$name::$text")
            } catch (e: PlayerConfigNotInitializedException) {
                // uninitialized, cannot leave a breadcrumb
                Timber.d("$name::$text")
            }
        }
    }

    private companion object {
        private const val PREPARE_PLAYOUT = "PlayerPlayoutConfigurator.prepare"
        private const val INITIAL_CONNECT = "INITIAL smartClientCore.connect"
    }
}
