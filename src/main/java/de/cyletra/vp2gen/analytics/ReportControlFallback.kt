/*
 * Logs an error through Timber when a control event is reported without GATracking.
 */
package de.cyletra.vp2gen.analytics

import timber.log.Timber

internal class ReportControlFallback : () -> Unit {
  override fun invoke() {
    Timber.e(
      "Tried to report to GoogleAnalytics, but GATracking was not or not yet initialized."
    )
  }
}
