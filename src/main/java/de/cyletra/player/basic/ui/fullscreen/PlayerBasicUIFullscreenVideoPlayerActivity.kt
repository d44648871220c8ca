/*
 * Hosts a fullscreen player screen built with Compose, with its view models and services supplied
 * by Koin. The player view comes from basicUIViewModel's fullscreen flow; once its
 * ForwardingPlayer exposes an ad progress provider, that provider goes to adViewModel and
 * fullscreenState turns true. onStart hides the system bars and starts collecting ad URLs, which
 * open as ACTION_VIEW intents, and exit requests; onStop shows the bars again. Back presses and
 * exit requests end in exitFullscreen, which clears fullscreenState, resets the orientation and
 * finishes the activity.
 */
package de.cyletra.player.basic.ui.fullscreen

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.ForwardingPlayer
import de.cyletra.player.basic.ui.config.PlayerBasicUiConfigController
import de.cyletra.player.basic.ui.di.PlayerBasicUIContextAwareKoinComponent
import de.cyletra.player.basic.ui.exception.PlayerMissingBasicUIFullscreenConfigException
import de.cyletra.player.basic.ui.extensions.launchTryCatch
import de.cyletra.player.basic.ui.viewmodels.PlayerBasicUIAdViewModel
import de.cyletra.player.basic.ui.viewmodels.PlayerBasicUIViewModel
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.vp2gen.extension.adProgressProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import timber.log.Timber
import kotlin.time.Duration.Companion.milliseconds

class PlayerBasicUIFullscreenVideoPlayerActivity : AppCompatActivity(), PlayerBasicUIContextAwareKoinComponent {

    private val basicUIViewModel: PlayerBasicUIViewModel by viewModel {
        // true: this view model belongs to the fullscreen player.
        parametersOf(true)
    }

    private val adViewModel: PlayerBasicUIAdViewModel by viewModel()

    private val fullscreenViewModel: PlayerBasicUIFullscreenVideoViewModel by viewModel {
        // Reads the flag from the launching intent, defaulting to false when the extra is absent,
        // and passes it to the fullscreen view model.
        parametersOf(intent.getBooleanExtra(EXTRA_IS_PLAY_WHEN_READY, false))
    }

    /**
     * Starts false and is set true only after the ad progress provider has been handed over;
     * exitFullscreen sets it back to false before finishing. Compose receives it as
     * showPlayerViewState.
     */
    private val fullscreenState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    private val configController: PlayerBasicUiConfigController by inject()

    private val errorReportingProvider: PlayerErrorReportingProvider by inject()

    /**
     * Kept so that onStart can cancel the previous URL collector before it launches a new one, so
     * a stop/start cycle does not leave two collectors running.
     */
    private var adUrlJob: Job? = null

    /**
     * Kept for the same reason as adUrlJob, for the exit-request collector.
     */
    private var exitFullscreenJob: Job? = null

    private val mainDispatcher: MainCoroutineDispatcher = Dispatchers.Main

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logDebug("onCreate")

        // Force landscape if the fullscreen viewModel asks for it
        lifecycleScope.launchTryCatch {
            // Runs inside a coroutine, so the orientation change happens asynchronously after
            // onCreate returns.
            val isForceLandscape = fullscreenViewModel.isForceLandscape()
            if (isForceLandscape) {
                // switch to landscape (on Main)
                withContext(mainDispatcher) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            }
        }

        // Trigger onCreate of the VM
        fullscreenViewModel.onCreate()

        // Add Compose
        val composeView = ComposeView(this).apply {
            // Dispose the Composition when the view is detached from the window
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)

