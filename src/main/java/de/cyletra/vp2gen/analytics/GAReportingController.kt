/*
 * Reports player control events to Google Analytics through a GATracking that must be assigned
 * first. Each report is sent on the given scope, and calls made while it is null only log an error
 * through the fallback.
 */
package de.cyletra.vp2gen.analytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

public class GAReportingController internal constructor(private val scope: CoroutineScope) :
  GAReportingProvider {
  internal var gaTracking: GATracking? = null

  override fun reportControlEvent(label: String, customDimension: Pair<Int, String>?) {
    // The return inside also leaves the method, so the fallback runs only when gaTracking is null.
    gaTracking?.let { gaTracking ->
      customDimension?.let { gaTracking.addNewClientCustomDimensionValue(customDimension.first) }
      scope
        .launch {
          val trackingAdapter = gaTracking.config.trackingAdapter
          gaTracking.customMetrics = emptyMap()

          trackingAdapter.sendEvent(
            category = "player",
            action = "controls",
            label = label,
            metrics = gaTracking.metrics,
            dimensions = gaTracking.dimensions
          )

          // The pair's value is stored only after the event has been sent.
          customDimension?.let {
            GATracking.valueMap[customDimension.first] = customDimension.second
          }
        }
        .also { return }
    }
    ReportControlFallback()()
  }
}
