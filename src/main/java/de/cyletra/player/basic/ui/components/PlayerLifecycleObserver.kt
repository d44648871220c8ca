/*
 * Drives a player component through the lifecycle. ON_CREATE builds the optional Nielsen builder,
 * creates the player through the model with callbacks for fullscreen, navigation, restore and ad
 * errors, and then creates the PlayerView asynchronously. ON_START and ON_STOP bound an open-URL
 * job whose handle lives in a shared Ref, so a stop cancels the job that a start launched.
 */
package de.cyletra.player.basic.ui.components

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import de.cyletra.player.basic.ui.data.PlayerPlayoutConfig
import de.cyletra.player.basic.ui.di.PlayerBasicUIKoinContext
import de.cyletra.player.basic.ui.exception.PlayerBasicUiNoActivityForNielsenException
import de.cyletra.player.basic.ui.extensions.launchTryCatch
import de.cyletra.player.basic.ui.viewmodels.PlayerBasicUIAdViewModel
import de.cyletra.player.core.internal.coroutines.PlayerCoroutineScope
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.model.playerconfig.PlayerConfig
import de.cyletra.player.nielsen.PlayerNielsenBuilder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

/**
 * Lifecycle callback for a player component: creates the player on ON_CREATE and
 * starts or stops the open-URL job on ON_START and ON_STOP.
 */
@Suppress("LongParameterList", "CyclomaticComplexMethod", "LongMethod", "TooGenericExceptionCaught")
internal class PlayerLifecycleObserver(
    private val playerModel: PlayerBasicVideoPlayerModel,
    private val playoutConfig: PlayerPlayoutConfig,
    private val playerConfig: PlayerConfig?,
    private val mediaItems: List<PlayerMediaItem>,
    private val autoPlay: Boolean,
    private val onReady: (player: Player) -> Unit,
    private val lifecycleOwner: LifecycleOwner,
    private val openUrlJobRef: Ref.ObjectRef<Job?>,
    private val playerUiId: String,
    private val playerViewState: MutableState<PlayerView?>,
    private val fullscreenState: MutableState<Boolean>,
    private val activity: Activity?,
    private val coroutineScope: PlayerCoroutineScope,
    private val context: Context,
    private val fullscreenFlag: State<Boolean>,
    private val onNavigate: (uri: String) -> Unit,
    private val restoreState: MutableState<Boolean>,
    private val lifecycleCallback: (Any?, Any) -> Unit,
    private val adViewModel: PlayerBasicUIAdViewModel
) : (LifecycleOwner, Lifecycle.Event) -> Unit {

    override fun invoke(owner: LifecycleOwner, event: Lifecycle.Event) {
        // ON_RESUME, ON_PAUSE, ON_DESTROY and ON_ANY fall to the empty branch.
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                logDebug(playerUiId, playerViewState, "ComposableLifecycle ON_CREATE")
                // Read once here, so the player is created in the fullscreen mode that was active
                // at creation.
                val restoreFullscreen = fullscreenState.value
                // Nielsen needs an activity; without one, the problem is reported through the
                // Koin-resolved error provider and creation goes on with a null builder.
                val nielsenBuilder = if (playoutConfig.isNielsenEnabled) {
                    activity?.let {
                        PlayerNielsenBuilder(it)
                    } ?: run {
                        PlayerBasicUIKoinContext.koin.get<PlayerErrorReportingProvider>().report(
                            PlayerBasicUiNoActivityForNielsenException()
                        )
                        null
                    }
                } else {
                    null
                }
                // The restore callback is PlayerBasicVideoEffect kind 1, which restores only into
                // an empty view state; startFullscreen reads the view state when it fires, not
                // now.
                playerModel.onCreate(
                    playoutConfig = playoutConfig,
                    playerConfig = playerConfig,
                    mediaItems = mediaItems,
                    autoPlay = autoPlay,
                    fullscreen = restoreFullscreen,
                    startFullscreen = FullscreenLauncher(
                        coroutineScope, playerUiId, playerViewState, context, fullscreenFlag
                    ),
                    onNavigate = PlayerBasicStateLambda(0, onNavigate, context),
                    onRestore = PlayerBasicVideoEffect(1, playerModel, playerViewState, restoreState),
                    onAdError = ComposableLifecycleLambda(context, lifecycleCallback),
                    nielsenBuilder = nielsenBuilder,
                    playerReady = onReady
                )
                // Started after onCreate returns, inside the owner's lifecycle scope, so it is
                // cancelled when that lifecycle is destroyed; launchTryCatch handles its failures.
                lifecycleOwner.lifecycleScope.launchTryCatch {
                    playerViewCreateJob(context, playerViewState)
                }
            }
            Lifecycle.Event.ON_START -> {
                // Cancels any job left from an earlier start, so at most one open-URL job runs per
                // Ref.
                openUrlJobRef.element?.cancel("openURLJob restart")
                openUrlJobRef.element = lifecycleOwner.lifecycleScope.launchTryCatch {
                    openUrlJob(adViewModel, context)
                }
            }
            Lifecycle.Event.ON_STOP -> {
                openUrlJobRef.element?.cancel("openURLJob Lifecycle.Event.ON_STOP")
                // Clearing the Ref keeps the next ON_START from cancelling a job that has already
                // stopped.
                openUrlJobRef.element = null
            }
            else -> {
                // nothing
            }
        }
    }
}
