/*
 * Describes the navigation destination for SettingsDialogScreen, which is shown as a dialog. It
 * has the same five query arguments as the MyStern destination, but contentScreenType defaults to
 * ContentScreenType.Settings. invoke serializes typed values into a route string, and the two
 * argsFrom methods rebuild SettingsNavArgs from a Bundle or a SavedStateHandle. Content then draws
 * the dialog with its navigators, the nav controller and a remembered view cache. The argument
 * names are repeated in the arguments list, the route template, invoke and both argsFrom methods,
 * so any change to one has to be made in all of them.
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
import de.obvovan.stern.ui.common.components.image.screen.gallery.AppZoomImageNavigator
import de.obvovan.stern.ui.home.ContentScreenType
import de.obvovan.stern.ui.home.SettingsDialogScreen
import de.obvovan.stern.ui.home.SettingsNavArgs
import de.obvovan.stern.ui.home.navtype.contentScreenTypeEnumNavType
import de.obvovan.stern.ui.home.state.HomeScreenNavigator

/**
 * Single instance that implements HomeTypedDestination for SettingsNavArgs.
 */
object SettingsDialogScreenDestination : HomeTypedDestination<SettingsNavArgs> {
    /**
     * Rebuilt on every read. showMockedData defaults to false and contentScreenType defaults to
     * Settings, and both are non-null. linkUrl, isBookmarked and isDismissible accept null and
     * default to it.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("showMockedData") { type = DestinationsBooleanNavType; defaultValue = false },
            navArgument("linkUrl") { type = DestinationsStringNavType; nullable = true; defaultValue = null },
            navArgument("isBookmarked") { type = DestinationsBooleanNavType; nullable = true; defaultValue = null },
            navArgument("isDismissible") { type = DestinationsBooleanNavType; nullable = true; defaultValue = null },
            navArgument("contentScreenType") { type = contentScreenTypeEnumNavType; defaultValue = ContentScreenType.Settings }
        )

    /**
     * This is the shared path prefix for the route template and for the routes invoke builds. Its
     * getter is restricted to subclass use.
     */
    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute = "settings_dialog_screen"

    /**
     * Every placeholder here must match a name in arguments, so a route built by invoke resolves
     * back to the same values.
     */
    override val route = "settings_dialog_screen?showMockedData={showMockedData}&linkUrl={linkUrl}&isBookmarked={isBookmarked}&isDismissible={isDismissible}&contentScreenType={contentScreenType}"

    /**
     * Selects the library's default dialog style, so this destination opens as a dialog over the
     * current content instead of as a full screen.
     */
    override val style = DestinationStyle.Dialog.Default

    /**
     * Concatenates baseRoute with five key=value pairs. For example, a call with no arguments
     * serializes false, null, null, null and Settings in that order. The string value is
     * serialized together with its argument name, and the booleans and the enum by value alone.
     */
    operator fun invoke(showMockedData: Boolean = false, linkUrl: String? = null, isBookmarked: Boolean? = null, isDismissible: Boolean? = null, contentScreenType: ContentScreenType = ContentScreenType.Settings): Direction {
        return Direction(baseRoute + "?showMockedData=" + DestinationsBooleanNavType.serializeValue(showMockedData) + "&linkUrl=" + DestinationsStringNavType.serializeValue("linkUrl", linkUrl) + "&isBookmarked=" + DestinationsBooleanNavType.serializeValue(isBookmarked) + "&isDismissible=" + DestinationsBooleanNavType.serializeValue(isDismissible) + "&contentScreenType=" + contentScreenTypeEnumNavType.serializeValue(contentScreenType))
    }

    /**
     * Forwards each field of SettingsNavArgs to the overload above, so a route built from an args
     * object matches one built from separate values.
     */
    override operator fun invoke(navArgs: SettingsNavArgs): Direction {
        return this.invoke(navArgs.showMockedData, navArgs.linkUrl, navArgs.isBookmarked, navArgs.isDismissible, navArgs.contentScreenType)
    }

    /**
     * Looks up each key in the Bundle. A missing showMockedData or contentScreenType raises a
     * RuntimeException, and the three nullable keys fall back to null.
     */
    override fun argsFrom(bundle: Bundle?): SettingsNavArgs {
        return SettingsNavArgs(showMockedData = DestinationsBooleanNavType.safeGet(bundle, "showMockedData") ?: throw RuntimeException("'showMockedData' argument is not mandatory and not nullable but was not present!"), linkUrl = DestinationsStringNavType.safeGet(bundle, "linkUrl"), isBookmarked = DestinationsBooleanNavType.safeGet(bundle, "isBookmarked"), isDismissible = DestinationsBooleanNavType.safeGet(bundle, "isDismissible"), contentScreenType = contentScreenTypeEnumNavType.safeGet(bundle, "contentScreenType") ?: throw RuntimeException("'contentScreenType' argument is not mandatory and not nullable but was not present!"))
    }

    /**
     * Mirrors the Bundle version but reads through get on the SavedStateHandle, with the same
     * exceptions for the two non-nullable arguments.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): SettingsNavArgs {
        return SettingsNavArgs(showMockedData = DestinationsBooleanNavType.get(savedStateHandle, "showMockedData") ?: throw RuntimeException("'showMockedData' argument is not mandatory and not nullable but was not present!"), linkUrl = DestinationsStringNavType.get(savedStateHandle, "linkUrl"), isBookmarked = DestinationsBooleanNavType.get(savedStateHandle, "isBookmarked"), isDismissible = DestinationsBooleanNavType.get(savedStateHandle, "isDismissible"), contentScreenType = contentScreenTypeEnumNavType.get(savedStateHandle, "contentScreenType") ?: throw RuntimeException("'contentScreenType' argument is not mandatory and not nullable but was not present!"))
    }

    @Composable
    override fun DestinationScope<SettingsNavArgs>.Content() {
        // The dependencies built here supply the navigators and the view cache factory, and each
        // one is fetched by type with require.
        val dependencies = buildDependencies()
        // The view cache is created from navBackStackEntry inside remember, so the same instance
        // survives recompositions of this dialog.
        SettingsDialogScreen(dependencies.require<HomeScreenNavigator>(), dependencies.require<AppZoomImageNavigator>(),
            navController, remember { dependencies.require<ViewCacheFactory>().create(navBackStackEntry) })
    }

}
