/*
 * Makes the settings screen a typed navigation destination. Navigation starts at an invoke
 * overload, which fills the query slots of route with serialized values and wraps the result in a
 * Direction. The navigation library matches that string against route, and argsFrom then rebuilds
 * SettingsNavArgs from a Bundle or a SavedStateHandle. Content finally renders SettingsScreen with
 * dependencies taken from a container. Each argument is matched only by its string key, so the
 * names in arguments, route, both argsFrom methods and invoke must stay identical.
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
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import androidx.compose.runtime.remember
import de.obvovan.stern.ui.common.viewcache.ViewCacheFactory

import de.obvovan.stern.ui.common.components.animation.BottomToTopTransitions
import de.obvovan.stern.ui.common.components.image.screen.gallery.AppZoomImageNavigator
import de.obvovan.stern.ui.home.ContentScreenType
import de.obvovan.stern.ui.home.SettingsNavArgs
import de.obvovan.stern.ui.home.SettingsScreen
import de.obvovan.stern.ui.home.navtype.contentScreenTypeEnumNavType
import de.obvovan.stern.ui.home.state.HomeScreenNavigator

object SettingsScreenDestination : HomeTypedDestination<SettingsNavArgs> {

    private val bottomToTopTransitions = BottomToTopTransitions

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute = "settings_screen"

    /**
     * Only showMockedData and contentScreenType lack nullable = true, so they are the two
     * arguments that argsFrom treats as required. The getter builds a new list on each access.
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
     * The names in braces must equal the argument names above, because invoke fills each slot by
     * that key.
     */
    override val route = "$baseRoute?showMockedData={showMockedData}&linkUrl={linkUrl}&isBookmarked={isBookmarked}&isDismissible={isDismissible}&contentScreenType={contentScreenType}"

    override fun argsFrom(bundle: Bundle?): SettingsNavArgs {
        // A missing showMockedData or contentScreenType throws a RuntimeException. The three
        // nullable arguments just come back as null when they are absent.
        return SettingsNavArgs(
            showMockedData = DestinationsBooleanNavType.safeGet(bundle, "showMockedData") ?: throw RuntimeException("'showMockedData' argument is not mandatory and not nullable but was not present!"),
            linkUrl = DestinationsStringNavType.safeGet(bundle, "linkUrl"),
            isBookmarked = DestinationsBooleanNavType.safeGet(bundle, "isBookmarked"),
            isDismissible = DestinationsBooleanNavType.safeGet(bundle, "isDismissible"),
            contentScreenType = contentScreenTypeEnumNavType.safeGet(bundle, "contentScreenType") ?: throw RuntimeException("'contentScreenType' argument is not mandatory and not nullable but was not present!"),
        )
    }

    /**
     * Reads the same five keys as the Bundle overload, with the same split between required and
     * optional values.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): SettingsNavArgs {
        return SettingsNavArgs(
            showMockedData = DestinationsBooleanNavType.get(savedStateHandle, "showMockedData") ?: throw RuntimeException("'showMockedData' argument is not mandatory and not nullable but was not present!"),
            linkUrl = DestinationsStringNavType.get(savedStateHandle, "linkUrl"),
            isBookmarked = DestinationsBooleanNavType.get(savedStateHandle, "isBookmarked"),
            isDismissible = DestinationsBooleanNavType.get(savedStateHandle, "isDismissible"),
            contentScreenType = contentScreenTypeEnumNavType.get(savedStateHandle, "contentScreenType") ?: throw RuntimeException("'contentScreenType' argument is not mandatory and not nullable but was not present!"),
        )
    }

    override operator fun invoke(navArgs: SettingsNavArgs): Direction = invoke(
        showMockedData = navArgs.showMockedData,
        linkUrl = navArgs.linkUrl,
        isBookmarked = navArgs.isBookmarked,
        isDismissible = navArgs.isDismissible,
        contentScreenType = navArgs.contentScreenType,
    )

    /**
     * The defaults make a bare invoke() valid: showMockedData is false, the three optional values
     * are null and contentScreenType is Settings.
     */
    operator fun invoke(
        showMockedData: Boolean = false,
        linkUrl: String? = null,
        isBookmarked: Boolean? = null,
        isDismissible: Boolean? = null,
        contentScreenType: ContentScreenType = ContentScreenType.Settings,
    ): Direction {

        // Every query key is always written, even when its value is null, so the string keeps the
        // shape of route. The string type also receives the key name "linkUrl" when it serializes.
        val routeWithArgs = baseRoute +
                "?showMockedData=${DestinationsBooleanNavType.serializeValue(showMockedData)}" +
                "&linkUrl=${DestinationsStringNavType.serializeValue("linkUrl", linkUrl)}" +
                "&isBookmarked=${DestinationsBooleanNavType.serializeValue(isBookmarked)}" +
                "&isDismissible=${DestinationsBooleanNavType.serializeValue(isDismissible)}" +
                "&contentScreenType=${contentScreenTypeEnumNavType.serializeValue(contentScreenType)}"
        return Direction(route = routeWithArgs)
    }


    /**
     * The screen's enter and exit transitions come from BottomToTopTransitions through the private
     * field.
     */
    override val style: DestinationStyle = bottomToTopTransitions


    @Composable
    override fun DestinationScope<SettingsNavArgs>.Content() {

        // buildDependencies runs on every composition of Content. The remember below keeps the
        // view cache it creates for this back stack entry across recompositions.
        val dependenciesContainer =
            buildDependencies()

        // require fetches each dependency from the container by its type. The arguments are
        // positional, so their order must match SettingsScreen's parameters.
        SettingsScreen(
            dependenciesContainer.require<HomeScreenNavigator>(),
            dependenciesContainer.require<AppZoomImageNavigator>(),
            navController,
            remember { dependenciesContainer.require<ViewCacheFactory>().create(navBackStackEntry) },
        )

    }
}
