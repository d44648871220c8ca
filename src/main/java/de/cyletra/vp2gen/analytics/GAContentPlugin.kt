package de.cyletra.vp2gen.analytics

import de.cyletra.vp2gen.Event
import de.cyletra.vp2gen.Tick
import de.cyletra.vp2gen.model.meta.PlayerState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.inject

/**
 * GAContentPlugin is used for setting parameters in [GATracking] related to the content a user
 * selected to be played in the player.
 *
 * Default settings performed in this plugin are:
 *
 * - Resets all previously set dimensions and sets the content dimensions.
 * - Resets all previously set metrics.
 *
 * If [controls] is set, the category "player" with the action "controls" and the given label is tracked,
 * otherwise the category will be fetched with [getCategory] and tracked with the action "content".
 */
public class GAContentPlugin(
    gaTracking: GATracking,
    private val label: String,
    private val controls: Boolean,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val metricsCallback: (suspend (currentPlayerState: PlayerState?) -> Map<Int, Float>)? = null,
) : GAReportingPlugin(gaTracking) {

    public override val name: String
        get() = "GoogleAnalyticsContentPlugin"

    private val coroutineScope: CoroutineScope by inject()

    override suspend fun onExecute(event: Event, reasons: List<Any>) {
        // Work runs in the injected scope on ioDispatcher, so onExecute returns before anything is
        // sent.
        coroutineScope.launch(ioDispatcher) {
            val config = gaTracking.config
            val trackingAdapter: GATrackingAdapter = config.trackingAdapter

            // The controls event goes out before the dimensions are replaced, so it still carries
            // the previous content's dimensions, with custom metrics emptied.
            if (controls) {
                gaTracking.customMetrics = emptyMap()
                trackingAdapter.sendEvent(
                    "player",
                    "controls",
                    label,
                    metrics = gaTracking.metrics,
                    dimensions = gaTracking.dimensions,
                )
            }

            gaTracking.customDimensions = cDClearingMap

            // With Map plus, later entries win on duplicate keys: map overrides the getter values,
            // and clientCustomDimensions overrides both.
            gaTracking.customDimensions = mapOf(
                getPayStatus(),
                chapter,
                contentBlock,
                getContentTitle(),
                getContentId(),
                getContentLength(),
                getStartType(),
                getFormat(),
                getGenre(),
                playerVersion,
                reportingVersion,
                getStation(),
                getLength(),
                streamQuality,
                sound,

            ) + map + clientCustomDimensions

            // Reset custom metrics
            gaTracking.customMetrics = cMClearingMap
            // The player state is null unless the event is a Tick. Without a callback, the
            // clearing map stays as the custom metrics.
            metricsCallback?.also { metricsNotNull ->
                val currentState = (event as? Tick)?.playerState
                gaTracking.customMetrics = metricsNotNull.invoke(currentState)
            }

            // The content event is sent only after the dimensions and metrics have been replaced.
            if (controls.not()) {
                trackingAdapter.sendEvent(
                    getCategory(),
                    "content",
                    label,
                    metrics = gaTracking.metrics,
                    dimensions = gaTracking.dimensions,
                )
            }
        }
    }
}
