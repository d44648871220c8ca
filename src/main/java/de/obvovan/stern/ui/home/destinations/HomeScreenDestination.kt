/*
 * Defines the navigation destination for the home screen, using the same five query arguments as
 * the bookmarks destination but defaulting contentScreenType to Home. invoke serializes typed
 * values or a HomeScreenNavArgs into a Direction, arguments declares the same keys with their
 * types and defaults, and the argsFrom readers rebuild HomeScreenNavArgs from a Bundle or a
 * SavedStateHandle. Content shows ContentScreen for ContentDestination.Home with a remembered view
 * cache.
 */
package de.obvovan.stern.ui.home.destinations

import android.os.Bundle
import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import androidx.compose.runtime.remember
import de.obvovan.stern.ui.common.navigation.ContentDestination
import de.obvovan.stern.ui.common.viewcache.ViewCacheFactory
import de.obvovan.stern.ui.home.ContentScreenType
import de.obvovan.stern.ui.home.ContentScreen
import de.obvovan.stern.ui.home.HomeScreenNavArgs
import de.obvovan.stern.ui.home.navtype.contentScreenTypeEnumNavType
import de.obvovan.stern.ui.home.state.HomeScreenNavigator

object HomeScreenDestination : HomeTypedDestination<HomeScreenNavArgs> {

        @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
        override val baseRoute = "home_screen"
        
        /**
         * The template matches the bookmarks destination except for its base, so the two are told
         * apart only by home_screen versus bookmarks_screen.
         */
        override val route: String = baseRoute + "?showMockedData={showMockedData}&linkUrl={linkUrl}&isBookmarked={isBookmarked}&isDismissible={isDismissible}&contentScreenType={contentScreenType}"
        
        /**
         * Unlike the bookmarks builder, linkUrl, isBookmarked and isDismissible have no defaults,
         * so callers must pass them, null included; for example invoke(linkUrl = null,
         * isBookmarked = null, isDismissible = null) yields a direction with showMockedData false
         * and contentScreenType Home.
         */
        operator fun invoke(
                showMockedData: Boolean = false,
                linkUrl: String?,
                isBookmarked: Boolean?,
                isDismissible: Boolean?,
                contentScreenType: ContentScreenType = ContentScreenType.Home,
            ): Direction =
            Direction(
                baseRoute +
                    "?showMockedData=${DestinationsBooleanNavType.serializeValue(showMockedData)}" +
                    "&linkUrl=${DestinationsStringNavType.serializeValue("linkUrl", linkUrl)}" +
                    "&isBookmarked=${DestinationsBooleanNavType.serializeValue(isBookmarked)}" +
                    "&isDismissible=${DestinationsBooleanNavType.serializeValue(isDismissible)}" +
                    "&contentScreenType=${contentScreenTypeEnumNavType.serializeValue(contentScreenType)}"
            )
        
        /**
         * Forwards the fields positionally, matching the parameter order of the builder above.
         */
        override operator fun invoke(navArgs: HomeScreenNavArgs): Direction =
            invoke(
                navArgs.showMockedData,
                navArgs.linkUrl,
                navArgs.isBookmarked,
                navArgs.isDismissible,
                navArgs.contentScreenType
            )
        
        @Composable
        override fun DestinationScope<HomeScreenNavArgs>.Content() {
                // require fails when the container holds no instance of the requested type, so
                // the navigator and the view-cache factory must be provided before this screen is
                // shown.
                val dependencyContainer = buildDependencies()
                // remember keeps one view cache for this entry rather than creating a new one on
                // each recomposition.
                ContentScreen(
                    dependencyContainer.require<HomeScreenNavigator>(),
                    ContentDestination.Home,
                    navController,
                    remember { dependencyContainer.require<ViewCacheFactory>().create(navBackStackEntry) },
                    true
                )
        }
        
        /**
         * Argument names come from HomeScreenNavArgs property references, while argsFrom uses
         * string literals, so both and the route must change together; a new list is built on each
         * access.
         */
        override val arguments: List<NamedNavArgument>
                get() = listOf(
                navArgument(HomeScreenNavArgs::showMockedData.name) {
                    type = DestinationsBooleanNavType
                    defaultValue = false
                },
                navArgument(HomeScreenNavArgs::linkUrl.name) {
                    type = DestinationsStringNavType
                    // Nullable without a declared default, whereas the bookmarks destination sets
                    // defaultValue null explicitly.
                    nullable = true
                },
                navArgument(HomeScreenNavArgs::isBookmarked.name) {
                    type = DestinationsBooleanNavType
                    nullable = true
                },
                navArgument(HomeScreenNavArgs::isDismissible.name) {
                    type = DestinationsBooleanNavType
                    nullable = true
                },
                navArgument(HomeScreenNavArgs::contentScreenType.name) {
                    type = contentScreenTypeEnumNavType
                    // Home matches the builder's default, so a route built with the default and
                    // one that omits the key read back the same.
                    defaultValue = ContentScreenType.Home
                }
                )
        
        /**
         * Non-null showMockedData and contentScreenType throw RuntimeException if missing from the
         * bundle; the other three fall back to null.
         */
        override fun argsFrom(bundle: Bundle?): HomeScreenNavArgs {
                val showMockedData = DestinationsBooleanNavType.safeGet(bundle, "showMockedData")
                        ?: throw RuntimeException("'showMockedData' argument is not mandatory and not nullable but was not present!")
                val linkUrl = DestinationsStringNavType.safeGet(bundle, "linkUrl")
                val isBookmarked = DestinationsBooleanNavType.safeGet(bundle, "isBookmarked")
                val isDismissible = DestinationsBooleanNavType.safeGet(bundle, "isDismissible")
                val contentScreenType = contentScreenTypeEnumNavType.safeGet(bundle, "contentScreenType")
                        ?: throw RuntimeException("'contentScreenType' argument is not mandatory and not nullable but was not present!")
                
                return HomeScreenNavArgs(
                    showMockedData = showMockedData,
                    linkUrl = linkUrl,
                    isBookmarked = isBookmarked,
                    isDismissible = isDismissible,
                    contentScreenType = contentScreenType,
                )
        }
        
        /**
         * Mirrors the Bundle reader over a SavedStateHandle; keys and fallbacks must stay
         * identical to it.
         */
        override fun argsFrom(savedStateHandle: SavedStateHandle): HomeScreenNavArgs {
                val showMockedData = DestinationsBooleanNavType.get(savedStateHandle, "showMockedData")
                        ?: throw RuntimeException("'showMockedData' argument is not mandatory and not nullable but was not present!")
                val linkUrl = DestinationsStringNavType.get(savedStateHandle, "linkUrl")
                val isBookmarked = DestinationsBooleanNavType.get(savedStateHandle, "isBookmarked")
                val isDismissible = DestinationsBooleanNavType.get(savedStateHandle, "isDismissible")
                val contentScreenType = contentScreenTypeEnumNavType.get(savedStateHandle, "contentScreenType")
                        ?: throw RuntimeException("'contentScreenType' argument is not mandatory and not nullable but was not present!")
                
                return HomeScreenNavArgs(
                    showMockedData = showMockedData,
                    linkUrl = linkUrl,
                    isBookmarked = isBookmarked,
                    isDismissible = isDismissible,
                    contentScreenType = contentScreenType,
                )
        }

}
