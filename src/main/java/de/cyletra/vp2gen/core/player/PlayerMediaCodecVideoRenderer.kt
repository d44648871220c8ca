/*
 * Counts the video frames this renderer draws and turns that count into a frame rate for an
 * optional listener, while otherwise behaving as the ExoPlayer video renderer it extends. Each
 * rendered output buffer increments a counter. When the renderer starts, a coroutine is launched
 * in the given scope; about once a second it reads the counter, resets it and divides it by the
 * time elapsed. Stopping the renderer cancels that coroutine, and starting it again cancels any
 * old one before launching a new one. Decoder exceptions are built by the superclass and logged as
 * a breadcrumb before being returned.
 */
package de.cyletra.vp2gen.core.player

import android.content.Context
import android.os.Handler

import androidx.annotation.VisibleForTesting

import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter
import com.google.android.exoplayer2.mediacodec.MediaCodecDecoderException
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer
import com.google.android.exoplayer2.video.VideoRendererEventListener

import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.vp2gen.config.PlayerTimeProvider

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import timber.log.Timber

internal class PlayerMediaCodecVideoRenderer(
    context: Context,
    private val scope: CoroutineScope,
    mediaCodecSelector: MediaCodecSelector,
    allowedJoiningTimeMs: Long,
    enableDecoderFallback: Boolean,
    eventHandler: Handler?,
    eventListener: VideoRendererEventListener,
    maxDroppedFramesToNotify: Int,
    var fpsListener: PlayerFPSListener?,
    private val timeProvider: PlayerTimeProvider,
    private val errorReportingProvider: PlayerErrorReportingProvider
) : MediaCodecVideoRenderer(
    context,
    MediaCodecAdapter.Factory.DEFAULT,
    mediaCodecSelector,
    allowedJoiningTimeMs,
    enableDecoderFallback,
    eventHandler,
    eventListener,
    maxDroppedFramesToNotify
) {

    private fun log(message: String) {
        Timber.d("[${Integer.toHexString(hashCode())}] $message")
    }

    /**
     * Frames rendered since the last sample; the render callbacks raise it and calculateFPS reads
     * it and sets it back to zero on each pass.
     */
    private var renderCount: Int = 0
    /**
     * Time in milliseconds of the previous sample; zero means there is no baseline yet, so the
     * first pass after start only records the time.
     */
    private var lastTime: Long = 0
    /**
     * Sampling coroutine; while it is active, calculateFPS keeps looping.
     */
    private var fpsJob: Job? = null

    @Suppress("detekt.TooGenericExceptionCaught")
    override fun createDecoderException(cause: Throwable, codecInfo: MediaCodecInfo?): MediaCodecDecoderException {
        // The superclass exception is returned unchanged; only a breadcrumb with the codec name
        // and diagnostic info is added.
        val exception = super.createDecoderException(cause, codecInfo)
        errorReportingProvider.leaveBreadcrumb(
            "CreateDecoderException for MediaCodecInfo ${codecInfo?.name}" +
                "with diagnosticInfo ${exception.diagnosticInfo}"
        )
        return exception
    }

    private fun stopFpsCalculation() {
        try {
            if (fpsJob != null) {
                fpsJob?.cancel(CancellationException("Recreate fpsJob."))
            }
        } catch (e: CancellationException) {
            log("${e::class.simpleName}: ${e.localizedMessage}")
        } catch (t: Throwable) {
            errorReportingProvider.report(t)
        }
    }

    @VisibleForTesting
    suspend fun calculateFPS(inTest: (() -> Boolean)? = null) {
        @Suppress("detekt.TooGenericExceptionCaught")
        try {
            // In tests fpsJob may be null, so the inTest callback alone can keep the loop running.
            while (fpsJob?.isActive == true || inTest?.invoke() == true) {
                val drawCount = renderCount
                renderCount = 0

                val drawStartTime = lastTime
                val drawEndTime = timeProvider.currentTimeInMs
                lastTime = drawEndTime
                // Skips the first pass, which has no start time, and any interval in which no
                // frame was drawn.
                if (drawCount > 0 && drawStartTime > 0) {
                    // Example: lastTime 5000, now 6000 and 30 frames gives 1000 / 1000 = 1.0 s, so
                    // fps = 30 / 1.0 = 30.0.
                    val drawTimeInSec = (drawEndTime - drawStartTime).toDouble() / ONE_SECOND_MILLIS
                    val fps = drawCount / drawTimeInSec
                    // If no time has passed the division yields infinity, and a clock that went
                    // backwards yields a negative rate; neither is reported.
                    if (fps >= 0.0 && fps != Double.POSITIVE_INFINITY) {
                        fpsListener?.onFPSChanged(fps)
                    }
                }
                // The delay suspends the loop and throws CancellationException once the job is
                // cancelled, which ends it.
                delay(ONE_SECOND_MILLIS)
            }
        } catch (e: CancellationException) {
            throw e // always ensure cancellation is not suppressed
        } catch (t: Throwable) {
            // Any other error is reported and ends the loop, so no rates arrive until the next
            // onStarted.
            errorReportingProvider.report(t)
        }
    }

    @VisibleForTesting
    fun incrementCount() {
        renderCount++
    }

    override fun onStarted() {
        log("onStarted")
        super.onStarted()
        // Cancels any previous loop first so only one coroutine samples and resets the shared
        // counter.
        stopFpsCalculation()
        // Clears the baseline so the first pass only records the time and does not count the
        // stopped period.
        lastTime = 0
        fpsJob = scope.launch {
            calculateFPS()
        }
    }

    override fun onStopped() {
        log("onStopped")
        // Stops sampling before the superclass stops, so no rate is computed for the stopped
        // period.
        stopFpsCalculation()
        super.onStopped()
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun renderOutputBuffer(codec: MediaCodecAdapter, index: Int, presentationTimeUs: Long) {
        // Both render paths count frames, so the rate holds whichever path the superclass uses.
        renderCount++
        super.renderOutputBuffer(codec, index, presentationTimeUs)
    }

    override fun renderOutputBufferV21(
        codec: MediaCodecAdapter,
        index: Int,
        presentationTimeUs: Long,
        releaseTimeNs: Long
    ) {
        incrementCount()
        super.renderOutputBufferV21(codec, index, presentationTimeUs, releaseTimeNs)
    }

    companion object {
        const val ONE_SECOND_MILLIS = 1000L
    }
}
