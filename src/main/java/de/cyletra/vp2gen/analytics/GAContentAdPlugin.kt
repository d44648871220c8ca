/*
 * Sends a Google Analytics "preroll" event each time the plugin runs, carrying the shared
 * tracking's custom dimensions and metrics. The work runs in a coroutine launched on the injected
 * scope. Each run reads the player state and advances a per-instance ad counter. It then
 * overwrites dimensions and metrics on gaTracking and sends the event with the values read back
 * from it.
 */
package de.cyletra.vp2gen.analytics

import de.cyletra.vp2gen.Event
import de.cyletra.vp2gen.core.VideoPlayer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class GAContentAdPlugin(
    gaTracking: GATracking,
    private val label: String,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val metricsCallback: (() -> Map<Int, Float>)? = null
) : GAReportingPlugin(gaTracking) {
    // Counts the ads started so far; used to derive the ad slot
    private var adStartCounter = 0

    private val coroutineScope: CoroutineScope by inject()

    override val name = "GoogleAnalyticsContentAdPlugin"

    override suspend fun onExecute(player: VideoPlayer, event: Event, reasons: List<Any>) {
        // launch returns at once, so onExecute finishes before the event is sent.
        coroutineScope.launch(ioDispatcher) {
            val playerState = player.getPlayerState()

            // Incremented before getAdSlot reads it, so the first ad passes 1, the second 2.
            adStartCounter++
            gaTracking.config.trackingAdapter.apply {
                // Applied before the new values, so the later call wins for any key both set.
                gaTracking.setCustomDimensions(cDClearingMap)
                // With mapOf and plus, a later pair for an equal key replaces an earlier one, so
                // entries from map override the listed pairs.
                gaTracking.setCustomDimensions(
                    mapOf(
                        getPayStatus(),
                        chapter,
                        adBlock,
                        getContentTitle(),
                        getContentId(),
                        getContentLength(),
                        getStartType(),
                        getFormat(),
                        getGenre(),
                        playerVersion,
                        reportingVersion,
                        getAdSlot(adStartCounter),
                        getAdId(playerState),
                        getLength()
                    )
                        .plus(map)
                )

                gaTracking.setCustomMetrics(cMClearingMap)
                // Callback metrics are set only when a callback was given.
                metricsCallback?.let { gaTracking.setCustomMetrics(it()) }

                // The metrics and dimensions are read back from gaTracking, so this call must come
                // after both set calls.
                sendEvent(
                    category = getCategory(),
                    action = "preroll",
                    label = label,
                    metrics = gaTracking.getMetrics(),
                    dimensions = gaTracking.getDimensions()
                )
            }
        }
    }
}