            setContent {
                val playerViewState = basicUIViewModel.fullscreenModePlayerViewFlow.collectAsState()
                val playerView by playerViewState

                // Hand the ad progress provider of the created player view to the ad view model
                LaunchedEffect(playerView) {
                    // LaunchedEffect is keyed on playerView, so this block runs again whenever the
                    // flow delivers a different view.
                    logDebug("afterPlayerViewCreated playerView=${playerView?.hashCode()}")
                    (playerView?.player as? ForwardingPlayer)
                        ?.adProgressProvider
                        ?.run {
                            adViewModel.afterPlayerViewCreated(this)
                            // This is reached only when the player is a ForwardingPlayer with a
                            // non-null adProgressProvider; otherwise fullscreenState keeps its
                            // current value.
                            fullscreenState.value = true
                        }
                }

                FullscreenContentLambda(
                    playerViewState = playerViewState,
                    activity = this@PlayerBasicUIFullscreenVideoPlayerActivity,
                    showPlayerViewState = fullscreenState.collectAsState(),
                ).content()
            }
        }
        // The ComposeView becomes the whole content, so all UI of this screen lives in the
        // composition above.
        setContentView(composeView)

        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                lifecycleScope.launchTryCatch {
                    // Without a fullscreen config the error is reported and the activity closes
                    // itself; with one, the click is delegated to the view model with isFullScreen
                    // = true, and any exit then depends on the view model.
                    if (configController.fullscreenConfig == null) {
                        errorReportingProvider.report(PlayerMissingBasicUIFullscreenConfigException())
                        exitFullscreen()
                    } else {
                        basicUIViewModel.onFullscreenButtonClicked(isFullScreen = true)
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        logDebug("onDestroy")
        super.onDestroy()
    }

    override fun onStart() {
        logDebug("onStart")
        super.onStart()

        // Hide the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        // Bars stay hidden but can be swiped in briefly, since the window draws edge to edge after
        // the previous call.
        windowInsetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())

        // Collect the open URL Flow
        adUrlJob?.cancel()
        adUrlJob = lifecycleScope.launchTryCatch {
            adViewModel.openURLFlow.collect { url ->
                withContext(mainDispatcher) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    // The emitted value is converted with toString, so any type whose string form
                    // is a URI works here.
                    intent.data = Uri.parse(url.toString())
                    startActivity(intent)
                }
            }
        }

        // Collect the close fullscreen Flow
        exitFullscreenJob?.cancel()
        exitFullscreenJob = lifecycleScope.launchTryCatch {
            fullscreenViewModel.exitFullscreenFlow.collect {
                // Only true values trigger an exit; a false value is ignored.
                if (it) {
                    exitFullscreen()
                }
            }
        }

        // Trigger onStart of the VM
        fullscreenViewModel.onStart(this)
    }

    override fun onStop() {
        logDebug("onStop")

        // Show the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, true)
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_DEFAULT
        windowInsetsController.show(WindowInsetsCompat.Type.systemBars())

        // Trigger onStop of the VM
        fullscreenViewModel.onStop(this)
        super.onStop()
    }

    private fun exitFullscreen() {
        lifecycleScope.launchTryCatch {
            logDebug("exitFullscreen")

            fullscreenViewModel.onExistFullScreen()

            try {
                // Hide the player view before finishing, bounded by a timeout
                withTimeout(500.milliseconds) {
                    // The timeout bounds hiding the player view at 500 ms; if it expires, the
                    // failure is reported, and either way the finally block still runs.
                    fullscreenState.tryEmit(false)
                }
            } catch (timeoutCancellationException: TimeoutCancellationException) {
                errorReportingProvider.report(
                    PlayerExitFullscreenTimeoutCancellationException(
                        "Emitting value to showPlayerView failed; leading to potential memory leak!",
                        timeoutCancellationException,
                    ),
                )
            } finally {
                withContext(mainDispatcher) {
                    // USER releases any landscape lock set in onCreate before the activity
                    // finishes, and both steps run on the main dispatcher.
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
                    finish()
                }
            }
        }
    }

    /**
     * Carries the TimeoutCancellationException as its cause, so the report keeps the original
     * stack trace.
     */
    class PlayerExitFullscreenTimeoutCancellationException(
        message: String,
        cause: Throwable,
    ) : IllegalStateException(message, cause)

    fun logDebug(text: String) {
        /**
         * Appending the instance hashCode tells apart log lines from several activity instances,
         * for example one being destroyed while another is created.
         */
        Timber.d("PlayerBasicUIFullscreenVideoPlayerActivity(${this.hashCode()})::$text")
    }

    companion object {
        /**
         * This key is read in the fullscreenViewModel initializer; a launching intent should put a
         * Boolean under it.
         */
        const val EXTRA_IS_PLAY_WHEN_READY = "de.cyletra.player.basic.ui.fullscreen.PlayerBasicUIFullscreenVideoPlayerActivity.isPlayWhenReady"
    }
}
