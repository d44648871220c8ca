/*
 * Declares the bookmarks screen as a navigation destination shown as a dialog. It shares the
 * article destination's five query arguments, but its default content type is BookmarkList. A
 * caller builds a Direction through invoke, and navigation matches it against route and arguments.
 * The argsFrom functions restore BookmarksNavArgs from a Bundle or SavedStateHandle. Content then
 * renders BookmarksDialogScreen with injected navigators and a view cache. Every step exchanges
 * values by the same string keys, so renaming an argument means changing route, arguments, invoke
 * and both argsFrom functions together.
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
import de.obvovan.stern.ui.home.BookmarksNavArgs
import de.obvovan.stern.ui.home.BookmarksDialogScreen
import de.obvovan.stern.ui.home.ContentScreenType
import de.obvovan.stern.ui.home.navtype.contentScreenTypeEnumNavType
import de.obvovan.stern.ui.home.state.HomeScreenNavigator

object BookmarksDialogScreenDestination : HomeTypedDestination<BookmarksNavArgs> {
  /**
   * baseRoute is the shared prefix of route and of every Direction built by invoke; changing it
   * alone breaks matching between the two.
   */
  @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
  override val baseRoute: String = "bookmarks_dialog_screen"

  /**
   * Each argument is an optional query parameter, so a Direction that omits one falls back to the
   * defaults listed in arguments.
   */
  override val route: String = "$baseRoute?showMockedData={showMockedData}&linkUrl={linkUrl}&isBookmarked={isBookmarked}&isDismissible={isDismissible}&contentScreenType={contentScreenType}"

  /**
   * Dialog.Default makes navigation show this destination as a dialog over the current screen
   * instead of replacing it.
   */
  override val style: DestinationStyle = DestinationStyle.Dialog.Default

  /**
   * This getter builds a new list on every access. Two arguments are non-nullable with defaults,
   * and three are nullable; of those three, only linkUrl has an explicit null default.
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
    // The string is parsed into the enum, so it must name a ContentScreenType constant. It matches
    // the BookmarkList default of invoke, so omitting the parameter gives the same value on both
    // the building side and the reading side.
    defaultValue = contentScreenTypeEnumNavType.parseValue("BookmarkList")
    nullable = false
  }) as List<NamedNavArgument>

  operator fun invoke(
    showMockedData: Boolean = false,
    linkUrl: String? = null,
    isBookmarked: Boolean? = null,
    isDismissible: Boolean? = null,
    contentScreenType: ContentScreenType = ContentScreenType.BookmarkList,
  ): Direction {
    // All five values are serialized into the query, including defaults. For example, invoke()
    // with no arguments starts "bookmarks_dialog_screen?showMockedData=false&linkUrl=" and ends
    // with the serialized BookmarkList.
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
   * Rebuilds the route from an existing BookmarksNavArgs by forwarding each field, keeping
   * argsFrom and invoke symmetric.
   */
  override operator fun invoke(navArgs: BookmarksNavArgs): Direction = invoke(
      showMockedData = navArgs.showMockedData,
      linkUrl = navArgs.linkUrl,
      isBookmarked = navArgs.isBookmarked,
      isDismissible = navArgs.isDismissible,
      contentScreenType = navArgs.contentScreenType,
  )

  override fun argsFrom(bundle: Bundle?): BookmarksNavArgs {
    // A missing showMockedData or contentScreenType throws a RuntimeException. The three nullable
    // arguments are passed on as null when absent.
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

  override fun argsFrom(savedStateHandle: SavedStateHandle): BookmarksNavArgs {
    // Mirrors the Bundle overload through a SavedStateHandle, with the same keys, null handling
    // and exceptions.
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

  @Composable
  override fun DestinationScope<BookmarksNavArgs>.Content() {
    // The container for this scope must supply HomeScreenNavigator, AppZoomImageNavigator and
    // ViewCacheFactory, which are looked up by type.
    val dependenciesContainer = buildDependencies()

    val homeScreenNavigator = dependenciesContainer.require<HomeScreenNavigator>()
    val appZoomImageNavigator = dependenciesContainer.require<AppZoomImageNavigator>()
    // Unlike the article destination, this one does not pass navArgs on, so BookmarksDialogScreen
    // gets no parsed arguments from here. The view cache is remembered, so it is created once for
    // this composition and tied to navBackStackEntry.
    BookmarksDialogScreen(
        navigator = homeScreenNavigator,
        imageNavigator = appZoomImageNavigator,
        navController = navController,
        viewCache = remember { dependenciesContainer.require<ViewCacheFactory>().create(navBackStackEntry) },
    )
  }
}
