/*
 * Defines the destination that shows the article screen as a dialog, and converts between
 * ArticleNavArgs and a query-string route. Callers build a Direction through invoke, which
 * serializes all five arguments into the route. Navigation matches that route against the declared
 * arguments and their defaults, and argsFrom reads the values back from a Bundle or a
 * SavedStateHandle. Content takes the navigators and a view cache from the dependency container
 * and passes them, with the parsed arguments, to ArticleDialogScreen.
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
import de.obvovan.stern.ui.home.ArticleDialogScreen
import de.obvovan.stern.ui.home.ArticleNavArgs
import de.obvovan.stern.ui.home.ContentScreenType
import de.obvovan.stern.ui.home.navtype.contentScreenTypeEnumNavType
import de.obvovan.stern.ui.home.state.HomeScreenNavigator

/**
 * Typed to ArticleNavArgs, so one argument class is used both to build the route and to read it
 * back.
 */
object ArticleDialogScreenDestination : HomeTypedDestination<ArticleNavArgs> {

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String = "article_dialog_screen"

    /**
     * Each parameter is an optional query placeholder, so the bare base route also matches. Its
     * names must match the keys in arguments, invoke and argsFrom, or the values are not found.
     */
    override val route: String = baseRoute + "?showMockedData={showMockedData}&linkUrl={linkUrl}&isBookmarked={isBookmarked}&isDismissible={isDismissible}&contentScreenType={contentScreenType}"

    /**
     * These defaults apply when a key is missing from the route. showMockedData becomes false, the
     * three nullable keys become null, and contentScreenType becomes Details.
     */
    override val arguments: List<NamedNavArgument> = listOf(
        navArgument("showMockedData") {
            type = DestinationsBooleanNavType
            defaultValue = false
        },
        navArgument("linkUrl") {
            type = DestinationsStringNavType
            defaultValue = null
            nullable = true
        },
        navArgument("isBookmarked") {
            type = DestinationsBooleanNavType
            defaultValue = null
            nullable = true
        },
        navArgument("isDismissible") {
            type = DestinationsBooleanNavType
            defaultValue = null
            nullable = true
        },
        navArgument("contentScreenType") {
            type = contentScreenTypeEnumNavType
            defaultValue = ContentScreenType.Details
        },
    )

    /**
     * Unpacks the data class into the operator overload, so both entry points produce the same
     * route string.
     */
    override fun invoke(navArgs: ArticleNavArgs): Direction = with(navArgs) {
        invoke(showMockedData, linkUrl, isBookmarked, isDismissible, contentScreenType)
    }

    /**
     * Writes all five keys even when they hold defaults or null. For example, invoke(linkUrl = x)
     * still serializes showMockedData=false and contentScreenType=Details into the route.
     */
    operator fun invoke(
        showMockedData: Boolean = false,
        linkUrl: String? = null,
        isBookmarked: Boolean? = null,
        isDismissible: Boolean? = null,
        contentScreenType: ContentScreenType = ContentScreenType.Details,
    ): Direction = Direction(
        route = baseRoute + "?showMockedData=${DestinationsBooleanNavType.serializeValue(showMockedData)}&linkUrl=${DestinationsStringNavType.serializeValue("linkUrl", linkUrl)}&isBookmarked=${DestinationsBooleanNavType.serializeValue(isBookmarked)}&isDismissible=${DestinationsBooleanNavType.serializeValue(isDismissible)}&contentScreenType=${contentScreenTypeEnumNavType.serializeValue(contentScreenType)}",
    )

    /**
     * The two non-null fields throw if their value comes back null. Because defaults are declared
     * for both, this happens only when the bundle does not carry the key.
     */
    override fun argsFrom(bundle: Bundle?): ArticleNavArgs = ArticleNavArgs(
        showMockedData = DestinationsBooleanNavType.safeGet(bundle, "showMockedData")
            ?: throw RuntimeException("'showMockedData' argument is not mandatory and not nullable but was not present!"),
        linkUrl = DestinationsStringNavType.safeGet(bundle, "linkUrl"),
        isBookmarked = DestinationsBooleanNavType.safeGet(bundle, "isBookmarked"),
        isDismissible = DestinationsBooleanNavType.safeGet(bundle, "isDismissible"),
        contentScreenType = contentScreenTypeEnumNavType.safeGet(bundle, "contentScreenType")
            ?: throw RuntimeException("'contentScreenType' argument is not mandatory and not nullable but was not present!"),
    )

    /**
     * Performs the same mapping as the Bundle overload, but for a SavedStateHandle. Keep both
     * overloads in step when adding or renaming an argument.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): ArticleNavArgs = ArticleNavArgs(
        showMockedData = DestinationsBooleanNavType.get(savedStateHandle, "showMockedData")
            ?: throw RuntimeException("'showMockedData' argument is not mandatory and not nullable but was not present!"),
        linkUrl = DestinationsStringNavType.get(savedStateHandle, "linkUrl"),
        isBookmarked = DestinationsBooleanNavType.get(savedStateHandle, "isBookmarked"),
        isDismissible = DestinationsBooleanNavType.get(savedStateHandle, "isDismissible"),
        contentScreenType = contentScreenTypeEnumNavType.get(savedStateHandle, "contentScreenType")
            ?: throw RuntimeException("'contentScreenType' argument is not mandatory and not nullable but was not present!"),
    )

    /**
     * Hosts the screen as a dialog with default dialog settings instead of as a full-screen
     * destination.
     */
    override val style: DestinationStyle = DestinationStyle.Dialog.Default

    @Composable
    override fun DestinationScope<ArticleNavArgs>.Content() {
        // Both navigators must be registered in the dependency container when this destination is
        // shown, or the lookup fails during composition.
        val dependenciesContainerBuilder = buildDependencies()
        // remember keeps a single view cache for this back stack entry across recompositions
        // instead of creating a new one each time. The navigators, by contrast, are looked up on
        // every recomposition.
        ArticleDialogScreen(navigator =  dependenciesContainerBuilder.require<HomeScreenNavigator>(), imageNavigator = dependenciesContainerBuilder.require<AppZoomImageNavigator>(),
            navController = navController, viewCache = remember { dependenciesContainerBuilder.require<ViewCacheFactory>().create(navBackStackEntry) }, navArgs = navArgs)
    }
}
