/*
 * Turns the article screen into a navigation destination. It maps five article arguments to and
 * from a query-string route, then renders ArticleScreen. A caller builds a Direction through one
 * of the invoke functions, and navigation matches that Direction against route and the arguments
 * list. Later, argsFrom rebuilds ArticleNavArgs from the entry's Bundle or SavedStateHandle. Every
 * part reads and writes these values by string key, so each argument name must be spelled the same
 * in route, arguments, invoke and both argsFrom functions.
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
import de.obvovan.stern.ui.home.ArticleNavArgs
import de.obvovan.stern.ui.home.ArticleScreen
import de.obvovan.stern.ui.home.ContentScreenType
import de.obvovan.stern.ui.home.navtype.contentScreenTypeEnumNavType
import de.obvovan.stern.ui.home.state.HomeScreenNavigator

object ArticleScreenDestination : HomeTypedDestination<ArticleNavArgs> {
  /**
   * baseRoute is the prefix that both route and the invoke builder start with, so changing it
   * changes every generated Direction and the pattern those Directions must match.
   */
  @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
  override val baseRoute: String = "article_screen"

  /**
   * Every argument is a query parameter rather than a path segment, so a route may leave any of
   * them out and navigation then uses the defaults declared in arguments.
   */
  override val route: String = "$baseRoute?showMockedData={showMockedData}&linkUrl={linkUrl}&isBookmarked={isBookmarked}&isDismissible={isDismissible}&contentScreenType={contentScreenType}"

  /**
   * This is a getter, so the list is rebuilt on each read. showMockedData and contentScreenType
   * are non-nullable with defaults, linkUrl defaults to null, and isBookmarked and isDismissible
   * are nullable with no default set.
   */
  override val arguments: List<NamedNavArgument> get() = listOf(navArgument("showMockedData") {
    type = DestinationsBooleanNavType
    defaultValue = DestinationsBooleanNavType.parseValue("false")
    nullable = false
  }, navArgument("linkUrl") {
    type = DestinationsStringNavType
    nullable = true
    defaultValue = null
  }, navArgument("isBookmarked") {
    type = DestinationsBooleanNavType
    nullable = true
  }, navArgument("isDismissible") {
    type = DestinationsBooleanNavType
    nullable = true
  }, navArgument("contentScreenType") {
    type = contentScreenTypeEnumNavType
    // The default is parsed from a constant name, so the string must match a ContentScreenType
    // entry. It agrees with the Kotlin default ContentScreenType.Details in invoke.
    defaultValue = contentScreenTypeEnumNavType.parseValue("Details")
    nullable = false
  }) as List<NamedNavArgument>

  operator fun invoke(
    showMockedData: Boolean = false,
    linkUrl: String? = null,
    isBookmarked: Boolean? = null,
    isDismissible: Boolean? = null,
    contentScreenType: ContentScreenType = ContentScreenType.Details,
  ): Direction {
    // Every parameter is written into the query even when it equals its default. For example,
    // invoke(showMockedData = true) yields a route that starts with
    // "article_screen?showMockedData=true&linkUrl=".
    return Direction(
      baseRoute +
        "?showMockedData=${DestinationsBooleanNavType.serializeValue(showMockedData)}" +
        "&linkUrl=${DestinationsStringNavType.serializeValue("linkUrl", linkUrl)}" +
        "&isBookmarked=${DestinationsBooleanNavType.serializeValue(isBookmarked)}" +
        "&isDismissible=${DestinationsBooleanNavType.serializeValue(isDismissible)}" +
        "&contentScreenType=${contentScreenTypeEnumNavType.serializeValue(contentScreenType)}"
    )
  }

  /**
   * Copies each field of an existing ArticleNavArgs into the builder above, so args read back by
   * argsFrom can rebuild the same route.
   */
  override operator fun invoke(navArgs: ArticleNavArgs): Direction = invoke(
      showMockedData = navArgs.showMockedData,
      linkUrl = navArgs.linkUrl,
      isBookmarked = navArgs.isBookmarked,
      isDismissible = navArgs.isDismissible,
      contentScreenType = navArgs.contentScreenType,
  )

  override fun argsFrom(bundle: Bundle?): ArticleNavArgs {
    // Only the two non-nullable arguments throw when they are absent. linkUrl, isBookmarked and
    // isDismissible pass through as null when missing.
    val showMockedData = DestinationsBooleanNavType.safeGet(bundle, "showMockedData")
      ?: throw RuntimeException("'showMockedData' argument is not mandatory and not nullable but was not present!")
    val linkUrl = DestinationsStringNavType.safeGet(bundle, "linkUrl")
    val isBookmarked = DestinationsBooleanNavType.safeGet(bundle, "isBookmarked")
    val isDismissible = DestinationsBooleanNavType.safeGet(bundle, "isDismissible")
    val contentScreenType = contentScreenTypeEnumNavType.safeGet(bundle, "contentScreenType")
      ?: throw RuntimeException("'contentScreenType' argument is not mandatory and not nullable but was not present!")
    return ArticleNavArgs(
      showMockedData = showMockedData,
      linkUrl = linkUrl,
      isBookmarked = isBookmarked,
      isDismissible = isDismissible,
      contentScreenType = contentScreenType,
    )
  }

  override fun argsFrom(savedStateHandle: SavedStateHandle): ArticleNavArgs {
    // Performs the same reads as the Bundle overload but through a SavedStateHandle, so code that
    // holds only the handle gets identical ArticleNavArgs and the same exceptions for the two
    // non-nullable keys.
    val showMockedData = DestinationsBooleanNavType.get(savedStateHandle, "showMockedData")
      ?: throw RuntimeException("'showMockedData' argument is not mandatory and not nullable but was not present!")
    val linkUrl = DestinationsStringNavType.get(savedStateHandle, "linkUrl")
    val isBookmarked = DestinationsBooleanNavType.get(savedStateHandle, "isBookmarked")
    val isDismissible = DestinationsBooleanNavType.get(savedStateHandle, "isDismissible")
    val contentScreenType = contentScreenTypeEnumNavType.get(savedStateHandle, "contentScreenType")
      ?: throw RuntimeException("'contentScreenType' argument is not mandatory and not nullable but was not present!")
    return ArticleNavArgs(
      showMockedData = showMockedData,
      linkUrl = linkUrl,
      isBookmarked = isBookmarked,
      isDismissible = isDismissible,
      contentScreenType = contentScreenType,
    )
  }

  @Composable
  override fun DestinationScope<ArticleNavArgs>.Content() {
    // HomeScreenNavigator, AppZoomImageNavigator and ViewCacheFactory are looked up by type in the
    // container built for this scope, so each must be available there.
    val dependenciesContainer = buildDependencies()

    val homeScreenNavigator = dependenciesContainer.require<HomeScreenNavigator>()
    val appZoomImageNavigator = dependenciesContainer.require<AppZoomImageNavigator>()
    // The view cache is created inside remember, so it is built once for this composition and
    // reused across recompositions. It is tied to navBackStackEntry, and navArgs hands the parsed
    // arguments to the screen.
    ArticleScreen(
        navigator = homeScreenNavigator,
        imageNavigator = appZoomImageNavigator,
        navController = navController,
        viewCache = remember { dependenciesContainer.require<ViewCacheFactory>().create(navBackStackEntry) },
        navArgs = navArgs,
    )
  }
}
