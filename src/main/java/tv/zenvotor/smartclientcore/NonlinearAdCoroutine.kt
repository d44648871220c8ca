/*
 * Shows an ad's non-linear creative inside a container view. The entry point waits for the slot's
 * ad, takes the first resource of its first non-linear entry, and builds an image view for a
 * static resource or a web view for HTML and IFrame resources. When a view is built, the player's
 * loaded-data callback fires and, if the ad has a duration, the ended callback is scheduled for
 * that many seconds later. The view is then shown, added to the container, and removed on the
 * slot's ad-finished event.
 */
package tv.zenvotor.smartclientcore

import android.graphics.BitmapFactory
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import tv.zenvotor.smartclientcore.interfaces.AdEvent

/**
 * Shows the non-linear ad of the current ad in [adContainer] once the core detects one.
 */
internal suspend fun AdSlotAPI.onNonlinearDetected(adContainer: ViewGroup) =
    nonlinearAdCoroutine(adSlotApiScope, this, adContainer)

/**
 * Opens the resource content as a stream, which the caller closes with use.
 */
private suspend fun NonLinearResource.readStaticResource() = NonLinearStreamLoader(this)()

/**
 * Loads an HTML or IFrame resource into a web view that fills the container.
 */
private suspend fun showResourceInContainer(adContainer: ViewGroup, resource: NonLinearResource): View? =
    Ref.ObjectRef<View?>().also {
        // The loader sets the holder's element to the view it creates, and the setter then reads
        // that element, so the setter must run second.
        NonLinearWebViewLoader(it, adContainer, resource)()
        NonLinearLayoutParamsSetter(it)()
    }.element

private suspend fun nonlinearAdCoroutine(scope: CoroutineScope, slotAPI: AdSlotAPI, adContainer: ViewGroup) {
    // library-level messages are only printed when debugging is on and the JS level is selected
    val logLevel = LOG_LEVEL.LIBRARY
    // Suspends until the slot's ad is available; a null ad leaves no view to show.
    val adInformation = slotAPI.ad.await()
    val nonlinearVAST = adInformation?.nonLinear?.firstOrNull()
    // Only the first entry and its first resource are used; a null at any step falls to the else
    // branch.
    val nonlinearResource = nonlinearVAST?.resources?.firstOrNull()

    var nonlinearView: View? = null
    if (coreDebug && logLevel == LOG_LEVEL.JS) {
        Log.d("NONLINEAR", "nonlinearResource $nonlinearResource ${adInformation?.width}x${adInformation?.height}")
    }

    when (nonlinearResource?.type) {
        NonLinearResourceType.StaticResource -> {
            nonlinearView = ImageView(adContainer.context).also { view ->
                view.scaleType = ImageView.ScaleType.FIT_XY
                view.adjustViewBounds = true
                // The stream is read on the IO dispatcher so the network or disk read stays off
                // the main thread.
                val resource = withContext(Dispatchers.IO) {
                    nonlinearResource.readStaticResource()
                }
                // use closes the stream even if decoding throws; a stream that cannot be decoded
                // gives a null bitmap.
                view.setImageBitmap(resource.use { BitmapFactory.decodeStream(it) })
            }
        }
        NonLinearResourceType.HTMLResource, NonLinearResourceType.IFrameResource -> {
            // Android views must be created on the main thread.
            withContext(Dispatchers.Main.immediate) {
                nonlinearView = showResourceInContainer(adContainer, nonlinearResource)
            }
        }
        else -> if (coreDebug && logLevel == LOG_LEVEL.JS) {
            Log.d(scope.javaClass.simpleName, "unknown resource type ${nonlinearResource?.type}")
        }
    }

    if (nonlinearView != null) {
        slotAPI.webView.facadeProxy.eventCallbackMap[PLAYER_EVENT_MAP.LOADED_DATA]?.invoke()
        val clearNonlinear = Executors.newSingleThreadScheduledExecutor()
        // For example, a duration of 15 fires ended after 15 seconds; with no duration nothing is
        // scheduled.
        adInformation?.duration?.let { seconds ->
            clearNonlinear.schedule(Runnable {
                // Errors from the callback are caught here and logged, because otherwise the
                // executor would hold them unseen in the task's future.
                try {
                    if (coreDebug && logLevel == LOG_LEVEL.JS) {
                        Log.d(scope.javaClass.simpleName, "the nonlinear ad finished, remove view and call ended")
                    }
                    slotAPI.webView.facadeProxy.eventCallbackMap[PLAYER_EVENT_MAP.ENDED]?.invoke()
                } catch (e: Exception) {
                    if (coreDebug && logLevel == LOG_LEVEL.JS) {
                        Log.d(scope.javaClass.simpleName, "failed with $e")
                    }
                }
            }, seconds.toLong(), TimeUnit.SECONDS)
        }
        // After shutdown no new tasks are accepted, but by default the delayed task still runs,
        // and then the thread ends.
        clearNonlinear.shutdown()
    }

    withContext(Dispatchers.Main.immediate) {
        nonlinearView?.visibility = View.VISIBLE
    }

    // Removes the view on the main thread when the slot's ad finishes; with no view it does
    // nothing.
    val adFinishedListener: (AdEvent) -> Unit = {
        scope.launch(Dispatchers.Main) {
            nonlinearView?.let { adContainer.removeView(it) }
        }
    }

    slotAPI.addSlotEventListener(EVENT.ON_AD_FINISHED, adFinishedListener)

    withContext(Dispatchers.Main.immediate) {
        // Adding to the container happens after the listener is registered and the view is made
        // visible.
        nonlinearView?.let { adContainer.addView(it) }
    }
    if (coreDebug && logLevel == LOG_LEVEL.JS) {
        Log.d(scope.javaClass.simpleName, "resources ${nonlinearVAST?.resources?.toList()} and have $adContainer ")
    }
}
