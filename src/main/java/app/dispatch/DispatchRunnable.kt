/*
 * Bundles one target object and an integer kind into a Runnable, so many unrelated one-off jobs
 * share a single class. run casts target to the type its kind expects and performs that job, from
 * lifecycle and window-session callbacks to an analytics upload over HTTPS. Nothing is returned
 * and no state is kept between runs. A target of the wrong type throws ClassCastException, and any
 * kind outside 0 to 28 runs the final ad-slot branch.
 */
package app.dispatch

import android.os.Trace
import android.util.Log
import android.view.MotionEvent
import android.webkit.WebView
import android.widget.EditText

import androidx.compose.material.ripple.RippleHostView
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat
import androidx.constraintlayout.helper.widget.Carousel
import androidx.core.util.Consumer
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.window.area.WindowAreaControllerImpl
import androidx.window.area.WindowAreaPresentationSessionCallback
import androidx.window.area.WindowAreaSessionCallback
import androidx.window.layout.WindowLayoutInfo

import com.amazon.aps.shared.APSAnalytics
import com.amazon.aps.shared.analytics.APSEvent
import com.amazon.aps.shared.util.APSNetworkManager
import com.braze.ui.banners.BannerView
import com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView
import com.bugsnag.android.LaunchCrashTracker
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.analytics.j
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.material.button.MaterialButton
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.internal.ViewUtils
import com.google.android.material.motion.MaterialBackOrchestrator
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.npaw.analytics.video.VideoAdapter
import com.npaw.core.util.Timer
import com.startapp.sdk.ads.banner.bannerstandard.BannerStandard
import com.startapp.sdk.internal.k8
import com.startapp.sdk.internal.ti
import com.startapp.sdk.internal.z7
import com.velnodex.admanagement.SessionVOD

import app.adapters.DelegatingAdapter

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.net.URL

import javax.net.ssl.HttpsURLConnection

import kotlinx.coroutines.Job

import tv.zenvotor.smartclientcore.AdSlotAPI

/**
 * Runs the action selected by [kind] against [target].
 */
class DispatchRunnable( val target: Any?, val kind: Int ) : Runnable
{
    // Only the event is stored, under kind 11. The manager instance is not kept; branch 11 calls
    // static helpers on APSNetworkManager instead.
    constructor(apsNetworkManager: APSNetworkManager, apsEvent: APSEvent) :
        this(apsEvent, 11)
    {

    }

