/*
 * Defines the destination that shows the same article arguments as a modal screen styled with
 * BottomToTopTransitions. invoke turns the five ArticleNavArgs values into a route under its own
 * base route, and navigation fills in any missing keys from the declared defaults. argsFrom
 * rebuilds ArticleNavArgs from a Bundle or a SavedStateHandle. Content resolves two navigators and
 * a view cache factory from the dependency container and renders ArticleModalScreen with the
 * parsed arguments.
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
import de.obvovan.stern.ui.home.ArticleModalScreen
import de.obvovan.stern.ui.home.ArticleNavArgs
import de.obvovan.stern.ui.home.ContentScreenType
import de.obvovan.stern.ui.home.navtype.contentScreenTypeEnumNavType
import de.obvovan.stern.ui.home.state.HomeScreenNavigator

/**
 * Uses ArticleNavArgs, like the dialog destination, so the same arguments can open the article in
 * either presentation.
 */
object ArticleModalScreenDestination : HomeTypedDestination<ArticleNavArgs> {

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String = "article_modal_screen"

    /**
     * The placeholders make every argument optional. Their names must stay identical to the keys
     * used in arguments, invoke and both argsFrom overloads.
     */
    override val route: String = baseRoute + "?showMockedData={showMockedData}&linkUrl={linkUrl}&isBookmarked={isBookmarked}&isDismissible={isDismissible}&contentScreenType={contentScreenType}"

    /**
     * When a key is absent, showMockedData is false, linkUrl, isBookmarked and isDismissible are
     * null, and contentScreenType is Details.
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
     * Forwards each field of the data class to the operator overload, so building from an
     * ArticleNavArgs and building from loose values give identical routes.
     */
    override fun invoke(navArgs: ArticleNavArgs): Direction = with(navArgs) {
        invoke(showMockedData, linkUrl, isBookmarked, isDismissible, contentScreenType)
    }

    /**
     * Every key is always serialized, including nulls and defaults. For example, invoke() with no
     * arguments still yields a route naming all five keys.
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
     * Throws only for the non-null fields. With the declared defaults, a null here means the
     * bundle lacks the key altogether.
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
     * Mirrors the Bundle overload for a SavedStateHandle. A new argument must be added to both
     * overloads, to arguments and to the route.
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
     * Presents the screen with BottomToTopTransitions instead of the dialog style the other
     * article destination uses.
     */
    override val style: DestinationStyle = BottomToTopTransitions

    @Composable
    override fun DestinationScope<ArticleNavArgs>.Content() {
        // All three types must be registered in the dependency container, or require fails during
        // composition.
        val dependenciesContainerBuilder = buildDependencies()
        // The view cache is created once per back stack entry and kept across recompositions. The
        // navigators are looked up again on each recomposition.
        ArticleModalScreen(navigator =  dependenciesContainerBuilder.require<HomeScreenNavigator>(), imageNavigator = dependenciesContainerBuilder.require<AppZoomImageNavigator>(),
            navController = navController, viewCache = remember { dependenciesContainerBuilder.require<ViewCacheFactory>().create(navBackStackEntry) }, navArgs = navArgs)
    }
}
