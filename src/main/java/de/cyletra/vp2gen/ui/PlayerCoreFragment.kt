/*
 * Hosts a video player in an Android fragment and forwards each lifecycle callback to a
 * PlayerCoreGlue built in onAttach. onViewCreated launches a creation job on the injected
 * coroutine scope that hands the inflated PlayerView to the glue, and publishes that job through a
 * state flow. onStart, onResume and getAdProgressProvider suspend until that job finishes before
 * they touch the player. Teardown is chained: work launched by onStop waits for the resume job,
 * and work launched by onDestroy waits for the stop job. When media sessions are enabled and an
 * audio service config exists, a media-style notification is created on start and its player is
 * released on stop.
 */
package de.cyletra.vp2gen.ui

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.ui.PlayerView

import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.player.PlayerPreferences
import de.cyletra.vp2gen.R
import de.cyletra.vp2gen.audio.CBCPlayerNotificationManager
import de.cyletra.vp2gen.audio.PlayerAudioServiceConfigProvider
import de.cyletra.vp2gen.core.player.CBCVideoPlayer
import de.cyletra.vp2gen.core.player.PlayerProvider
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.error.PlayerCoreError
import de.cyletra.vp2gen.exception.PrepareFailedException
import de.cyletra.vp2gen.extension.launchTryCatch
import de.cyletra.vp2gen.interfaces.PlayerAdProgressProvider
import de.cyletra.vp2gen.interfaces.PlayerCoreErrorListener
import de.cyletra.vp2gen.interfaces.PlayerFriendlyObstructionsCallback

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

import org.koin.core.Koin
import org.koin.core.component.inject

import timber.log.Timber

open class PlayerCoreFragment : Fragment(), PlayerCoreContextAwareKoinComponent {

    companion object {
        /**
         * Bundle key for PlayerView.useController, written in onSaveInstanceState and read back in
         * onViewCreated as the controller visibility passed to the glue.
         */
        private const val BUNDLE_USE_CONTROLLER = "use_controller"
    }

    val coroutineScope: CoroutineScope by inject()

    private val coreErrorListener: PlayerCoreErrorListener by inject()

    internal val errorReportingProvider: PlayerErrorReportingProvider by inject()

    internal val playerPreferences: PlayerPreferences by inject()

    /**
     * Read once in onAttach when the glue is built, so a subclass override must be able to supply
     * its value at attach time.
     */
    open val friendlyObstructionsCallback: PlayerFriendlyObstructionsCallback? = null

    @Suppress("PropertyName")
    private lateinit var _glue: PlayerCoreGlue

    @Deprecated(
        message = "The Glue no longer exposes relevant APIs. " +
            "Will be removed as soon as PlayerCoreBuilder.swapContent is refactored.",
    )
    /**
     * Returns null until onAttach has initialized the lateinit glue, which lets player and
     * initMediaSession be called early without failing.
     */
    val glue: PlayerCoreGlue?
        get() = if (::_glue.isInitialized) {
            _glue
        } else {
            null
        }

    internal val player: CBCVideoPlayer?
        get() = glue?.player

    /**
     * On first read after a view exists, looks up exoPlayerView in the fragment's view and caches
     * it in the backing field; onDestroyView resets the cache so the next view is looked up fresh.
     */
    open var playerView: PlayerView? = null
        get() {
            if (field == null) {
                view?.findViewById<PlayerView>(R.id.exoPlayerView)?.let { field = it }
            }
            return field
        }

    private var onResumeJob: Job? = null

    private var onStartJob: Job? = null

    private var onStopJob: Job? = null

    private val playerProvider: PlayerProvider by inject()

    private val audioServiceConfigProvider: PlayerAudioServiceConfigProvider by inject()

    /**
     * Built lazily, so it is only created the first time notification work actually runs.
     */
    private val notificationManager by lazy { CBCPlayerNotificationManager() }

    /**
     * Stored so that a value set before onAttach is applied once the glue exists; it also gates
     * the notification work in onStart, onResume and onStop.
     */
    private var mediasessionEnabled = false

    /**
     * Null until onViewCreated publishes the creation job; waiters skip the null, take the first
     * job and join it.
     */
    private val creationCompleteJobState = MutableStateFlow<Job?>(null)

