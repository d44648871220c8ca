/*
 * Builds ExoPlayer's video renderers. A custom MediaCodec renderer is always added first, and its
 * event listener is wrapped so that format changes, codec errors and decoder setup and release
 * leave error-reporting breadcrumbs. An optional VP9 extension renderer is loaded by reflection
 * and placed before or after it, depending on the extension mode. Failures to load the extension
 * are reported or logged rather than thrown, so video still plays through the MediaCodec renderer.
 */
package de.cyletra.vp2gen.core.player

import android.content.Context
import android.os.Handler
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.Renderer
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.exoplayer2.video.VideoSize
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.vp2gen.config.PlayerTimeProvider
import kotlinx.coroutines.CoroutineScope
import java.util.ArrayList
import java.util.concurrent.CancellationException

/**
 * The scope, time provider, FPS controller and error reporter are handed to each
 * PlayerMediaCodecVideoRenderer built here; the error reporter is also used directly for
 * breadcrumbs.
 */
internal class PlayerRenderersFactory(
    context: Context,
    private val scope: CoroutineScope,
    private val timeProvider: PlayerTimeProvider,
    internal val errorReportingProvider: PlayerErrorReportingProvider,
    private val fpsController: PlayerFPSController

) : DefaultRenderersFactory(context) {

    /**
     * Returns a decorator that forwards every callback to the listener ExoPlayer supplied. For a
     * few events it then adds a breadcrumb; because forwarding comes first, the player still sees
     * the event if breadcrumb reporting throws.
     */
    private fun getVideoRendererEventListener(eventListener: VideoRendererEventListener) =
        object : VideoRendererEventListener {
            override fun onVideoInputFormatChanged(
                format: Format,
                decoderReuseEvaluation: DecoderReuseEvaluation?
            ) {
                eventListener.onVideoInputFormatChanged(format, decoderReuseEvaluation)
                // decoderReuseEvaluation may be null, in which case the breadcrumb prints null for
                // its result.
                errorReportingProvider.leaveBreadcrumb(
                    "onVideoInputFormatChanged: $format, decoderReuseEvaluation: ${decoderReuseEvaluation?.result}"
                )
            }
            override fun onVideoInputFormatChanged(format: Format) {
                eventListener.onVideoInputFormatChanged(format)
            }
            override fun onDroppedFrames(count: Int, elapsedMs: Long) {
                eventListener.onDroppedFrames(count, elapsedMs)
            }
            override fun onRenderedFirstFrame(output: Any, renderTimeMs: Long) {
                eventListener.onRenderedFirstFrame(output, renderTimeMs)
            }
            override fun onVideoCodecError(videoCodecError: Exception) {
                eventListener.onVideoCodecError(videoCodecError)
                errorReportingProvider.leaveBreadcrumb("onVideoCodecError: ${videoCodecError.message}")
            }
            override fun onVideoDecoderInitialized(
                decoderName: String,
                initializedTimestampMs: Long,
                initializationDurationMs: Long
            ) {
                eventListener.onVideoDecoderInitialized(decoderName, initializedTimestampMs, initializationDurationMs)
                errorReportingProvider.leaveBreadcrumb("onVideoDecoderInitialized: $decoderName")
            }
            override fun onVideoDecoderReleased(decoderName: String) {
                eventListener.onVideoDecoderReleased(decoderName)
                errorReportingProvider.leaveBreadcrumb("onVideoDecoderReleased: $decoderName")
            }
            override fun onVideoDisabled(counters: DecoderCounters) {
                eventListener.onVideoDisabled(counters)
            }
            override fun onVideoEnabled(counters: DecoderCounters) {
                eventListener.onVideoEnabled(counters)
            }
            override fun onVideoFrameProcessingOffset(totalProcessingOffsetUs: Long, frameCount: Int) {
                eventListener.onVideoFrameProcessingOffset(totalProcessingOffsetUs, frameCount)
            }
            override fun onVideoSizeChanged(videoSize: VideoSize) {
                eventListener.onVideoSizeChanged(videoSize)
            }
        }

    /**
     * super is not called, so the factory's default video renderer is never added; only the
     * renderers added here handle video.
     */
    override fun buildVideoRenderers(
        context: Context,
        extensionRendererMode: Int,
        mediaCodecSelector: MediaCodecSelector,
        enableDecoderFallback: Boolean,
        eventHandler: Handler,
        eventListener: VideoRendererEventListener,
        allowedVideoJoiningTimeMs: Long,
        out: ArrayList<Renderer>
    ) {
        // Only this renderer gets the wrapped listener. The VP9 renderer below receives the raw
        // eventListener, so its events leave no breadcrumbs.
        val ourVideoRenderer = PlayerMediaCodecVideoRenderer(
            context,
            scope,
            mediaCodecSelector,
            allowedVideoJoiningTimeMs,
            enableDecoderFallback,
            eventHandler,
            getVideoRendererEventListener(eventListener),
            MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY,
            fpsController,
            timeProvider,
            errorReportingProvider
        )

        // Both calls change this factory's MediaCodec queueing settings, turning asynchronous
        // queueing and synchronized codec interactions off.
        forceDisableMediaCodecAsynchronousQueueing()
        experimentalSetSynchronizeCodecInteractionsWithQueueingEnabled(false)
        out.add(ourVideoRenderer)
        // With extensions off, out ends with just the custom renderer.
        if (extensionRendererMode == EXTENSION_RENDERER_MODE_OFF) {
            return
        }

        // Example: with one renderer already in out, PREFER gives index 0, so VP9 is inserted
        // ahead of MediaCodec. Any other enabled mode gives index 1, which appends it after.
        val extensionRendererIndex = out.size.let {
            if (extensionRendererMode == EXTENSION_RENDERER_MODE_PREFER) {
                it - 1
            } else {
                it
            }
        }

        @Suppress("TooGenericExceptionCaught")
        try {
            // The class is loaded by name, so this code runs whether or not the VP9 extension is
            // present. The constructor must match (long, Handler, VideoRendererEventListener, int)
            // exactly, or getConstructor throws and the generic catch reports it.
            val clazz = Class.forName("com.google.android.exoplayer2.ext.vp9.LibvpxVideoRenderer")
            val constructor = clazz.getConstructor(
                java.lang.Long.TYPE,
                Handler::class.java,
                VideoRendererEventListener::class.java,
                Integer.TYPE
            )
            // Reflection boxes the Long and Int arguments to fit the primitive long and int
            // parameters. An exception thrown inside the constructor arrives wrapped and is caught
            // by the last handler.
            val renderer = constructor.newInstance(
                allowedVideoJoiningTimeMs,
                eventHandler,
                eventListener,
                MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY
            )
            out.add(extensionRendererIndex, renderer as Renderer)
            errorReportingProvider.leaveBreadcrumb("PlayerRenderersFactory:: loaded LibvpxVideoRenderer.")
        } catch (cancellationException: CancellationException) {
            // A CancellationException is only recorded as a breadcrumb, while the other failures
            // below are reported as errors. In every case the method returns normally, and out
            // keeps whatever was added before the failure.
            errorReportingProvider.leaveBreadcrumb(
                "PlayerRenderersFactory:: Error instantiating VP9 extension ${cancellationException.message}"
            )
        } catch (exception: ClassNotFoundException) {
            // The extension is not available.
            errorReportingProvider.report(exception, "PlayerRenderersFactory:: Error instantiating VP9 extension")
        } catch (exception: Exception) {
            // Something went wrong.
            errorReportingProvider.report(exception, "PlayerRenderersFactory:: Error instantiating VP9 extension")
        }
    }
}
