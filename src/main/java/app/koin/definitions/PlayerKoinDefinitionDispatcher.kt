// Several saver cases reach Compose members that are internal to their libraries.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.koin.definitions

import android.content.SharedPreferences
import android.preference.PreferenceManager

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.text.TextFieldScrollerPosition
import androidx.compose.material3.carousel.CarouselPagerState
import androidx.compose.material3.carousel.CarouselState
import androidx.compose.material3.internal.AnchoredDraggableState
import androidx.compose.material3.pulltorefresh.PullToRefreshStateImpl
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.text.AnnotatedStringSaver
import androidx.compose.ui.text.Saver
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.save
import androidx.compose.ui.unit.IntRect
import androidx.navigation.NavHostController

import de.cyletra.player.core.internal.coroutines.PlayerCoroutineScope
import de.cyletra.player.core.internal.di.PlayerMissingDependencyException
import de.cyletra.player.core.internal.environment.PlayerEnvironmentController
import de.cyletra.player.core.internal.environment.PlayerEnvironmentProvider
import de.cyletra.player.core.internal.error.PlayerErrorReportingController
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.player.PlayerPreferenceHelper
import de.cyletra.player.core.internal.player.PlayerPreferences
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigNetworkDataSource
import de.cyletra.player.core.internal.util.OfflinePreferences
import de.cyletra.player.core.internal.util.gson.PlayerCoreInternalGsonWrapper
import de.cyletra.player.core.model.error.BugsnagCallback
import de.cyletra.player.core.model.util.DeviceDetection
import de.cyletra.vp2gen.di.PlayerConcurrentStreamCheckModules

import kotlinx.coroutines.CoroutineScope

import okhttp3.OkHttpClient

import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Dispatches one of several two-argument lambdas based on a provided index.
 *
 * Cases 0-9 and 26 onward create Koin definitions, cases 10-25 are Compose saver and callback lambdas.
 *
 * @param index The index of the lambda to be dispatched.
 */
