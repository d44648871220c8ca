/*
 * Shows a non-linear ad by shrinking the player's content frame with an animated margin while an
 * ad container, placed at the bottom of the player view's children, fills the freed space. It then
 * restores the frame when the ad ends. Starting an ad sets the playing flags, shows the container,
 * and scales the frame down. It also registers a layout listener that reapplies the scaling, arms
 * a timeout that scales back up after the remote-config maximum duration, and collects the
 * allowed-state flow. Stopping undoes each step. The stop can be animated or immediate, and
 * release stops immediately and detaches the container.
 */
package de.cyletra.vp2gen.zenvotor

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.FrameLayout
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider
import de.cyletra.vp2gen.R
import de.cyletra.vp2gen.advertisement.PlayerNonLinearAdAllowedProvider
import de.cyletra.vp2gen.core.player.PlayerContentStateController
import de.cyletra.vp2gen.interfaces.DefaultAnimationListener
import de.cyletra.vp2gen.interfaces.ZenvotorCallbackListener
import de.cyletra.vp2gen.zenvotor.model.NonLinearAdContainerFrameLayout
import kotlin.math.ceil
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * When playerView is null, no scaling happens: the start path reports an error and the stop and
 * timeout paths only log.
 */
class NonLinearAdController constructor(
    private val coroutineScope: CoroutineScope,
    private val context: Context,
    private val remoteConfigProvider: PlayerRemoteConfigProvider,
    private val adStartNotifyListener: ZenvotorCallbackListener?,
    private val contentStateController: PlayerContentStateController,
    private val playerView: ViewGroup?,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val errorReportingProvider: PlayerErrorReportingProvider,
    private val nonLinearAdAllowedProvider: PlayerNonLinearAdAllowedProvider,
    val nonLinearAdViewContainer: NonLinearAdContainerFrameLayout = NonLinearAdContainerFrameLayout(context),
) {
    /**
     * Remote config gives the limit in seconds; for example, 30 becomes 30000 ms.
     */
    private suspend fun getMaxAdTimeInMs(): Long =
        remoteConfigProvider.getRemoteConfig().advertisement.timeouts.nonlinearMaxDurationSecs * 1000L

    /**
     * True from the start of handleNonLinearAdStart until handleNonLinearAdStop has finished its
     * internal teardown.
     */
    var isInNonlinearAd: Boolean = false
        private set

    /**
     * Re-entry guard for scalePlayerViewDownInternal, so layout changes during the 500 ms
     * animation don't start a second one.
     */
    private var isScalingDown: Boolean = false
    private var nonLinearAdAllowedStateCollectorJob: Job? = null
    private var scaleUpTimeout: Job? = null
    /**
     * Kept so the same instance can be removed from playerView when the ad stops.
     */
    private var widthHeightChangeListener: WidthHeightChangeListener? = null

    init {
        initAdContainer()
    }

    /**
     * The first false value from the flow ends the ad immediately and then cancels this collector.
     */
    private fun handleAdAllowed() {
        nonLinearAdAllowedStateCollectorJob = coroutineScope.launch(ioDispatcher) {
            nonLinearAdAllowedProvider.isNonLinearAdAllowedFlow().collect { allowed ->
                if (!allowed) {
                    // Stopping runs in its own coroutine because handleNonLinearAdStopInternal
                    // cancels this collector's job. If the stop ran inline, it would be cancelled
                    // partway through.
                    coroutineScope.launch(ioDispatcher) {
                        handleNonLinearAdStop(immediate = true)
                    }
                    this@launch.coroutineContext.job.cancel(
                        "Non-Linear ad forbidden - closed non-linear ad  -> no need to listen any more."
                    )
                }
            }
        }
    }

    /**
     * Visibility changes go through mainDispatcher. Other steps run on whatever dispatcher the
     * caller uses.
     */
    private suspend fun handleNonLinearAdStopInternal(immediate: Boolean = false) {
        nonLinearAdAllowedStateCollectorJob?.let {
            it.cancel("No need to listen if non-linear is allowed since none playing.")
        }
        adStartNotifyListener?.playingNonLinearAd(false)
        contentStateController.updateIsNonLinearAdPlaying(false)

        withContext(mainDispatcher) {
            nonLinearAdViewContainer.visibility = View.INVISIBLE
        }

        playerView?.removeOnLayoutChangeListener(widthHeightChangeListener)
        widthHeightChangeListener = null
        // Cleared here so the next ad start isn't blocked by a scale-down that was interrupted
        // before its animation ended.
        isScalingDown = false

        playerView?.also {
            if (immediate) {
                scalePlayerViewUpImmediate(it)
            } else {
                scalePlayerViewUp(it)
            }
        } ?: run {
            Timber.e("NonLinearAdController::handleNonLinearAdStopInternal with playerView null!")
        }
    }

    /**
     * Posted to the main dispatcher, so the container is attached some time after construction,
     * not inside the constructor call.
     */
    private fun initAdContainer() {
        coroutineScope.launch(mainDispatcher) {
            // Index 0 puts the container first in draw order, behind the player's other children.
            playerView?.addView(nonLinearAdViewContainer, 0)
            nonLinearAdViewContainer.tag = nonLinearAdViewContainerTag
            nonLinearAdViewContainer.visibility = View.INVISIBLE
        }
    }

    private suspend fun scalePlayerViewDown(playerView: ViewGroup) {
        withContext(mainDispatcher) {
            val exoContentView: View? = playerView.findViewById(R.id.exo_content_frame)

            val resizeAction: () -> Unit = {
                scalePlayerViewDownInternal(playerView, exoContentView)
            }

            // Layout changes re-run the same scaling against the new sizes, which keeps the
            // container and margins matched to the view size.
            widthHeightChangeListener = WidthHeightChangeListener(resizeAction)
            playerView.addOnLayoutChangeListener(widthHeightChangeListener)

            scalePlayerViewDownInternal(playerView, exoContentView)
        }
    }

    /**
     * Target margins scale with the player view. The axis where the inner exoPlayerView exceeds
     * its parent more is halved and sets the gravity. Example: 1920x1080 parent and child give
     * left 427.5 and bottom 240. The differences are equal, so left halves to 213.75 with
     * CENTER_HORIZONTAL. A child 120 px taller instead halves bottom to 120 with CENTER_VERTICAL.
     */
    fun scalePlayerViewDownInternal(playerView: ViewGroup?, exoContentView: View?) {
        if (isScalingDown) {
            return
        } else {
            isScalingDown = true
        }

        val p = playerView?.height ?: 0
        val l = playerView?.width ?: 0
        val exoPlayerView = playerView?.findViewById<View>(R.id.exoPlayerView)
        val pv = exoPlayerView?.height ?: 0
        val lv = exoPlayerView?.width ?: 0

        var bottom = p * 0.2222222222222222
        var left: Double = l * 0.22265625
        val heightDiff = pv - p
        val widthDiff = lv - l

        val gravity: Int
        if (heightDiff > widthDiff) {
            bottom /= 2
            gravity = Gravity.CENTER_VERTICAL
        } else {
            left /= 2
            gravity = Gravity.CENTER_HORIZONTAL
        }

        // With zero height, the aspect ratio can't be computed, so container sizing is skipped
        // while the animation still runs.
        if (p != 0) {
            nonLinearAdViewContainer.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
            val cparams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            cparams.gravity = Gravity.CENTER

            // Centres the container over the overhang of exoPlayerView. A height difference of 120
            // gives top and bottom margins of 60. Ceil rounds odd differences up.
            val marginW = ceil(widthDiff / 2f).toInt()
            val marginH = ceil(heightDiff / 2f).toInt()
            cparams.setMargins(marginW, marginH, marginW, marginH)
            // Locks the container to the player view's shape. For example, 1920/1080 gives about
            // 1.78.
            nonLinearAdViewContainer.setAspectRatio(l.toFloat() / p)
            nonLinearAdViewContainer.layoutParams = cparams
        }
        // Each frame applies a fraction of the target margins, reaching the full left and bottom
        // margins at interpolatedTime 1.
        val a: Animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                val playerViewAnimParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, gravity
                )
                playerViewAnimParams.setMargins(
                    (left * interpolatedTime).toInt(), 0, 0,
                    (bottom * interpolatedTime).toInt()
                )
                exoContentView?.layoutParams = playerViewAnimParams
            }
        }

        a.duration = 500
        a.setAnimationListener(object : DefaultAnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                isScalingDown = false
            }
        })
        exoContentView?.startAnimation(a)
    }

    /**
     * The animated scale-up reads the content frame's current margins on every frame. It scales
     * them by 1 - interpolatedTime, so the margins reach zero at the end with MATCH_PARENT and
     * CENTER.
     */
    private suspend fun scalePlayerViewUp(playerView: ViewGroup) =
        withContext(mainDispatcher) {
            val exoContentView: View? = playerView.findViewById(R.id.exo_content_frame)

            val a: Animation = object : Animation() {
                override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                    val left = (exoContentView?.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
                    val bottom = (exoContentView?.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
                    val playerViewAnimParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER
                    )
                    playerViewAnimParams.setMargins(
                        (left * (1 - interpolatedTime)).toInt(), 0, 0,
                        (bottom * (1 - interpolatedTime)).toInt()
                    )
                    exoContentView?.layoutParams = playerViewAnimParams
                }
            }

            a.duration = 500
            exoContentView?.startAnimation(a)
        }

    /**
     * Same final layout as scalePlayerViewUp, but applied in one step with no animation.
     */
    private suspend fun scalePlayerViewUpImmediate(playerView: ViewGroup) {
        withContext(mainDispatcher) {
            val exoContentView: View? = playerView.findViewById(R.id.exo_content_frame)
            val playerViewAnimParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER
            )
            playerViewAnimParams.setMargins(0, 0, 0, 0)
            exoContentView?.layoutParams = playerViewAnimParams
        }
    }

    /**
     * Cancels any earlier timeout first, so only one deadline is pending. When it fires, it only
     * scales the view up; flags, container visibility and the collector are left unchanged.
     */
    private fun startEmergencyTimeoutForScaleUp() {
        scaleUpTimeout?.let {
            it.cancel("Recreate scaleUpTimeout.")
        }
        scaleUpTimeout = coroutineScope.launch {
            delay(getMaxAdTimeInMs())
            playerView?.also {
                scalePlayerViewUp(it)
            } ?: run {
                Timber.e("NonLinearAdController::startEmergencyTimeoutForScaleUp with playerView null!")
            }
        }
    }

    /**
     * Must be called from the Main thread.
     */
    suspend fun handleNonLinearAdStart() {
        isInNonlinearAd = true
        adStartNotifyListener?.playingNonLinearAd(true)
        contentStateController.updateIsNonLinearAdPlaying(true)

        // Set directly, not through mainDispatcher, which is why this method requires the Main
        // thread.
        nonLinearAdViewContainer.visibility = View.VISIBLE
        playerView?.also {
            scalePlayerViewDown(it)
        } ?: run {
            errorReportingProvider.report(IllegalStateException("NonLinearAdController::handleNonLinearAdStart with playerView null!"))
        }
        // Armed after the scale-down, so the timeout always has a scaled-down state to undo.
        startEmergencyTimeoutForScaleUp()
        handleAdAllowed()
    }

    /**
     * The timeout is cancelled first, so it can't scale the view up again after teardown. The flag
     * is cleared only after the internal stop returns.
     */
    suspend fun handleNonLinearAdStop(immediate: Boolean = false) {
        scaleUpTimeout?.let {
            it.cancel("Handle nonLinearAdStop.")
        }
        handleNonLinearAdStopInternal(immediate)
        isInNonlinearAd = false
    }

    /**
     * Cancels the collector before stopping, then runs the immediate stop and the container
     * removal together on the main dispatcher.
     */
    suspend fun release() =
        run {
            nonLinearAdAllowedStateCollectorJob?.cancel()
            withContext(mainDispatcher) {
                handleNonLinearAdStop(immediate = true)
                playerView?.removeView(nonLinearAdViewContainer)
            }
        }

    companion object {
        /**
         * Assigned as the container's tag in initAdContainer.
         */
        const val nonLinearAdViewContainerTag = "ZenvotorNonLinearAdViewContainer"
    }
}