    /**
     * The hex hashCode tags each breadcrumb with the fragment instance, so interleaved logs from
     * two fragments can be told apart; if leaving the breadcrumb throws, the text goes to Timber
     * instead.
     */
    private fun log(text: String) {
        try {
            errorReportingProvider.leaveBreadcrumb("PlayerCoreFragment[${Integer.toHexString(hashCode())}]::$text")
        } catch (t: Throwable) {
            Timber.e(t, text)
        }
    }

    suspend fun getAdProgressProvider(): PlayerAdProgressProvider? {
        // Suspends until a creation job has been published and has finished, so the player is
        // built before it is read; if onViewCreated never runs, this never returns.
        creationCompleteJobState.filterNotNull().take(1).collect { it.join() }
        return player?.adProgressController
    }

    override fun getKoin(): Koin = super<PlayerCoreContextAwareKoinComponent>.getKoin()

    fun initMediaSession(enabled: Boolean) {
        mediasessionEnabled = enabled
        // Before onAttach the glue is null and only the flag is stored; onAttach then applies it.
        glue?.initMediaSession(mediasessionEnabled, activity)
    }

    /**
     * Precondition: onAttach must have run, since the lateinit glue is read directly.
     */
    fun onClickSkipAd() = _glue.onClickSkipAd()

    override fun onAttach(context: Context) {
        log("onAttach started")
        super.onAttach(context)
        _glue =
            PlayerCoreGlue(
                context,
                lifecycleScope,
                coreErrorListener,
                friendlyObstructionsCallback = friendlyObstructionsCallback,
                onTvHDMIUnplug = {
                    activity?.finish()
                },
            )
        _glue.initMediaSession(mediasessionEnabled, activity)
        log("onAttach ended")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        _glue.onConfigurationChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        log("onCreate")
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        log("onCreateView started")
        return inflater.inflate(R.layout.player_core_fragment, container, false)
            .also { log("onCreateView ended") }
    }

    override fun onDestroy() {
        log("onDestroy started")
        super.onDestroy()
        // Uses the injected scope, not lifecycleScope, so the work can run after the fragment is
        // destroyed; joining onStopJob lets stop-time cleanup finish before the glue is destroyed.
        coroutineScope.launch {
            onStopJob?.join()
            try {
                _glue.onDestroy()
            } catch (e: Throwable) {
                coreErrorListener.onError(PlayerCoreError.InvalidLifecycleStateError(e))
            }
        }
        log("onDestroy ended")
    }

    override fun onDestroyView() {
        log("onDestroyView")
        super.onDestroyView()
        playerView = null
    }

    override fun onResume() {
        log("onResume started onStartJob=$onStartJob creationCompleteJob=${creationCompleteJob.value}")
        super.onResume()
        // Waits first for the creation job and then for onStartJob, so glue.onStart has completed
        // before the player is resumed and attached to the notification.
        onResumeJob = lifecycleScope.launchTryCatch(
            errorReportingProvider,
            { e -> coreErrorListener.onError(PlayerCoreError.InvalidLifecycleStateError(e)) },
        ) {
            creationCompleteJob.filterNotNull().take(1).collect { it.join() }
            onStartJob?.join()
            log("onResume joined $onStartJob")
            if (toggleAutoBackgroundPauseAndResume()) {
                _glue.resumePlayer()
            }
            if (mediasessionEnabled && audioServiceConfigProvider.hasAudioServiceConfig()) {
                playerView?.let { view ->
                    notificationManager.setPlayer(
                        view.player,
                        player?.cbcForwardingPlayer?.playerId,
                    )
                }
            }
        }
        log("onResume ended")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        log("onSaveInstanceState started")
        // Errors are reported instead of propagated so that super.onSaveInstanceState still runs.
        try {
            _glue.onSaveInstanceState(outState)
            playerView?.run {
                outState.putBoolean(BUNDLE_USE_CONTROLLER, this.useController)
            }
        } catch (e: Throwable) {
            coreErrorListener.onError(PlayerCoreError.InvalidLifecycleStateError(e))
        }
        super.onSaveInstanceState(outState)
        log("onSaveInstanceState ended")
    }

    override fun onStart() {
        log("onStart started")
        super.onStart()
        onStartJob = lifecycleScope.launchTryCatch(
            errorReportingProvider,
            { e -> coreErrorListener.onError(PlayerCoreError.InvalidLifecycleStateError(e)) },
        ) {
            creationCompleteJob.filterNotNull().take(1).collect { it.join() }
            _glue.onStart()
            maybeStartMediaStyleNotification()
        }
        log("onStart ended")
    }

