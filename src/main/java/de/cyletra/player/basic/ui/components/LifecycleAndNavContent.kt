/*
 * Serves two roles, chosen by kind: kind 1 runs composable content that hosts navigation and,
 * while sticky media is available, shows a sticky player over it, and any other kind handles
 * lifecycle events for a player glue. The constructor fields are untyped and cast per role, so the
 * same field means different things in each role. ON_START starts the glue with the play flag read
 * from the Bundle in stateA, and ON_STOP saves into that Bundle, which links the two events.
 */
package de.cyletra.player.basic.ui.components

import android.content.Context
import android.os.Bundle
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Density
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.google.android.exoplayer2.ui.PlayerView
import de.cyletra.player.basic.ui.exception.PlayerBasicUIGlueDestroyedException
import de.cyletra.vp2gen.error.PlayerCoreError
import de.cyletra.vp2gen.interfaces.PlayerCoreErrorListener
import de.cyletra.vp2gen.ui.PlayerComposeVideoCoreGlue
import de.obvovan.stern.navigation.AppMessageMediator
import de.obvovan.stern.navigation.ChildGraph
import de.obvovan.stern.navigation.NavRoutes
import de.obvovan.stern.navigation.RootNavigator
import de.obvovan.stern.ui.common.theme.LocalSternColorsPalette
import de.obvovan.stern.ui.common.theme.tokens.ColorPalettes
import de.obvovan.stern.ui.common.viewcache.ViewCacheFactory
import de.obvovan.stern.ui.mediaplayer.components.model.StickyMediaState
import de.obvovan.stern.ui.mediaplayer.components.model.StickyUiPlayerState
import de.obvovan.stern.ui.state.MainViewModel

/**
 * Arguments must match the kind: for kind 1, p1 and p2 are a Composer and change flags, otherwise
 * they are a LifecycleOwner and a Lifecycle.Event; a wrong type fails with ClassCastException at
 * the cast.
 */
class LifecycleAndNavContent(private val kind: Int, private val playerViewState: MutableState<PlayerView?>, private val primary: Any, private val secondary: Any, private val tertiary: Any, private val quaternary: Any, private val stateA: State<*>, private val viewModel: Any, private val quinary: Any, private val errorListener: Any) : (Any?, Any?) -> Unit {

    /** Navigation host plus, while sticky media is available, the sticky player on top of it. */
    private val navContent: @Composable () -> Unit = {
        val homeGraph = ChildGraph.Home
        val rootNavigator = secondary as RootNavigator
        val navController = primary as NavHostController
        val messageMediator = tertiary as AppMessageMediator
        val factory = quaternary as ViewCacheFactory
        NavHost(navController, startDestination = homeGraph) {
            // Registers all app routes on this builder, with the Home graph as start destination.
            NavRoutes.create(
                navBuilder = this,
                parentHostController = navController,
                rootNavigator = rootNavigator,
                factory = factory,
                messageMediator = messageMediator
            )
        }

        val stickyState = stateA as State<StickyUiPlayerState>
        val sharedMediaState = remember(stickyState.value.mediaState) {
            // Keyed on mediaState, so the cast reruns only when that value changes; any state
            // other than Available yields null and hides the sticky player.
            stickyState.value.mediaState as? StickyMediaState.Available
        }
        if (sharedMediaState != null) {
            val palette = ColorPalettes.stern(true)
            // The palette applies only inside this subtree, so the NavHost above keeps its own
            // colors.
            CompositionLocalProvider(LocalSternColorsPalette provides palette) {
                StickyPlayerGallery(
                    model = sharedMediaState,
                    mainViewModel = viewModel as MainViewModel,
                    rootNavigator = rootNavigator,
                    boxScope = quinary as BoxScope,
                    density = errorListener as Density,
                    stickyMediaState = stickyState,
                    playerViewState = playerViewState,
                )
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            1 -> {
                // Runs the composable content with the given composer and change flags.
                @Suppress("UNCHECKED_CAST")
                (navContent as (Composer, Int) -> Unit).invoke(p1 as Composer, p2 as Int)
            }
            else -> {
                // In this branch primary is the player model, secondary the glue, tertiary the id
                // used for logging, quaternary a flag, quinary a Context and stateA the saved
                // Bundle.
                val lifecycleOwner = p1 as LifecycleOwner
                val event = p2 as Lifecycle.Event
                val pcgAdapter = secondary as PlayerComposeVideoCoreGlue
                val playerUiId = tertiary as String
                val playerViewState = playerViewState
                val restoreState = stateA as MutableState<Bundle?>
                when {
                    event == Lifecycle.Event.ON_START -> {
                        logDebug( playerUiId, playerViewState, "ComposableLifecycle ON_START event=$event")
                        val playerModel = primary as PlayerBasicVideoPlayerModel
                        // Restores only when no PlayerView is attached and the flag in quaternary
                        // is set; PlayerViewSetter writes the restored view back into
                        // playerViewState.
                        if (playerViewState.value == null && (quaternary as MutableState<Boolean>).value) {
                            playerModel.restoreFromFullscreen(true, PlayerViewSetter(0, playerViewState))
                        }
                        if (!pcgAdapter.isDisposed) {
                            // Null only when no Bundle has been saved yet, as on the first start;
                            // a saved Bundle without the key gives false.
                            val playWhenReady = restoreState.value?.getBoolean("is_play_when_ready")
                            pcgAdapter.onStart(playWhenReady, PlayerBasicActionLambda(quinary as Context, 2))
                        } else {
                            // A disposed glue cannot be started, so the error goes to the model
                            // and the handler stops here.
                            playerModel.reportError(PlayerBasicUIGlueDestroyedException())
                            return
                        }
                    }

                    event == Lifecycle.Event.ON_STOP -> {
                        logDebug(playerUiId, playerViewState, "ComposableLifecycle ON_STOP playerUiUUID = ${(viewModel as MutableState<String>).value}")
                        try {
                            // The Bundle is filled before it is assigned, so if saving throws,
                            // restoreState keeps its previous value and the next ON_START reads
                            // that.
                            restoreState.value = Bundle().also {
                                pcgAdapter.onSaveInstanceState(it)
                            }
                        } catch (tr: Throwable) {
                            (errorListener as PlayerCoreErrorListener).onError(
                                PlayerCoreError.InvalidLifecycleStateError(tr)
                            )
                        }
                        // Runs even when saving failed, because the catch above only reports the
                        // error.
                        pcgAdapter.onStop()
                    }
                }
            }
        }
    }

}
