/*
 * Defines the navigation destination for the bookmarks screen: a route template with five query
 * arguments, builders that turn typed values or a BookmarksNavArgs into a Direction, and readers
 * that rebuild BookmarksNavArgs from a Bundle or a SavedStateHandle. The argument names in the
 * route, in arguments and in both argsFrom readers must match, since each reads or writes the same
 * keys. Content resolves two navigators and a view cache from the dependency container and hands
 * them to BookmarksScreen.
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
import de.obvovan.stern.ui.common.viewcache.ViewCacheFactory
import de.obvovan.stern.ui.common.components.image.screen.gallery.AppZoomImageNavigator
import de.obvovan.stern.ui.home.BookmarksNavArgs
import de.obvovan.stern.ui.home.BookmarksScreen
import de.obvovan.stern.ui.home.ContentScreenType
import de.obvovan.stern.ui.home.navtype.contentScreenTypeEnumNavType
import de.obvovan.stern.ui.home.state.HomeScreenNavigator

object BookmarksScreenDestination : HomeTypedDestination<BookmarksNavArgs> {

        @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
        override val baseRoute = "bookmarks_screen"
        
        /**
         * Each {name} placeholder is filled by the matching query pair that invoke appends, so
         * adding an argument means changing this template, invoke, arguments and both argsFrom
         * readers together.
         */
        override val route: String = baseRoute + "?showMockedData={showMockedData}&linkUrl={linkUrl}&isBookmarked={isBookmarked}&isDismissible={isDismissible}&contentScreenType={contentScreenType}"
        
        /**
         * Defaults mirror the defaultValue entries in arguments: invoke() with no arguments builds
         * a direction whose query carries showMockedData false and contentScreenType BookmarkList,
         * with linkUrl, isBookmarked and isDismissible serialized from null.
         */
        operator fun invoke(
                showMockedData: Boolean = false,
                linkUrl: String? = null,
                isBookmarked: Boolean? = null,
                isDismissible: Boolean? = null,
                contentScreenType: ContentScreenType = ContentScreenType.BookmarkList,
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
         * Unpacks the args object positionally, so the order here must follow the parameter order
         * of the overload above.
         */
        override operator fun invoke(navArgs: BookmarksNavArgs): Direction =
            invoke(
                navArgs.showMockedData,
                navArgs.linkUrl,
                navArgs.isBookmarked,
                navArgs.isDismissible,
                navArgs.contentScreenType
            )
        
        @Composable
        override fun DestinationScope<BookmarksNavArgs>.Content() {
                // require throws when the container lacks the requested type, so
                // HomeScreenNavigator, AppZoomImageNavigator and ViewCacheFactory must all be
                // available before this screen is shown.
                val dependencyContainer = buildDependencies()
                // remember keeps the view cache created for this back stack entry across
                // recompositions instead of calling create again on each one.
                BookmarksScreen(
                    dependencyContainer.require<HomeScreenNavigator>(),
                    dependencyContainer.require<AppZoomImageNavigator>(),
                    navController,
                    remember { dependencyContainer.require<ViewCacheFactory>().create(navBackStackEntry) }
                )
        }
        
        /**
         * Names come from property references on BookmarksNavArgs, while argsFrom reads literal
         * keys, so renaming a property also means updating those literals and the route; the list
         * is rebuilt on each get.
         */
        override val arguments: List<NamedNavArgument>
                get() = listOf(
                navArgument(BookmarksNavArgs::showMockedData.name) {
                    type = DestinationsBooleanNavType
                    defaultValue = false
                },
                navArgument(BookmarksNavArgs::linkUrl.name) {
                    type = DestinationsStringNavType
                    // An explicit null default lets the argument be left out of a route and still
                    // read back as null.
                    defaultValue = null
                    nullable = true
                },
                navArgument(BookmarksNavArgs::isBookmarked.name) {
                    type = DestinationsBooleanNavType
                    defaultValue = null
                    nullable = true
                },
                navArgument(BookmarksNavArgs::isDismissible.name) {
                    type = DestinationsBooleanNavType
                    defaultValue = null
                    nullable = true
                },
                navArgument(BookmarksNavArgs::contentScreenType.name) {
                    type = contentScreenTypeEnumNavType
                    // BookmarkList matches the builder's default, so an omitted contentScreenType
                    // and a default-built route read back the same.
                    defaultValue = ContentScreenType.BookmarkList
                }
                )
        
        /**
         * The two non-null values throw RuntimeException when their key is missing, while linkUrl,
         * isBookmarked and isDismissible simply come back null.
         */
        override fun argsFrom(bundle: Bundle?): BookmarksNavArgs {
                val showMockedData = DestinationsBooleanNavType.safeGet(bundle, "showMockedData")
                        ?: throw RuntimeException("'showMockedData' argument is not mandatory and not nullable but was not present!")
                val linkUrl = DestinationsStringNavType.safeGet(bundle, "linkUrl")
                val isBookmarked = DestinationsBooleanNavType.safeGet(bundle, "isBookmarked")
                val isDismissible = DestinationsBooleanNavType.safeGet(bundle, "isDismissible")
                val contentScreenType = contentScreenTypeEnumNavType.safeGet(bundle, "contentScreenType")
                        ?: throw RuntimeException("'contentScreenType' argument is not mandatory and not nullable but was not present!")
                
                return BookmarksNavArgs(
                    showMockedData = showMockedData,
                    linkUrl = linkUrl,
                    isBookmarked = isBookmarked,
                    isDismissible = isDismissible,
                    contentScreenType = contentScreenType,
                )
        }
        
        /**
         * Same reading as the Bundle overload but from a SavedStateHandle, so both must keep the
         * same keys and fallbacks.
         */
        override fun argsFrom(savedStateHandle: SavedStateHandle): BookmarksNavArgs {
                val showMockedData = DestinationsBooleanNavType.get(savedStateHandle, "showMockedData")
                        ?: throw RuntimeException("'showMockedData' argument is not mandatory and not nullable but was not present!")
                val linkUrl = DestinationsStringNavType.get(savedStateHandle, "linkUrl")
                val isBookmarked = DestinationsBooleanNavType.get(savedStateHandle, "isBookmarked")
                val isDismissible = DestinationsBooleanNavType.get(savedStateHandle, "isDismissible")
                val contentScreenType = contentScreenTypeEnumNavType.get(savedStateHandle, "contentScreenType")
                        ?: throw RuntimeException("'contentScreenType' argument is not mandatory and not nullable but was not present!")
                
                return BookmarksNavArgs(
                    showMockedData = showMockedData,
                    linkUrl = linkUrl,
                    isBookmarked = isBookmarked,
                    isDismissible = isDismissible,
                    contentScreenType = contentScreenType,
                )
        }

}