    override fun onStop() {
        log("onStop started onResumeJob=$onResumeJob")
        // Runs on the injected scope so it survives lifecycle cancellation; it first joins
        // onResumeJob so that stopping cannot race a resume still in progress.
        onStopJob = coroutineScope.launch {
            onResumeJob?.join()
            try {
                _glue.unregisterReceivers()
                if (toggleAutoBackgroundPauseAndResume()) {
                    _glue.toggleMediaSession(false)
                    // stopPlayer runs only once the player has been created; for example, a stop
                    // before onViewCreated leaves the value null, the comparison is false, and the
                    // call is skipped.
                    if (creationCompleteJob.value?.isCompleted == true) {
                        _glue.stopPlayer()
                    }
                }
            } catch (cancellation: CancellationException) {
                throw cancellation
            } catch (e: Throwable) {
                coreErrorListener.onError(PlayerCoreError.InvalidLifecycleStateError(e))
            }
            // Runs even when the block above reported an error, so the notification's player is
            // still released.
            if (mediasessionEnabled && audioServiceConfigProvider.hasAudioServiceConfig()) {
                notificationManager.releasePlayer(player?.cbcForwardingPlayer?.playerId)
            }
        }
        super.onStop()
        log("onStop ended")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        log("onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        try {
            // Null when there is no saved state, so the glue receives no controller preference on
            // a first launch.
            val controllerVisibility = savedInstanceState?.getBoolean(BUNDLE_USE_CONTROLLER)
            // Launched on the injected scope rather than lifecycleScope, and published immediately
            // so onStart and onResume can wait on it.
            creationCompleteJobState.value = coroutineScope.launch {
                try {
                    Timber.d("Start creation Job")
                    val currentPlayerView = playerView
                    if (currentPlayerView != null) {
                        _glue.onViewCreated(
                            currentPlayerView,
                            savedInstanceState,
                            controllerVisibility,
                            activity,
                        )
                    } else {
                        // When the layout has no PlayerView, a PrepareFailedException is reported;
                        // the job still completes, so waiters go on.
                        coreErrorListener.onError(
                            PlayerCoreError.InvalidLifecycleStateError(
                                PrepareFailedException(PrepareFailedException.Reasons.InvalidFragmentState),
                            ),
                        )
                    }
                    playerView = playerView
                    Timber.d("creation Job completed.")
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    coreErrorListener.onError(PlayerCoreError.InvalidLifecycleStateError(e))
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            coreErrorListener.onError(PlayerCoreError.InvalidLifecycleStateError(e))
        }
        log("onViewCreated ended")
    }

    /**
     * Read-only view of the creation job for outside callers that need to wait on it.
     */
    val creationCompleteJob: StateFlow<Job?>
        get() = creationCompleteJobState.asStateFlow()

    /**
     * Subclasses can return false so the player is neither resumed in onResume nor stopped, with
     * its media session switched off, in onStop.
     */
    open fun toggleAutoBackgroundPauseAndResume(): Boolean = true

    private fun maybeStartMediaStyleNotification() {
        // Captures the context before switching to IO, because the fragment may be detached by the
        // time the coroutine runs; a null context skips the notification.
        val context = context
        lifecycleScope.launchTryCatch(
            errorReportingProvider,
            { coreErrorListener.onError(PlayerCoreError.InvalidLifecycleStateError(it)) },
            Dispatchers.IO,
        ) {
            if (mediasessionEnabled && audioServiceConfigProvider.hasAudioServiceConfig()) {
                context?.let {
                    notificationManager.create(
                        context = context,
                        listener = object : PlayerNotificationManager.NotificationListener {
                            override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
                                // Switches to Main to pause the player, since the outer coroutine
                                // runs on IO.
                                lifecycleScope.launchTryCatch(
                                    errorReportingProvider,
                                    dispatcher = Dispatchers.Main,
                                ) {
                                    player?.cbcForwardingPlayer?.pause()
                                }
                            }
                        },
                        mediaSessionToken = playerProvider.mediaSession?.sessionToken,
                    )
                }
            }
        }
    }

    /**
     * Forwards key events to the PlayerView only while its controller is in use; in every other
     * case, including a view that is cleared between the two reads, it returns false rather than
     * null.
     */
    open fun dispatchKeyEvent(event: KeyEvent?): Boolean? {
        return if (playerView?.useController == true && event != null) {
            playerView?.dispatchKeyEvent(event) ?: false
        } else {
            false
        }
    }
}
