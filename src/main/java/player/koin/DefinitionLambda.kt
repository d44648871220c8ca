/*
 * Serves as one callable that stands for many Koin definitions and Compose preview bodies, picking
 * its work by the integer variant fixed at construction. For definition variants, the first
 * argument is the Koin Scope used to resolve dependencies and the second is a ParametersHolder
 * carrying values from the call site. For composable variants, the two arguments are the Composer
 * and the change flags, which invokeComposable hands to the chosen lambda. Several definitions ask
 * the scope for types that other variants construct, so resolving one object can pull a chain of
 * others through scope.get. Any variant outside 0 to 28 falls into the else branch.
 */
package player.koin

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import de.cyletra.player.basic.ui.R
import de.cyletra.player.basic.ui.components.PlayerBasicVideoContentModel
import de.cyletra.player.basic.ui.components.PlayerBasicVideoPlayerModel
import de.cyletra.player.basic.ui.components.ad.usecase.PlayerBasicUIAdControlBarStateFlowUseCase
import de.cyletra.player.basic.ui.components.ad.usecase.PlayerBasicUIAdProgressUseCase
import de.cyletra.player.basic.ui.components.content.video.PlayerBasicUIVideoPoster
import de.cyletra.player.basic.ui.components.partials.ControlBarDefaultButtons
import de.cyletra.player.basic.ui.components.partials.LiveSeekbar
import de.cyletra.player.basic.ui.components.partials.LiveStatusText
import de.cyletra.player.basic.ui.components.partials.controlbar.ControlBarPlaybackSpeedViewModel
import de.cyletra.player.basic.ui.config.PlayerBasicUiConfigController
import de.cyletra.player.basic.ui.config.PlayerBasicUiConfigProvider
import de.cyletra.player.basic.ui.data.ControlBarOptionButton
import de.cyletra.player.basic.ui.data.PlayerBasicUiState
import de.cyletra.player.basic.ui.data.PosterImage
import de.cyletra.player.basic.ui.extensions.toImmutableList
import de.cyletra.player.basic.ui.fullscreen.PlayerBasicUIFullscreenVideoViewModel
import de.cyletra.player.basic.ui.fullscreen.model.usecase.PlayerBasicUIConfigFullScreenConfigFlowUseCase
import de.cyletra.player.basic.ui.fullscreen.model.usecase.PlayerBasicUIConfigFullScreenPlayerViewFlowUseCase
import de.cyletra.player.basic.ui.fullscreen.model.usecase.PlayerBasicUIConfigIsInFullScreenFlowUseCase
import de.cyletra.player.basic.ui.usecase.PlayerBasicUiStateFlowUseCase
import de.cyletra.player.basic.ui.viewmodels.PlayerBasicAudioUIViewModel
import de.cyletra.player.basic.ui.viewmodels.PlayerBasicUIAdViewModel
import de.cyletra.player.basic.ui.viewmodels.PlayerBasicUIViewModel
import de.cyletra.player.core.internal.coroutines.PlayerCoroutineScope
import de.cyletra.player.core.internal.environment.PlayerEnvironmentProvider
import de.cyletra.player.core.internal.error.PlayerErrorReportingController
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.player.PlayerPreferenceHelperImpl
import de.cyletra.player.core.internal.player.PlayerPreferences
import de.cyletra.player.core.internal.playerconfig.PlayerConfigController
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigController
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigNetworkDataSource
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider
import de.cyletra.player.core.internal.util.OfflinePreferences
import de.cyletra.player.core.internal.util.gson.PlayerCoreInternalGsonWrapper
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerControlsApi
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.core.player.PlayerProvider
import de.cyletra.vp2gen.interfaces.PlayerCoreErrorListener
import de.cyletra.vp2gen.ui.model.usecase.PlayerRegisterReceiverUseCase
import de.cyletra.vp2gen.ui.model.usecase.PlayerUnRegisterReceiverUseCase
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.fragment.android.KoinFragmentFactory
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

/**
 * Koin definitions and Compose content, selected by [variant].
 */
