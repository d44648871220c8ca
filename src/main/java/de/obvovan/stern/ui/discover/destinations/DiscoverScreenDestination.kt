/*
 * Defines the navigation destination for the Discover screen. It builds concrete routes from
 * argument values and declares the route template and typed arguments that the navigation graph
 * matches against. It also reads the arguments back from a Bundle or a SavedStateHandle. The query
 * key names in invoke, route and arguments must agree, and both readers must produce the same
 * DiscoverNavArgs shape.
 */
package de.obvovan.stern.ui.discover.destinations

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

import de.obvovan.stern.ui.discover.DiscoverNavArgs
import de.obvovan.stern.ui.discover.DiscoverScreen
import de.obvovan.stern.ui.discover.navtype.contentScreenTypeEnumNavType
import de.obvovan.stern.ui.home.ContentScreenType
import de.obvovan.stern.ui.home.state.HomeScreenNavigator

public object DiscoverScreenDestination : DiscoverTypedDestination<DiscoverNavArgs> {
    @Suppress("RestrictedApi")
    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String
        get() = "discover_screen"

    /**
     * Serializes each argument through its nav type and appends it as a query parameter after
     * baseRoute. For example, invoke(showMockedData = true) yields
     * discover_screen?showMockedData=… followed by the other four keys, always all five and in the
     * same order as the route template.
     */
    public operator fun invoke(
        showMockedData: Boolean = false,
        linkUrl: String? = null,
        isBookmarked: Boolean? = null,
        isDismissible: Boolean? = null,
        contentScreenType: ContentScreenType = ContentScreenType.Discover,
    ): Direction = Direction(
        baseRoute +
            "?showMockedData=${DestinationsBooleanNavType.serializeValue(showMockedData)}" +
            "&linkUrl=${DestinationsStringNavType.serializeValue("linkUrl", linkUrl)}" +
            "&isBookmarked=${DestinationsBooleanNavType.serializeValue(isBookmarked)}" +
            "&isDismissible=${DestinationsBooleanNavType.serializeValue(isDismissible)}" +
            "&contentScreenType=${contentScreenTypeEnumNavType.serializeValue(contentScreenType)}"
    )

    /**
     * Lets callers pass a whole DiscoverNavArgs; delegating to the parameter overload keeps route
     * formatting in a single place.
     */
    override operator fun invoke(navArgs: DiscoverNavArgs): Direction =
        invoke(
            showMockedData = navArgs.showMockedData,
            linkUrl = navArgs.linkUrl,
            isBookmarked = navArgs.isBookmarked,
            isDismissible = navArgs.isDismissible,
            contentScreenType = navArgs.contentScreenType,
        )

    /**
     * Reads from the Bundle with safeGet. The nullable arguments may be absent, but a missing
     * showMockedData or contentScreenType fails with a RuntimeException, because DiscoverNavArgs
     * types them as non-null.
     */
    override fun argsFrom(bundle: Bundle?): DiscoverNavArgs =
        DiscoverNavArgs(
            showMockedData = DestinationsBooleanNavType.safeGet(bundle, "showMockedData") ?: throw RuntimeException("'showMockedData' argument is not mandatory and not nullable but was not present!"),
            linkUrl = DestinationsStringNavType.safeGet(bundle, "linkUrl"),
            isBookmarked = DestinationsBooleanNavType.safeGet(bundle, "isBookmarked"),
            isDismissible = DestinationsBooleanNavType.safeGet(bundle, "isDismissible"),
            contentScreenType = contentScreenTypeEnumNavType.safeGet(bundle, "contentScreenType") ?: throw RuntimeException("'contentScreenType' argument is not mandatory and not nullable but was not present!"),
        )

    /**
     * Uses the same mapping as the Bundle variant and is reached from the SavedStateHandle navArgs
     * getter; when an argument changes, both readers must list the same keys and null rules.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): DiscoverNavArgs =
        DiscoverNavArgs(
            showMockedData = DestinationsBooleanNavType.get(savedStateHandle, "showMockedData") ?: throw RuntimeException("'showMockedData' argument is not mandatory and not nullable but was not present!"),
            linkUrl = DestinationsStringNavType.get(savedStateHandle, "linkUrl"),
            isBookmarked = DestinationsBooleanNavType.get(savedStateHandle, "isBookmarked"),
            isDismissible = DestinationsBooleanNavType.get(savedStateHandle, "isDismissible"),
            contentScreenType = contentScreenTypeEnumNavType.get(savedStateHandle, "contentScreenType") ?: throw RuntimeException("'contentScreenType' argument is not mandatory and not nullable but was not present!"),
        )

    @Composable
    override fun DestinationScope<DiscoverNavArgs>.Content() {
        // The screen receives only the HomeScreenNavigator from the destination's dependency
        // container, so whoever hosts the graph has to provide one for require to resolve.
        DiscoverScreen(
            buildDependencies().require<HomeScreenNavigator>(),
        )
    }

    /**
     * Declares each placeholder of route with the nav type that parses it; the names must equal
     * the braced names in route and the keys read in argsFrom.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(name = "showMockedData") {
                type = DestinationsBooleanNavType
            },
            navArgument(name = "linkUrl") {
                type = DestinationsStringNavType
            },
            navArgument(name = "isBookmarked") {
                type = DestinationsBooleanNavType
            },
            navArgument(name = "isDismissible") {
                type = DestinationsBooleanNavType
            },
            navArgument(name = "contentScreenType") {
                // This is the same enum nav type that invoke uses to serialize, so parsing and
                // formatting stay symmetric.
                type = contentScreenTypeEnumNavType
            },
        )

    /**
     * This is the route template the graph matches: every argument is a query parameter, and each
     * braced name is filled from the matching key in a Direction built by invoke.
     */
    override val route: String = baseRoute +
        "?showMockedData={showMockedData}" +
        "&linkUrl={linkUrl}" +
        "&isBookmarked={isBookmarked}" +
        "&isDismissible={isDismissible}" +
        "&contentScreenType={contentScreenType}"
}
