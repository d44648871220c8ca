/*
 * Describes the navigation destination for MySternScreen. It declares five query arguments and
 * turns typed values into a concrete route string. It reads those values back from a Bundle or a
 * SavedStateHandle into MySternNavArgs, and it renders the screen with dependencies taken from the
 * destination scope. invoke and both argsFrom methods rely on the same argument names, so renaming
 * or adding an argument means changing the arguments list, the route template, invoke and both
 * argsFrom methods together.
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
import de.obvovan.stern.ui.home.ContentScreenType
import de.obvovan.stern.ui.home.MySternNavArgs
import de.obvovan.stern.ui.home.MySternScreen
import de.obvovan.stern.ui.home.navtype.contentScreenTypeEnumNavType
import de.obvovan.stern.ui.home.state.HomeScreenNavigator

/**
 * Single instance that implements HomeTypedDestination for MySternNavArgs, so callers reach it by
 * the object name alone.
 */
object MySternScreenDestination : HomeTypedDestination<MySternNavArgs> {
    /**
     * The list is rebuilt on every read. showMockedData and contentScreenType are non-null, with
     * defaults false and ContentScreenType.MyStern, so a route that leaves them out still yields
     * values. The other three are nullable and default to null.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("showMockedData") { type = DestinationsBooleanNavType; defaultValue = false },
            navArgument("linkUrl") { type = DestinationsStringNavType; nullable = true; defaultValue = null },
            navArgument("isBookmarked") { type = DestinationsBooleanNavType; nullable = true; defaultValue = null },
            navArgument("isDismissible") { type = DestinationsBooleanNavType; nullable = true; defaultValue = null },
            navArgument("contentScreenType") { type = contentScreenTypeEnumNavType; defaultValue = ContentScreenType.MyStern }
        )

    /**
     * This is the path segment that both the route template and invoke start with. Its getter is
     * marked for subclass use only.
     */
    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute = "my_stern_screen"

    /**
     * The placeholder names here must match the names in arguments, because invoke fills the same
     * five keys in the same order.
     */
    override val route = "my_stern_screen?showMockedData={showMockedData}&linkUrl={linkUrl}&isBookmarked={isBookmarked}&isDismissible={isDismissible}&contentScreenType={contentScreenType}"

    /**
     * Builds the concrete route by appending each serialized value after baseRoute. For example,
     * invoke(linkUrl = u) gives my_stern_screen followed by the showMockedData, linkUrl,
     * isBookmarked, isDismissible and contentScreenType pairs, with the defaults serialized for
     * the four values not passed. Only the string serializer is also handed the argument name.
     */
    operator fun invoke(showMockedData: Boolean = false, linkUrl: String? = null, isBookmarked: Boolean? = null, isDismissible: Boolean? = null, contentScreenType: ContentScreenType = ContentScreenType.MyStern): Direction {
        return Direction(baseRoute + "?showMockedData=" + DestinationsBooleanNavType.serializeValue(showMockedData) + "&linkUrl=" + DestinationsStringNavType.serializeValue("linkUrl", linkUrl) + "&isBookmarked=" + DestinationsBooleanNavType.serializeValue(isBookmarked) + "&isDismissible=" + DestinationsBooleanNavType.serializeValue(isDismissible) + "&contentScreenType=" + contentScreenTypeEnumNavType.serializeValue(contentScreenType))
    }

    /**
     * Unpacks MySternNavArgs field by field into the overload above, so both ways of navigating
     * produce the same route.
     */
    override operator fun invoke(navArgs: MySternNavArgs): Direction {
        return this.invoke(navArgs.showMockedData, navArgs.linkUrl, navArgs.isBookmarked, navArgs.isDismissible, navArgs.contentScreenType)
    }

    /**
     * Reads each argument by name. The two non-nullable arguments throw a RuntimeException when
     * the read returns null, while linkUrl, isBookmarked and isDismissible just stay null.
     */
    override fun argsFrom(bundle: Bundle?): MySternNavArgs {
        return MySternNavArgs(showMockedData = DestinationsBooleanNavType.safeGet(bundle, "showMockedData") ?: throw RuntimeException("'showMockedData' argument is not mandatory and not nullable but was not present!"), linkUrl = DestinationsStringNavType.safeGet(bundle, "linkUrl"), isBookmarked = DestinationsBooleanNavType.safeGet(bundle, "isBookmarked"), isDismissible = DestinationsBooleanNavType.safeGet(bundle, "isDismissible"), contentScreenType = contentScreenTypeEnumNavType.safeGet(bundle, "contentScreenType") ?: throw RuntimeException("'contentScreenType' argument is not mandatory and not nullable but was not present!"))
    }

    /**
     * Same mapping and the same failure cases as the Bundle variant, but the values are read
     * through get on the SavedStateHandle.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): MySternNavArgs {
        return MySternNavArgs(showMockedData = DestinationsBooleanNavType.get(savedStateHandle, "showMockedData") ?: throw RuntimeException("'showMockedData' argument is not mandatory and not nullable but was not present!"), linkUrl = DestinationsStringNavType.get(savedStateHandle, "linkUrl"), isBookmarked = DestinationsBooleanNavType.get(savedStateHandle, "isBookmarked"), isDismissible = DestinationsBooleanNavType.get(savedStateHandle, "isDismissible"), contentScreenType = contentScreenTypeEnumNavType.get(savedStateHandle, "contentScreenType") ?: throw RuntimeException("'contentScreenType' argument is not mandatory and not nullable but was not present!"))
    }

    @Composable
    override fun DestinationScope<MySternNavArgs>.Content() {
        // require looks up each needed dependency by its type in the collection built here.
        val dependencies = buildDependencies()
        // remember keeps the view cache created from this back stack entry across recompositions,
        // so create runs once rather than on every recomposition.
        MySternScreen(dependencies.require<HomeScreenNavigator>(), dependencies.require<AppZoomImageNavigator>(),
            navController, remember { dependencies.require<ViewCacheFactory>().create(navBackStackEntry) })
    }

}
