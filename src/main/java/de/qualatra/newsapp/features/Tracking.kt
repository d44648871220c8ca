/*
 * Starts the app's audience measurement from an activity: a survey invitation, an IOL session of
 * type SZM and an IOMB measurement, each keyed by the offer identifier string resource.
 */
package de.qualatra.newsapp.features

import androidx.appcompat.app.AppCompatActivity

import de.qualatra.newsapp.R
import de.infonline.android.qdslib.QdsInappWrapper
import de.infonline.lib.IOLSession
import de.infonline.lib.IOLSessionPrivacySetting
import de.infonline.lib.IOLSessionType
import de.infonline.lib.iomb.IOMB
import de.infonline.lib.iomb.measurements.iomb.IOMBSetup

fun AppCompatActivity.initTracking() {
    // Show survey invitation
    val qdsInappWrapper = QdsInappWrapper(this)
    qdsInappWrapper.showSurveyInvitation(getString(R.string.offerIdentifier), "de", true)

    // Init IOL session
    IOLSession.getSessionForType(IOLSessionType.SZM).initIOLSession(applicationContext, getString(R.string.offerIdentifier), false, IOLSessionPrivacySetting.LIN)

    // Init IOMB measurement
    IOMB.create(
        IOMBSetup(
            adBaseUrl = getString(R.string.adBaseUrl),
            ivwId = getString(R.string.offerIdentifier),
            iomId = getString(R.string.hybridIdentifier)
        )
    ).subscribe()
}