class DefinitionLambda(private val variant: Int) : Function2<Any?, Any?, Any?> {

    /**
     * Each branch casts its arguments to what its own kind needs, so passing a Composer to a
     * definition variant or a Scope to a composable variant ends in ClassCastException. Variants
     * 0, 9, 13 and 24 read neither argument, so any values may be passed to them.
     */
    override fun invoke(first: Any?, second: Any?): Any? = when (variant) {
        // A new factory is built on each call, and nothing from the scope or parameters is given
        // to it.
        0 -> KoinFragmentFactory()
        // Variants 1 to 6 all draw PlayerBasicUIVideoPoster. They differ only in the
        // alwaysShowArtwork, isLiveWithoutDvr and isPlaying flags, and in whether duration and
        // position are passed; variant 1 is the only one that leaves them out.
        1 -> invokeComposable(posterPreviewWithoutTimes, first, second)
        2 -> invokeComposable(posterPreviewPlaying, first, second)
        3 -> invokeComposable(posterPreviewPaused, first, second)
        4 -> invokeComposable(posterPreviewLiveWithoutDvr, first, second)
        5 -> invokeComposable(posterPreviewAlwaysShowArtwork, first, second)
        6 -> invokeComposable(posterPreviewArtworkLivePaused, first, second)
        // Draws the control bar buttons inside a full-width column.
        7 -> invokeComposable(controlBarDefaultButtonsPreview, first, second)
        8 -> invokeComposable(liveSeekbarContent, first, second)
        // Track drawing that draws nothing
        9 -> Unit
        // Variant 10 builds the live indicator inline from an icon and a text, while variant 11
        // delegates to the LiveStatusText component.
        10 -> invokeComposable(liveStatusTextContent, first, second)
        11 -> invokeComposable(liveStatusContent, first, second)
        12 -> {
            val scope = first as Scope
            val holder = second as ParametersHolder
            // The flag is looked up in the holder by its type, not by position. If no Boolean was
            // passed, creation stops with DefinitionParameterException naming the type.
            val isFullscreen = holder.getOrNull<Boolean>(Boolean::class)
                ?: throw DefinitionParameterException("No value found for type '${Boolean::class.getFullName()}'")
            // Scope lookups run only after the parameter check, so a missing flag fails before any
            // dependency is resolved.
            val configProvider: PlayerBasicUiConfigProvider = scope.get()
            val fullScreenConfigFlowUseCase: PlayerBasicUIConfigFullScreenConfigFlowUseCase = scope.get()
            val playerCoroutineScope: PlayerCoroutineScope = scope.get()
            val registerReceiverUseCase: PlayerRegisterReceiverUseCase = scope.get()
            val unRegisterReceiverUseCase: PlayerUnRegisterReceiverUseCase = scope.get()
            val playerProvider: PlayerProvider = scope.get()
            // Controls come from the PlayerApi object rather than the scope, so the view model
            // gets whatever PlayerApi holds at the moment of creation.
            val controls = PlayerApi.controls
            PlayerBasicUIFullscreenVideoViewModel(
                isFullscreen,
                configProvider,
                fullScreenConfigFlowUseCase,
                registerReceiverUseCase,
                unRegisterReceiverUseCase,
                playerCoroutineScope,
                playerProvider,
                controls
            )
        }
        // This branch also reads PlayerApi.controls directly, and its scope and parameters go
        // unused.
        13 -> PlayerBasicUIAdProgressUseCase(PlayerApi.controls)
        14 -> {
            val scope = first as Scope
            // Needs only the UI config provider, the same type that variants 12, 15, 16 and 25
            // also resolve.
            PlayerBasicUIAdControlBarStateFlowUseCase(scope.get<PlayerBasicUiConfigProvider>())
        }
        15 -> {
            val scope = first as Scope
            PlayerBasicUIConfigFullScreenConfigFlowUseCase(scope.get<PlayerBasicUiConfigProvider>())
        }
        16 -> {
            val scope = first as Scope
            // Asks for the type that variant 17 builds, which in turn asks for the type that
            // variant 15 builds, so one resolution here chains through three constructors.
            PlayerBasicUiStateFlowUseCase(
                scope.get<PlayerBasicUiConfigProvider>(),
                scope.get<PlayerVideoConfigProvider>(),
                isInFullScreenFlowUseCase = scope.get<PlayerBasicUIConfigIsInFullScreenFlowUseCase>()
            )
        }
        17 -> {
            val scope = first as Scope
            // Depends on the same full-screen config flow type as variant 18.
            PlayerBasicUIConfigIsInFullScreenFlowUseCase(scope.get<PlayerBasicUIConfigFullScreenConfigFlowUseCase>())
        }
        18 -> {
            val scope = first as Scope
            // Shares its single dependency with variant 17; both wrap the type that variant 15
            // constructs.
            PlayerBasicUIConfigFullScreenPlayerViewFlowUseCase(scope.get<PlayerBasicUIConfigFullScreenConfigFlowUseCase>())
        }
        19 -> {
            val scope = first as Scope
            val holder = second as ParametersHolder
            // The UUID and the CoroutineScope parameters have distinct types and are each found by
            // type, so their order in the holder does not matter. The CoroutineScope check runs
            // after three scope lookups, so those dependencies are already resolved when it
            // throws.
            val playerId = holder.getOrNull<UUID>(UUID::class)
                ?: throw DefinitionParameterException("No value found for type '${UUID::class.getFullName()}'")
            val config: PlayerBasicUiConfigController = scope.get()
            val playerRemoteConfigProvider: PlayerRemoteConfigProvider = scope.get()
            val playerErrorReportingProvider: PlayerErrorReportingProvider = scope.get()
            val playerCoroutineScope = holder.getOrNull<CoroutineScope>(CoroutineScope::class)
                ?: throw DefinitionParameterException("No value found for type '${CoroutineScope::class.getFullName()}'")
            // Named arguments keep the caller's coroutine scope and playerId tied to the right
            // constructor parameters.
            PlayerBasicVideoContentModel(
                playerId = playerId,
                coroutineScope = playerCoroutineScope,
                config = config,
                playerRemoteConfigProvider = playerRemoteConfigProvider,
                playerErrorReportingProvider = playerErrorReportingProvider
            )
        }
        20 -> {
            val scope = first as Scope
            val holder = second as ParametersHolder
            val config: PlayerBasicUiConfigController = scope.get()
            val playerProvider: PlayerProvider = scope.get()
            val controlsApi: PlayerControlsApi = scope.get()
            val playerErrorReportingProvider: PlayerErrorReportingProvider = scope.get()
            val coreErrorListener: PlayerCoreErrorListener = scope.get()
            val playerCoroutineScope: PlayerCoroutineScope = scope.get()
            // Two coroutine scopes meet here. The caller's CoroutineScope from the parameters
            // becomes the first constructor argument, while the PlayerCoroutineScope from the Koin
            // scope goes to the named playerCoroutineScope argument.
            val coroutineScope = holder.getOrNull<CoroutineScope>(CoroutineScope::class)
                ?: throw DefinitionParameterException("No value found for type '${CoroutineScope::class.getFullName()}'")
            PlayerBasicVideoPlayerModel(
                coroutineScope,
                config,
                playerProvider,
                controlsApi,
                coreErrorListener,
                playerErrorReportingProvider,
                playerCoroutineScope = playerCoroutineScope
            )
        }
        21 -> {
            val scope = first as Scope
            // Unlike variants 19 and 20, this branch takes its CoroutineScope from the Koin scope
            // rather than from parameters, so one must be resolvable there.
            PlayerBasicUiConfigController(scope.get<CoroutineScope>())
        }
        22 -> {
            val scope = first as Scope
            val holder = second as ParametersHolder
            val videoConfigProvider: PlayerVideoConfigProvider = scope.get()
            val configController: PlayerBasicUiConfigController = scope.get()
            // The lone Boolean parameter becomes configurationViewModelEnabled. It is checked
            // after two scope lookups but before the use cases below, so a missing value stops
            // creation before they are resolved.
            val configurationViewModelEnabled = holder.getOrNull<Boolean>(Boolean::class)
                ?: throw DefinitionParameterException("No value found for type '${Boolean::class.getFullName()}'")
            val uiStateFlowUseCase: PlayerBasicUiStateFlowUseCase = scope.get()
            val playerCoroutineScope: PlayerCoroutineScope = scope.get()
            val fullScreenPlayerViewFlowUseCase: PlayerBasicUIConfigFullScreenPlayerViewFlowUseCase = scope.get()
            // Takes the types that variants 16 and 18 build, so resolving this view model also
            // walks through the types that variants 15 and 17 construct.
            PlayerBasicUIViewModel(
                videoConfigProvider,
                configController,
                playerCoroutineScope,
                uiStateFlowUseCase,
                fullScreenPlayerViewFlowUseCase,
                configurationViewModelEnabled = configurationViewModelEnabled
            )
        }
        23 -> {
            val scope = first as Scope
            // Both scope.get calls take their type from the constructor parameters they fill, so
            // the named arguments decide which type each lookup asks for.
            PlayerBasicAudioUIViewModel(
                audioUiStateFlow = scope.get(),
                mediaButtonsVisibilityFlow = scope.get()
            )
        }
        // Has no dependencies and builds a fresh instance on each call.
        24 -> ControlBarPlaybackSpeedViewModel()
        25 -> {
            val scope = first as Scope
            // Combines PlayerApi.controls with five scope lookups, three of which are the types
            // that variants 13, 14 and 17 construct.
            PlayerBasicUIAdViewModel(
                PlayerApi.controls,
                scope.get<PlayerBasicUiConfigProvider>(),
                scope.get<PlayerErrorReportingProvider>(),
                scope.get<PlayerBasicUIAdControlBarStateFlowUseCase>(),
                scope.get<PlayerBasicUIAdProgressUseCase>(),
                scope.get<PlayerBasicUIConfigIsInFullScreenFlowUseCase>()
            )
        }
        26 -> {
            val scope = first as Scope
            // Six dependencies are resolved in constructor order. Among them are
            // PlayerConfigController, which variant 27 builds, and a CoroutineScope taken from the
            // Koin scope.
            PlayerRemoteConfigController(
                scope.get<PlayerPreferences>(),
                scope.get<PlayerRemoteConfigNetworkDataSource>(),
                scope.get<PlayerConfigController>(),
                scope.get<CoroutineScope>(),
                scope.get<PlayerErrorReportingController>(),
                scope.get<PlayerEnvironmentProvider>()
            )
        }
        27 -> {
            val scope = first as Scope
            // Shares the PlayerPreferences dependency with variant 26.
            PlayerConfigController(scope.get<PlayerPreferences>())
        }
        28 -> {
            val scope = first as Scope
            // Only the Context is taken from the scope.
            OfflinePreferences(scope.get<Context>())
        }
        else -> {
            // Catches every variant not listed above, such as 29 or -1, so an unknown number
            // yields a preference helper rather than an error.
            val scope = first as Scope
            PlayerPreferenceHelperImpl(
                scope.get<SharedPreferences>(),
                scope.get<PlayerCoreInternalGsonWrapper>(),
                scope.get<PlayerErrorReportingProvider>()
            )
        }
    }
}

