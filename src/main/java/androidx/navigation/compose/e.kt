/*
 * Packs three unrelated callbacks into one function object. Each constructor sets kind and stores
 * its arguments in the same untyped fields, and invoke casts them back according to kind. Kind 0
 * produces an AnimatedContent transition for navigation and tracks a z-index per back-stack entry
 * across calls. Kind 1 builds a PlayerBasicVideoOnDispose from player state. Kind 2 fills a lazy
 * list with media viewer items and a trailing end message. The field names fit only kind 0, so a
 * constructor and its matching invoke branch must always be changed together.
 */
package androidx.navigation.compose

import androidx.collection.MutableObjectFloatMap
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavBackStackEntry
import de.cyletra.player.basic.ui.components.PlayerBasicVideoOnDispose
import de.cyletra.player.basic.ui.components.PlayerBasicVideoPlayerModel
import de.cyletra.player.core.internal.coroutines.PlayerCoroutineScope
import de.cyletra.vp2gen.interfaces.PlayerCoreErrorListener
import de.cyletra.vp2gen.ui.PlayerComposeVideoCoreGlue
import de.obvovan.stern.ui.common.components.webview.tickaroo.UiCallbacks
import de.obvovan.stern.ui.common.theme.model.AppDimensions
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.discover.components.VerticalMediaViewerItem
import de.obvovan.stern.ui.discover.components.VerticalMediaViewerItemContent
import de.obvovan.stern.ui.discover.components.VerticalMediaViewerItemContentType
import de.obvovan.stern.ui.discover.components.VerticalMediaViewerItemDefaultContentType
import de.obvovan.stern.ui.discover.components.VerticalMediaViewerItemKey

// The constructor used decides the kind, and the kind decides which body invoke runs.
public class e : Function1<Any?, Any?> {
    /**
     * Set to 0, 1 or 2 by the constructor used; invoke runs the transition branch for any value
     * other than 1 or 2.
     */
    val kind: Int
    /**
     * All these fields are typed Any? so every constructor can reuse them; the constructors define
     * which value each one holds for each kind.
     */
    val enterProvider: Any?
    val exitProvider: Any?
    val sizeProvider: Any?
    val stateMap: Any?
    val navigator: Any?
    val backStackState: Any?
    val popState: Any?

    constructor(
        map: MutableObjectFloatMap<String>,
        nav: ComposeNavigator,
        enter: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition,
        exit: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition,
        size: AnimatedContentTransitionScope<NavBackStackEntry>.() -> SizeTransform?,
        backStack: State<List<NavBackStackEntry>>,
        pop: MutableState<Boolean>
    ) {
        // stateMap keeps z-indices by entry id across invocations, and popState is an extra pop
        // flag that is combined with the navigator's own.
        kind = 0
        popState = pop
        stateMap = map
        navigator = nav
        enterProvider = enter
        exitProvider = exit
        sizeProvider = size
        backStackState = backStack
    }

    /**
     * Maps player arguments onto the shared fields: the url goes to navigator, the scope to
     * stateMap, the replay state to popState, and so on; the kind 1 branch of invoke reads them
     * back with the same mapping.
     */
    constructor(
        scope: PlayerCoroutineScope,
        onReplay: MutableState<*>,
        url: String,
        pausedAtBackgroundState: MutableState<*>,
        model: PlayerBasicVideoPlayerModel,
        glue: PlayerComposeVideoCoreGlue,
        errorListener: PlayerCoreErrorListener
    ) {
        kind = 1
        popState = onReplay
        stateMap = scope
        navigator = url
        enterProvider = pausedAtBackgroundState
        exitProvider = model
        sizeProvider = glue
        backStackState = errorListener
    }

    /**
     * Entries go to stateMap, the list state to navigator, the window type to exitProvider, the
     * callback to enterProvider, the index to sizeProvider, onReload to backStackState and dimens
     * to popState.
     */
    constructor(
        entries: List<*>,
        state: LazyListState,
        windowType: WindowType,
        callback: Function1<*, *>,
        index: MutableIntState,
        onReload: () -> Unit,
        dimens: AppDimensions
    ) {
        kind = 2
        popState = dimens
        stateMap = entries
        navigator = state
        enterProvider = callback
        exitProvider = windowType
        sizeProvider = index
        backStackState = onReload
    }

