/*
 * Makes the tab content screen a typed navigation destination that carries five arguments through
 * a query-string route. Callers get a Direction from invoke, which serializes each value into the
 * matching slot of route. After the library matches the route, argsFrom turns the stored values
 * back into TabContentNavArgs. Content then draws TabContentScreen with its navigators and a view
 * cache scoped to the back stack entry. A key that is renamed in one place but not in the others
 * breaks parsing.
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
import de.obvovan.stern.ui.home.TabContentNavArgs
import de.obvovan.stern.ui.home.TabContentScreen
import de.obvovan.stern.ui.home.navtype.contentScreenTypeEnumNavType
import de.obvovan.stern.ui.home.state.HomeScreenNavigator

object TabContentScreenDestination : HomeTypedDestination<TabContentNavArgs> {

    /**
     * RestrictTo limits outside use of the getter to subclasses. Inside this object it still
     * prefixes both route and every built route.
     */
    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute = "tab_content_screen"

    /**
     * showMockedData and contentScreenType are non-nullable here, and both argsFrom overloads fail
     * if either one is missing. The other three may be absent.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("showMockedData") { type = DestinationsBooleanNavType },
            navArgument("linkUrl") { type = DestinationsStringNavType; nullable = true },
            navArgument("isBookmarked") { type = DestinationsBooleanNavType; nullable = true },
            navArgument("isDismissible") { type = DestinationsBooleanNavType; nullable = true },
            navArgument("contentScreenType") { type = contentScreenTypeEnumNavType },

            )

    /**
     * The placeholder names must match the keys declared in arguments and read in argsFrom.
     */
    override val route = "$baseRoute?showMockedData={showMockedData}&linkUrl={linkUrl}&isBookmarked={isBookmarked}&isDismissible={isDismissible}&contentScreenType={contentScreenType}"

    override fun argsFrom(bundle: Bundle?): TabContentNavArgs {
        // safeGet accepts a nullable bundle. Only the two required keys are checked, and they
        // throw a RuntimeException when absent.
        return TabContentNavArgs(
            showMockedData = DestinationsBooleanNavType.safeGet(bundle, "showMockedData") ?: throw RuntimeException("'showMockedData' argument is not mandatory and not nullable but was not present!"),
            linkUrl = DestinationsStringNavType.safeGet(bundle, "linkUrl"),
            isBookmarked = DestinationsBooleanNavType.safeGet(bundle, "isBookmarked"),
            isDismissible = DestinationsBooleanNavType.safeGet(bundle, "isDismissible"),
            contentScreenType = contentScreenTypeEnumNavType.safeGet(bundle, "contentScreenType") ?: throw RuntimeException("'contentScreenType' argument is not mandatory and not nullable but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): TabContentNavArgs {
        // Holds the same keys and the same required and optional rules as the Bundle version, read
        // from saved state.
        return TabContentNavArgs(
            showMockedData = DestinationsBooleanNavType.get(savedStateHandle, "showMockedData") ?: throw RuntimeException("'showMockedData' argument is not mandatory and not nullable but was not present!"),
            linkUrl = DestinationsStringNavType.get(savedStateHandle, "linkUrl"),
            isBookmarked = DestinationsBooleanNavType.get(savedStateHandle, "isBookmarked"),
            isDismissible = DestinationsBooleanNavType.get(savedStateHandle, "isDismissible"),
            contentScreenType = contentScreenTypeEnumNavType.get(savedStateHandle, "contentScreenType") ?: throw RuntimeException("'contentScreenType' argument is not mandatory and not nullable but was not present!"),
        )
    }

    /**
     * Forwards every field so that a TabContentNavArgs value and the named-parameter overload
     * produce the same route.
     */
    override operator fun invoke(navArgs: TabContentNavArgs): Direction = invoke(
        showMockedData = navArgs.showMockedData,
        linkUrl = navArgs.linkUrl,
        isBookmarked = navArgs.isBookmarked,
        isDismissible = navArgs.isDismissible,
        contentScreenType = navArgs.contentScreenType,
    )

    /**
     * Called with no arguments, this yields showMockedData false, null optional values and
     * contentScreenType Toc.
     */
    operator fun invoke(
        showMockedData: Boolean = false,
        linkUrl: String? = null,
        isBookmarked: Boolean? = null,
        isDismissible: Boolean? = null,
        contentScreenType: ContentScreenType = ContentScreenType.Toc,
    ): Direction {


        // All five keys are appended in a fixed order even when their value is null, so the route
        // always matches the declared pattern.
        val routeWithArgs = baseRoute +
                "?showMockedData=${DestinationsBooleanNavType.serializeValue(showMockedData)}" +
                "&linkUrl=${DestinationsStringNavType.serializeValue("linkUrl", linkUrl)}" +
                "&isBookmarked=${DestinationsBooleanNavType.serializeValue(isBookmarked)}" +
                "&isDismissible=${DestinationsBooleanNavType.serializeValue(isDismissible)}" +
                "&contentScreenType=${contentScreenTypeEnumNavType.serializeValue(contentScreenType)}"
        return Direction(route = routeWithArgs)
    }



    @Composable
    override fun DestinationScope<TabContentNavArgs>.Content() {

        // The container comes from buildDependencies on every composition. Only the view cache is
        // wrapped in remember, so it survives recomposition for this back stack entry.
        val dependenciesContainer =
            buildDependencies()

        // Each require looks up a dependency by its type. The order of the four arguments follows
        // TabContentScreen's parameter list.
        TabContentScreen(
            dependenciesContainer.require<HomeScreenNavigator>(),
            dependenciesContainer.require<AppZoomImageNavigator>(),
            navController,
            remember { dependenciesContainer.require<ViewCacheFactory>().create(navBackStackEntry) },
        )

    }
}
