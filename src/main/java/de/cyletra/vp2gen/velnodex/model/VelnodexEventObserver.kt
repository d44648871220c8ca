/*
 * Implements the Velnodex AnalyticEventObserver with one dependency, the error reporting provider,
 * and keeps no state of its own. Each callback acts only on its arguments and passes nothing back
 * to the session.
 */
package de.cyletra.vp2gen.velnodex.model

import com.velnodex.admanagement.AdBreak
import com.velnodex.admanagement.Advert
import com.velnodex.admanagement.AnalyticEventObserver
import com.velnodex.admanagement.Session
import com.velnodex.admanagement.TrackingErrors
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import timber.log.Timber

/**
 * Observes the analytic events of a Velnodex session: session errors are reported, tracking
 * errors leave a breadcrumb, everything else is only logged.
 */
class VelnodexEventObserver(
    private val errorReportingProvider: PlayerErrorReportingProvider,
) : AnalyticEventObserver {

    /**
     * The adBreak and session arguments are not read. Only a fixed debug line is logged.
     */
    override fun onAdvertBreakStart(adBreak: AdBreak?, session: Session) {
        Timber.d("Velnodex advert break start")
    }

    override fun onAdvertBreakEnd(session: Session) {
        Timber.d("Velnodex advert break end")
    }

    override fun onAdvertStart(advert: Advert, session: Session) {
        Timber.d("Velnodex advert start")
    }

    override fun onAdvertEnd(session: Session) {
        Timber.d("Velnodex advert end")
    }

    /**
     * Analytic updates are dropped without any logging.
     */
    override fun onAnalyticUpdate(session: Session) = Unit

    override fun onEarlyReturn(adBreak: AdBreak, session: Session) {
        Timber.d("Velnodex early return from advert break")
    }

    override fun onSessionError(error: AnalyticEventObserver.SessionError, session: Session) {
        // The SessionError becomes the message of a PlayerVelnodexException, so it reaches
        // reporting as an exception and not as a plain log line.
        errorReportingProvider.report(PlayerVelnodexException("Velnodex session error: $error"))
    }

    override fun onTrackingEvent(event: String, session: Session) {
        Timber.d("Velnodex tracking event: $event")
    }

    override fun onTrackingError(error: TrackingErrors.Error, session: Session) {
        // Tracking errors only become breadcrumbs and are never reported as exceptions on their
        // own.
        errorReportingProvider.leaveBreadcrumb("Velnodex tracking error: $error")
    }
}