// Composable lambdas compile to (Composer, Int) -> Unit; run one with the given composer and change flags.
@Suppress("UNCHECKED_CAST")
private fun invokeComposable(content: @Composable () -> Unit, composer: Any?, changed: Any?): Unit =
    (content as (Composer, Int) -> Unit)(composer as Composer, changed as Int)

/**
 * Leaves duration and position out, so the poster's own defaults for them apply.
 */
private val posterPreviewWithoutTimes: @Composable () -> Unit = {
    PlayerBasicUIVideoPoster(
        alwaysShowArtwork = false,
        isLiveWithoutDvr = false,
        isPlaying = true,
        showVideoPoster = PosterImage("preview")
    )
}

/**
 * Uses the same duration and position values as the previews below; from here on, only the three
 * flags change between previews.
 */
private val posterPreviewPlaying: @Composable () -> Unit = {
    PlayerBasicUIVideoPoster(
        alwaysShowArtwork = false,
        isLiveWithoutDvr = false,
        isPlaying = true,
        showVideoPoster = PosterImage("preview"),
        duration = 3456L,
        position = 1234L
    )
}

/**
 * Identical to the playing preview except that isPlaying is false.
 */
private val posterPreviewPaused: @Composable () -> Unit = {
    PlayerBasicUIVideoPoster(
        alwaysShowArtwork = false,
        isLiveWithoutDvr = false,
        isPlaying = false,
        showVideoPoster = PosterImage("preview"),
        duration = 3456L,
        position = 1234L
    )
}