    override fun run()
    {
        when( kind )
        {
            0 ->
                Timer.a(target as Timer)

            1 ->
                RippleHostView.a(target as RippleHostView)

            2 ->
            {
                (target as AndroidComposeView).apply {
                    E0 = false
                    // The held event must be present, or !! throws. It must also be a hover exit;
                    // any other action throws IllegalStateException before o is called with it.
                    val lastEvent = w0!!
                    if( lastEvent.actionMasked != MotionEvent.ACTION_HOVER_EXIT )
                        throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
                    o(lastEvent)
                }
            }

            3 ->
            {
                (target as AndroidComposeViewAccessibilityDelegateCompat).apply {
                    // Each trace section is closed in a finally block, so begin and end calls stay
                    // balanced even when the traced work throws. N is reset only if both steps
                    // finish.
                    Trace.beginSection("measureAndLayout")
                    try { d.measureAndLayout() }
                    finally { Trace.endSection() }

                    Trace.beginSection("checkForSemanticsChanges")
                    try { c() }
                    finally { Trace.endSection() }

                    N = false
                }
            }

            4 ->
            {
                (target as Carousel).apply {
                    // The duration is set first, so whichever of the two transitions is chosen
                    // runs with it.
                    i.setTransitionDuration(v)
                    if( u < h )
                        i.transitionToState(n, v)
                    else
                        i.transitionToState(o, v)
                }
            }

            5 ->
                (target as ProcessLifecycleOwner).apply {
                    // Pause is dispatched before stop, the order in which lifecycle states move
                    // down. Either call may do nothing if it is not needed.
                    dispatchPauseIfNeeded()
                    dispatchStopIfNeeded()
                }

            // Kinds 6 and 7 end a session on the two callback types with the same invalid-token
            // error.
            6 ->
                (target as WindowAreaPresentationSessionCallback).onSessionEnded(
                    IllegalArgumentException("Invalid WindowAreaInfo token")
                )

            7 ->
                (target as WindowAreaSessionCallback).onSessionEnded(
                    IllegalArgumentException("Invalid WindowAreaInfo token")
                )

            // The session is ended with null, so no error is passed to the callback.
            8 ->
                (target as WindowAreaControllerImpl.RearDisplaySessionConsumer)
                    .b
                    .onSessionEnded(null)

            9 ->
                (target as Consumer<WindowLayoutInfo>)
                    .accept( WindowLayoutInfo(emptyList()) )

            // A null target makes this branch a no-op.
            10 -> (target as Job?)?.cancel()

            11 ->
            {
                var apsEvent = target as APSEvent
                var httpConn: HttpsURLConnection? = null
                var inStream: BufferedInputStream? = null
                var outStream: BufferedOutputStream? = null
                try
                {
                    // The connection is instrumented by Firebase Performance before the cast. A
                    // URL that does not yield an HTTPS connection fails the cast and lands in the
                    // catch.
                    val url = URL(APSAnalytics.getHttpUrl())
                    httpConn = FirebasePerfUrlConnection.instrument(url.openConnection())
                            as HttpsURLConnection
                    // Nothing is written unless APSNetworkManager.b accepts the connection.
                    if(  APSNetworkManager.b(httpConn) )
                    {
                        //Creating the outStream for writing the data
                        outStream = BufferedOutputStream(httpConn.outputStream)
                        val eventJsonPayload = apsEvent.toJsonPayload()
                        // The payload is encoded as UTF-8, the default for Kotlin's toByteArray.
                        outStream.write(eventJsonPayload.toByteArray())
                        outStream.flush()
                        Log.d("APSNetworkManager", "Sending the event data: $eventJsonPayload")
                        //Getting the response code
                        val responseCode = httpConn.responseCode
                        Log.d("APSNetworkManager", "Response code received : $responseCode")
                        // Only an HTTP 200 response has its body read. A single read fills at most
                        // the 1024-byte buffer, and any other code is only logged.
                        if( responseCode == HttpsURLConnection.HTTP_OK )
                        {
                            //Creating the inStream for reading data
                            val buffer = ByteArray(1024)
                            inStream = BufferedInputStream(httpConn.inputStream)
                            inStream.read(buffer)
                            Log.d("APSNetworkManager", "Response received: " + String(buffer))
                        }
                    }
                }
                catch (e: Exception)
                {
                    // Failures inside the try, from opening the connection to reading the reply,
                    // are logged and not rethrown.
                    Log.e("APSNetworkManager", "Error in sendData: ", e)
                }
                finally
                {
                    // The cleanup call always runs. It receives whichever streams and connection
                    // were created; the rest are still null.
                    APSNetworkManager.a(inStream, outStream, httpConn)
                }
            }

            12 ->
                (target as LaunchCrashTracker).markLaunchCompleted()

            13 ->
            {
                (target as WorkInitializer).apply {
                    val job =
                        DelegatingAdapter(this, 11)

                    d.runCriticalSection(job)
                }
            }

            14 ->
            {
                (target as DefaultAnalyticsCollector).apply {
                    // One event time is computed and reused for both the event and its payload. f
                    // is released only after the event has been sent.
                    val timeCurrentPlayerMediaPeriodEvent =
                        generateCurrentPlayerMediaPeriodEventTime()

                    sendEvent(
                        timeCurrentPlayerMediaPeriodEvent,
                        1028,
                        j(timeCurrentPlayerMediaPeriodEvent, 5)
                    )

                    f.release()
                }
            }

            // Kinds 15 through 28 each forward to a single call on the target.
            15 -> (target as SsMediaSource).b()

            16 -> MaterialButton.a(target as MaterialButton)

            17 -> (target as CarouselLayoutManager).F()

            18 -> ViewUtils.requestFocusAndShowKeyboard(target as EditText, false)

            19 -> (target as MaterialBackOrchestrator).startListeningForBackCallbacksWithPriorityOverlay()

            20 -> (target as FirebaseInstallations).a(false)

            21 -> VideoAdapter.a(target as VideoAdapter)

            22 -> BannerStandard.c(target as BannerStandard)

            23 -> (target as k8).c()

            24 -> (target as ti).a()

            25 -> z7.a(target as z7)

            26 -> (target as SessionVOD).fetchPlaceholderFulfilment()

            27 -> BannerView.a(target as BannerView)

            // Kind 28 passes the target as a WebView. Every kind not matched above, negatives
            // included, falls to the AdSlotAPI call after it.
            28 -> InAppMessageHtmlBaseView.f(target as WebView)

            else -> AdSlotAPI.a(target as AdSlotAPI)
        }
    }
}
