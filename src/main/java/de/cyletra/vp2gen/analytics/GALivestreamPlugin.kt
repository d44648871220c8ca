/*
 * Sends a livestream "content" event to the tracking adapter on a background dispatcher each time
 * the plugin executes. Each run resets the shared GATracking's custom dimensions and metrics,
 * fills them from the plugin's helper values, inherited maps and the optional metrics callback,
 * then reads metrics and dimensions back for the send.
 */
package de.cyletra.vp2gen.analytics

import de.cyletra.vp2gen.Event
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.inject

internal class GALivestreamPlugin(
  gaTracking: GATracking,
  private val label: String,
  private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
  private val metricsCallback: (() -> Map<Int, Float>)? = null
) : GAReportingPlugin(gaTracking) {

  /**
   * Koin's inject() resolves the scope lazily, on the first call to onExecute.
   */
  private val coroutineScope: CoroutineScope by inject()

  override val name: String
    get() = "GoogleAnalyticsLivestreamPlugin"

  public override suspend fun onExecute(event: Event, reasons: List<Any>) {
    // The method returns as soon as the job is launched, so callers cannot wait for the send.
    coroutineScope.launch(ioDispatcher) {
      val trackingAdapter = gaTracking.config.trackingAdapter
      // Clear previously set dimensions before applying the new ones
      gaTracking.customDimensions = cDClearingMap
      // With plus, later maps replace equal keys, so clientCustomDimensions override map, which
      // overrides the helper pairs.
      gaTracking.customDimensions =
        mapOf(
            getPayStatus(),
            getLivestreamTitle(),
            getContentId(),
            playerVersion,
            reportingVersion,
            getFormat(),
            getStation(),
            streamQuality,
            sound,
          )
          .plus(map)
          .plus(clientCustomDimensions)
      // Without a callback, the clearing map remains the custom metrics for this event.
      gaTracking.customMetrics = cMClearingMap
      metricsCallback?.let {
        gaTracking.customMetrics = it()
      }
      trackingAdapter.sendEvent(
        category = getCategory(),
        action = "content",
        label = label,
        metrics = gaTracking.metrics,
        dimensions = gaTracking.dimensions
      )
    }
  }
}