/**
 * Identical to the playing preview except that isLiveWithoutDvr is true.
 */
private val posterPreviewLiveWithoutDvr: @Composable () -> Unit = {
    PlayerBasicUIVideoPoster(
        alwaysShowArtwork = false,
        isLiveWithoutDvr = true,
        isPlaying = true,
        showVideoPoster = PosterImage("preview"),
        duration = 3456L,
        position = 1234L
    )
}

/**
 * Identical to the playing preview except that alwaysShowArtwork is true.
 */
private val posterPreviewAlwaysShowArtwork: @Composable () -> Unit = {
    PlayerBasicUIVideoPoster(
        alwaysShowArtwork = true,
        isLiveWithoutDvr = false,
        isPlaying = true,
        showVideoPoster = PosterImage("preview"),
        duration = 3456L,
        position = 1234L
    )
}

/**
 * The only preview that turns on both alwaysShowArtwork and isLiveWithoutDvr, and it also sets
 * isPlaying to false.
 */
private val posterPreviewArtworkLivePaused: @Composable () -> Unit = {
    PlayerBasicUIVideoPoster(
        alwaysShowArtwork = true,
        isLiveWithoutDvr = true,
        isPlaying = false,
        showVideoPoster = PosterImage("preview"),
        duration = 3456L,
        position = 1234L
    )
}