    /**
     * p1 is unused for kind 1, must be a LazyListScope for kind 2 and an
     * AnimatedContentTransitionScope for kind 0.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            1 -> {
                // This branch ignores p1 and returns a new disposal object built from the stored
                // values.
                return PlayerBasicVideoOnDispose(
                    scope = stateMap as PlayerCoroutineScope,
                    onReplay = popState as MutableState<*>,
                    url = navigator as String,
                    pausedAtBackgroundState = enterProvider as MutableState<*>,
                    model = exitProvider as PlayerBasicVideoPlayerModel,
                    glue = sizeProvider as PlayerComposeVideoCoreGlue,
                    errorListener = backStackState as PlayerCoreErrorListener
                )
            }
            2 -> {
                val scope = p1 as LazyListScope
                val entries = stateMap as List<*>
                // Registers one item per entry, with key and content type supplied by helper
                // objects built over the same entries list.
                scope.items(
                    count = entries.size,
                    key = VerticalMediaViewerItemKey(UiCallbacks(15), entries),
                    contentType = VerticalMediaViewerItemContentType(
                        VerticalMediaViewerItemDefaultContentType,
                        entries
                    ),
                    itemContent = composableLambdaInstance(
                        802480018,
                        true,
                        VerticalMediaViewerItemContent(
                            entries,
                            entries,
                            navigator as LazyListState,
                            exitProvider as WindowType,
                            enterProvider as Function1<*, *>,
                            sizeProvider as MutableIntState
                        )
                    ) as @Composable LazyItemScope.(Int) -> Unit
                )
                // Because it is added after the entries, the end message is the last item; it
                // receives the onReload callback and dimens.
                scope.item(
                    key = "EndMessage",
                    contentType = null,
                    content = composableLambdaInstance(
                        1874726102,
                        true,
                        VerticalMediaViewerItem(backStackState as Function0<*>, popState as AppDimensions)
                    ) as @Composable LazyItemScope.() -> Unit
                )
                // The list is filled as a side effect on the scope, so only Unit is returned.
                return Unit
            }
            else -> {
                val scope = p1 as AnimatedContentTransitionScope<NavBackStackEntry>
                val backStack = backStackState as State<List<NavBackStackEntry>>
                // If the outgoing entry is not in the current back-stack value, the switch uses no
                // enter or exit animation and leaves the z-index map untouched.
                if (!backStack.value.contains(scope.initialState)) {
                    return EnterTransition.None togetherWith ExitTransition.None
                }

                // A first-seen initial entry starts at z-index 0 and is stored under its id.
                val stateId = scope.initialState.id
                val map = stateMap as MutableObjectFloatMap<String>
                var currentZ = map.getOrPut(stateId) { 0f }

                // Equal ids mean the same entry is shown again, so its z-index carries over.
                // Otherwise a push raises it by 1 and a pop lowers it: from an initial 0, a push
                // gives the target 1, and popping back from 1 gives 0.
                if (scope.targetState.id != scope.initialState.id) {
                    // A transition counts as a pop if either the navigator's isPop flag or the
                    // extra popState flag is set.
                    val isPop = (navigator as ComposeNavigator).isPop.value || (popState as MutableState<Boolean>).value
                    if (isPop) currentZ -= 1f else currentZ += 1f
                }
                // Storing the value lets a later transition that starts from this target entry
                // continue from it.
                map[scope.targetState.id] = currentZ

                // The enter, exit and size lambdas all receive the same scope, so each can depend
                // on both the initial and target entries.
                return ContentTransform(
                    targetContentEnter = (enterProvider as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition)(scope),
                    initialContentExit = (exitProvider as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition)(scope),
                    targetContentZIndex = currentZ,
                    sizeTransform = (sizeProvider as AnimatedContentTransitionScope<NavBackStackEntry>.() -> SizeTransform?)(scope)
                )
            }
        }
    }
}
