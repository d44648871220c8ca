/*
 * Wraps a DefaultTrackSelector so the player sees an ordinary TrackSelector, while each selection,
 * parameter and lifecycle call is forwarded to that delegate. Only two things are added. Activated
 * mapped track info is passed to the PlayerTrackController before the delegate sees it.
 * disableVideoTrack caps the video size just under a given format. init and release go to both the
 * base class and the delegate, so both hold the player's invalidation listener between those
 * calls.
 */
package de.cyletra.vp2gen.core.player

import android.content.Context

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.RendererCapabilities
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectorResult
import com.google.android.exoplayer2.upstream.BandwidthMeter

class PlayerTrackSelector(
    context: Context,
    adaptiveTrackSelectionFactory: AdaptiveTrackSelection.Factory,
    private val defaultTrackSelector: DefaultTrackSelector = DefaultTrackSelector(
        context,
        adaptiveTrackSelectionFactory,
    ),
    private val trackController: PlayerTrackController,
) : TrackSelector() {

    fun buildUponParameters(): DefaultTrackSelector.Parameters.Builder =
        defaultTrackSelector.buildUponParameters()

    /**
     * Builds on the current parameters, so other settings are kept, and sets the maximum one pixel
     * below the format's size. A 1280x720 format gives a 1279x719 limit, so that format and any
     * track at least as wide or as tall no longer pass the size limit.
     */
    fun disableVideoTrack(format: Format) {
        defaultTrackSelector.setParameters(
            buildUponParameters()
                .setMaxVideoSize(format.width - 1,
                    format.height - 1)
        )
    }

    override fun getParameters(): TrackSelectionParameters = defaultTrackSelector.parameters

    override fun init(
        listener: InvalidationListener,
        bandwidthMeter: BandwidthMeter,
    ) {
        // The base class and the delegate both receive the same listener and meter, so parameter
        // changes made on the delegate can trigger the invalidation callback the player
        // registered.
        super.init(listener, bandwidthMeter)
        defaultTrackSelector.init(listener, bandwidthMeter)
    }

    override fun isSetParametersSupported(): Boolean = defaultTrackSelector.isSetParametersSupported

    override fun onSelectionActivated(info: Any?) {
        // Only mapped track info is reported to the controller. Any other value, null included, is
        // still passed to the delegate.
        if (info is MappingTrackSelector.MappedTrackInfo) {
            trackController.notifyNewTrackInfo(info)
        }
        defaultTrackSelector.onSelectionActivated(info)
    }

    override fun release() {
        super.release()
        defaultTrackSelector.release()
    }

    @Throws(ExoPlaybackException::class)
    override fun selectTracks(
        rendererCapabilities: Array<RendererCapabilities>,
        trackGroups: TrackGroupArray,
        periodId: MediaSource.MediaPeriodId,
        timeline: Timeline,
    ): TrackSelectorResult = defaultTrackSelector.selectTracks(
        rendererCapabilities,
        trackGroups,
        periodId,
        timeline
    )

    override fun setAudioAttributes(audioAttributes: AudioAttributes) {
        defaultTrackSelector.setAudioAttributes(audioAttributes)
    }

    override fun setParameters(parameters: TrackSelectionParameters) {
        defaultTrackSelector.setParameters(parameters)
    }

    /**
     * Takes a builder, typically one from buildUponParameters, and leaves building and applying it
     * to the delegate.
     */
    fun setTrackSelectionParameters(parametersBuilder: DefaultTrackSelector.Parameters.Builder) {
        defaultTrackSelector.setParameters(parametersBuilder)
    }

}
