package com.velnodex.admanagement

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReportsManagerTest {

    @Test
    fun aReportThatCannotBeBuiltIsLoggedAndDoesNotEscapeTheBeaconTask() {
        val manager = ReportsManager(Session.SessionProperties()) {}
        // A macro without a value makes building the url throw inside the executor's task.
        val params = ReportsManager.ReportingParams(65000, 60000, "https://cdn.example/ad.mp4", mapOf<String, String?>("REASON" to null))

        ReportsManager.runFireBeacon(manager, TrackingReport("error", "https://t.example/e?r=[REASON]"), params)
    }
}