/**
 * The column fills the width and aligns its content to the top start.
 */
private val controlBarDefaultButtonsPreview: @Composable () -> Unit = {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Four buttons are collected and turned into the immutable list that PlayerBasicUiState
        // takes for controlBarButtons.
        val controlBarItems = listOf(
            ControlBarOptionButton.Share,
            ControlBarOptionButton.PlaybackSpeed,
            ControlBarOptionButton.Subtitles,
            ControlBarOptionButton.Fullscreen
        ).toImmutableList()
        // The first three positional Booleans of the state are true, false and true. The empty
        // lambda makes button actions do nothing in this preview.
        ControlBarDefaultButtons(
            PlayerBasicUiState(true, false, true, controlBarButtons = controlBarItems),
            {}
        )
    }
}

/**
 * Uses LiveSeekbar with all of its default arguments.
 */
private val liveSeekbarContent: @Composable () -> Unit = {
    LiveSeekbar()
}

/**
 * Emits the live dot, tinted with the theme's primary color, and then the bold live label, padded
 * 4 dp at its start and tagged so UI tests can find it. Neither is wrapped in a Row, so how they
 * sit next to each other depends on the layout that calls this lambda.
 */
private val liveStatusTextContent: @Composable () -> Unit = {
    Icon(
        imageVector = ImageVector.vectorResource(R.drawable.icon_basic_ui_live_dot),
        contentDescription = null,
        tint = MaterialTheme.colorScheme.primary
    )
    Text(
        text = stringResource(R.string.basic_ui_player_live),
        modifier = Modifier.padding(start = 4.dp).testTag("status_text_live"),
        fontWeight = FontWeight.Bold
    )
}

/**
 * Delegates entirely to the LiveStatusText component, which leaves its look up to that component.
 */
private val liveStatusContent: @Composable () -> Unit = {
    LiveStatusText()
}