class PlayerKoinDefinitionDispatcher(
    val index: Int,
) : (Any?, Any?) -> Any? {
    /**
     * Runs the lambda selected by the index.
     *
     * @param scopeParam The receiver of the lambda, e.g. a Koin [Scope] or a [SaverScope].
     * @param paramsOrNull The second argument of the lambda, e.g. [ParametersHolder] or the value to save.
     * @return The created dependency, the saved value or [Unit].
     */
    override fun invoke(
        scopeParam: Any?,
        paramsOrNull: Any?,
    ): Any? =
        when (index) {
            // Cases 0 through 9 each cast scopeParam to a Koin Scope and paramsOrNull to a
            // ParametersHolder. A cast throws ClassCastException if the dispatcher is handed the
            // wrong kind of argument, and the parameters themselves are never read. Case 0 builds
            // a new gson wrapper that has no dependencies.
            0 -> {
                scopeParam as Scope
                paramsOrNull as ParametersHolder
                PlayerCoreInternalGsonWrapper()
            }
            1 -> {
                scopeParam as Scope
                paramsOrNull as ParametersHolder
                // Returns the default SharedPreferences for the Android context Koin was started
                // with. Cases 3 and 6 later resolve this by type with get<SharedPreferences>(), so
                // they rely on a definition like this one being registered.
                PreferenceManager.getDefaultSharedPreferences(scopeParam.androidContext()) as SharedPreferences
            }
            2 -> {
                scopeParam as Scope
                paramsOrNull as ParametersHolder
                DeviceDetection(scopeParam.androidContext())
            }
            3 -> {
                scopeParam as Scope
                paramsOrNull as ParametersHolder
                // The five dependencies are resolved from the same scope in constructor order.
                // Each get throws from Koin if no definition for that type is registered, so all
                // five types must be declared in the loaded modules.
                PlayerPreferences(
                    scopeParam.get<SharedPreferences>(),
                    scopeParam.get<PlayerCoreInternalGsonWrapper>(),
                    scopeParam.get<OfflinePreferences>(),
                    scopeParam.get<PlayerErrorReportingProvider>(),
                    scopeParam.get<PlayerPreferenceHelper>(),
                )
            }
            4 -> {
                scopeParam as Scope
                paramsOrNull as ParametersHolder
                // Builds an OkHttpClient with default builder settings and no interceptors or
                // timeouts configured here; case 9 resolves it by type.
                OkHttpClient.Builder().build()
            }
            5 -> {
                scopeParam as Scope
                paramsOrNull as ParametersHolder
                PlayerCoroutineScope()
            }
            6 -> {
                scopeParam as Scope
                paramsOrNull as ParametersHolder
                val provider = scopeParam.get<PlayerErrorReportingProvider>()
                val preferences = scopeParam.get<SharedPreferences>()
                // The provider is resolved before the preferences, but the constructor takes them
                // the other way round, with preferences first.
                PlayerEnvironmentController(preferences, provider)
            }
            7 -> {
                scopeParam as Scope
                paramsOrNull as ParametersHolder
                val context = scopeParam.androidContext()
                // The application is checked with is before it is cast, so the cast here cannot
                // fail. If the application does not implement BugsnagCallback, the controller
                // receives null rather than failing, unlike case 8.
                val callback =
                    if (scopeParam.androidApplication() is BugsnagCallback) {
                        scopeParam.androidApplication() as BugsnagCallback
                    } else {
                        null
                    }
                // The scope is looked up by the CoroutineScope type, not by a concrete class, so
                // whichever definition is bound to that type is used.
                val coroutineScope = scopeParam.get<CoroutineScope>()
                PlayerErrorReportingController(context, callback, coroutineScope)
            }
            8 -> {
                scopeParam as Scope
                paramsOrNull as ParametersHolder
                val application = scopeParam.androidApplication()
                // Here a missing BugsnagCallback is fatal. The safe cast yields null for any
                // application class that does not implement it, and the elvis operator then throws
                // PlayerMissingDependencyException naming BugsnagCallback.
                application as? BugsnagCallback
                    ?: throw PlayerMissingDependencyException(BugsnagCallback::class)
            }
            9 -> {
                scopeParam as Scope
                paramsOrNull as ParametersHolder
                val wrapper = scopeParam.get<PlayerCoreInternalGsonWrapper>()
                val client = scopeParam.get<OkHttpClient>()
                val detection = scopeParam.get<DeviceDetection>()
                val provider = scopeParam.get<PlayerEnvironmentProvider>()
                // The four dependencies are the gson wrapper, the OkHttpClient, the
                // DeviceDetection and a PlayerEnvironmentProvider, all resolved by type. Cases 0,
                // 4 and 2 build the first three of these.
                PlayerRemoteConfigNetworkDataSource(wrapper, client, detection, provider)
            }

            // Cases 10 to 25 are Compose callbacks rather than Koin definitions. The saver cases
            // read the state in paramsOrNull and return its saveable parts as a list, with the
            // list order being the order the values are stored in. For example, a list scrolled so
            // item 7 is first with 40 px of it hidden saves [7, 40].
            10, 11, 12 -> {
                scopeParam as SaverScope
                val state = paramsOrNull as LazyListState
                listOf(state.firstVisibleItemIndex, state.firstVisibleItemScrollOffset)
            }

            13 -> {
                scopeParam as LazyGridItemSpanScope
                paramsOrNull as Int
                // The item index in paramsOrNull is ignored, so every grid item gets a span of
                // exactly one cell.
                GridItemSpan(1)
            }
            14, 15, 16 -> {
                scopeParam as SaverScope
                val state = paramsOrNull as LazyGridState
                // Stores the same two values as cases 10 to 12, but read from a grid state instead
                // of a list state.
                listOf(state.firstVisibleItemIndex, state.firstVisibleItemScrollOffset)
            }
            17 -> {
                scopeParam as SaverScope
                val state = paramsOrNull as LazyStaggeredGridState
                // Saves the scroll position's two arrays, the indices and the scroll offsets,
                // rather than a single index and offset pair.
                listOf(state.scrollPosition.indices, state.scrollPosition.scrollOffsets)
            }
            18 -> {
                scopeParam as SaverScope
                val position = paramsOrNull as TextFieldScrollerPosition
                // Orientation is stored as a Boolean: true for Vertical and false for any other
                // orientation.
                listOf(position.offset, position.orientation == Orientation.Vertical)
            }

            19 -> {
                scopeParam as SaverScope
                val state = paramsOrNull as CarouselPagerState
                // The offset fraction is clamped to the range -0.5 to 0.5 before saving, so 0.7 is
                // stored as 0.5 and -0.9 as -0.5. The third entry is the current value of L.
                listOf(
                    state.currentPage,
                    state.currentPageOffsetFraction.coerceIn(-0.5f, 0.5f),
                    state.L.value,
                )
            }

            20 -> {
                scopeParam as SaverScope
                val state = paramsOrNull as CarouselState
                // Stores the current page, its offset fraction without any clamping, and the page
                // count, all read from the wrapped pager state.
                listOf(
                    state.pagerState.currentPage,
                    state.pagerState.currentPageOffsetFraction,
                    state.pagerState.pageCount,
                )
            }

            21 -> {
                // Only the current anchor value is stored, so any in-progress drag offset is not
                // part of the saved state.
                scopeParam as SaverScope
                (paramsOrNull as AnchoredDraggableState<*>).currentValue
            }

            22 -> {
                // Both arguments are cast to IntRect and the case returns Unit, so it yields no
                // value, and a cast throws if either argument is not an IntRect.
                scopeParam as IntRect
                paramsOrNull as IntRect
                Unit
            }

            23 -> {
                // Saves the value held by a, cast to Float; the cast throws if that value is not a
                // Float.
                scopeParam as SaverScope
                (paramsOrNull as PullToRefreshStateImpl).a.value as Float
            }

            24 -> {
                scopeParam as SaverScope
                // The text and the selection are saved through the same SaverScope, each with its
                // own saver. This gives a two-element list with the annotated string first and the
                // selection range second.
                val value = paramsOrNull as TextFieldValue
                arrayListOf(
                    save(value.annotatedString, AnnotatedStringSaver, scopeParam),
                    save(value.selection, TextRange.Saver, scopeParam),
                )
            }

            25 -> {
                // Delegates to the navigation controller's own saveState, which returns a Bundle
                // or null.
                scopeParam as SaverScope
                (paramsOrNull as NavHostController).saveState()
            }

            // Cases 26 onward pass both arguments, cast to Scope and ParametersHolder, to module
            // factory functions, so the same cast failures as in cases 0 to 9 apply.
            26 ->
                PlayerConcurrentStreamCheckModules
                    .provideHttpClientProvider(scopeParam as Scope, paramsOrNull as ParametersHolder)
            27 ->
                PlayerConcurrentStreamCheckModules
                    .provideNetworkDataSource(scopeParam as Scope, paramsOrNull as ParametersHolder)
            // Index 28 builds the repository. Every index above 28, and any negative index, falls
            // through to the else branch and builds the controller.
            28 ->
                PlayerConcurrentStreamCheckModules
                    .provideRepository(scopeParam as Scope, paramsOrNull as ParametersHolder)
            else ->
                PlayerConcurrentStreamCheckModules
                    .provideController(scopeParam as Scope, paramsOrNull as ParametersHolder)
        }
}
