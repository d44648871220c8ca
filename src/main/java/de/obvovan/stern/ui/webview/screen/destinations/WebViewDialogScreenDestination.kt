/*
 * Defines a navigation destination shown as a dialog that carries WebViewScreenNavArgs in a
 * query-string route. The invoke operators serialize the arguments into a Direction. The argsFrom
 * methods read the same keys back out of a Bundle or SavedStateHandle into WebViewScreenNavArgs.
 * Content then renders WebViewScreen with those arguments and with dependencies taken from the
 * destination's container. The keys linkUrl, showControlOptions and email must match across
 * arguments, route, invoke and both argsFrom methods, so renaming one means renaming it
 * everywhere.
 */
package de.obvovan.stern.ui.webview.screen.destinations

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
import de.obvovan.stern.ui.common.navigation.PlaceholderNavigator
import de.obvovan.stern.ui.common.navigation.WebViewDestination
import de.obvovan.stern.ui.common.viewcache.ViewCacheFactory
import de.obvovan.stern.ui.webview.screen.WebViewScreen
import de.obvovan.stern.ui.webview.screen.WebViewScreenNavArgs
import de.obvovan.stern.ui.webview.state.WebViewScreenNavigator

public object WebViewDialogScreenDestination : WebviewTypedDestination<WebViewScreenNavArgs> {
  /**
   * A new list is built on each read, and its defaults mirror those of WebViewScreenNavArgs and of
   * invoke.
   */
  override val arguments: List<NamedNavArgument>
    get() = listOf(navArgument("linkUrl") {
        type = DestinationsStringNavType
        defaultValue = ""
      }, navArgument("showControlOptions") {
        type = DestinationsBooleanNavType
        defaultValue = false
      }, navArgument("email") {
        type = DestinationsStringNavType
        defaultValue = ""
      })

  /**
   * The lint restriction limits use of this getter to subclasses; callers normally go through
   * route or invoke instead.
   */
  @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
  override val baseRoute: String = "web_view_dialog_screen"

  /**
   * A route template whose brace placeholders name the declared arguments; each is a query
   * parameter, so it can be left out of a concrete route when it has a default.
   */
  override val route: String =
      "$baseRoute?linkUrl={linkUrl}&showControlOptions={showControlOptions}&email={email}"

  /**
   * Presents the screen as a dialog with the library's default dialog settings.
   */
  override val style: DestinationStyle = DestinationStyle.Dialog.Default

  /**
   * Builds the concrete route in the same order as the template; for example, showControlOptions
   * true gives web_view_dialog_screen?linkUrl=…&showControlOptions=true&email=…, with each string
   * serialized under its own key.
   */
  public operator fun invoke(
    linkUrl: String = "",
    showControlOptions: Boolean = false,
    email: String = "",
  ): Direction {
    val linkUrlArg = DestinationsStringNavType.serializeValue("linkUrl",
        linkUrl)
    val showControlOptionsArg = DestinationsBooleanNavType.serializeValue(showControlOptions)
    val emailArg = DestinationsStringNavType.serializeValue("email", email)
    return Direction(baseRoute + "?linkUrl=" + linkUrlArg + "&showControlOptions=" + showControlOptionsArg + "&email=" + emailArg)
  }

  /**
   * Unpacks the data class so that both invoke forms produce identical routes.
   */
  override operator fun invoke(navArgs: WebViewScreenNavArgs): Direction =
      invoke(navArgs.linkUrl, navArgs.showControlOptions, navArgs.email)

  /**
   * Each key is read with safeGet, and whenever that yields null a RuntimeException is thrown
   * instead of falling back to the data class default.
   */
  override fun argsFrom(bundle: Bundle?): WebViewScreenNavArgs {
    val linkUrl = DestinationsStringNavType.safeGet(bundle, "linkUrl") ?:
        throw RuntimeException("'linkUrl' argument is not mandatory and not nullable but was not present!")

    val showControlOptions = DestinationsBooleanNavType.safeGet(bundle, "showControlOptions")
        ?: throw RuntimeException("'showControlOptions' argument is not mandatory and not nullable but was not present!")

    val email = DestinationsStringNavType.safeGet(bundle, "email") ?:
        throw RuntimeException("'email' argument is not mandatory and not nullable but was not present!")
    return WebViewScreenNavArgs(
      linkUrl = linkUrl,
      showControlOptions = showControlOptions,
      email = email,
    )
  }

  /**
   * Uses the same keys and the same throw-on-null rule as the Bundle overload, but reads from a
   * SavedStateHandle.
   */
  override fun argsFrom(savedStateHandle: SavedStateHandle): WebViewScreenNavArgs {
    val linkUrl = DestinationsStringNavType.get(savedStateHandle, "linkUrl") ?:
        throw RuntimeException("'linkUrl' argument is not mandatory and not nullable but was not present!")

    val showControlOptions = DestinationsBooleanNavType.get(savedStateHandle,
        "showControlOptions") ?: throw RuntimeException("'showControlOptions' argument is not mandatory and not nullable but was not present!")

    val email = DestinationsStringNavType.get(savedStateHandle, "email") ?:
        throw RuntimeException("'email' argument is not mandatory and not nullable but was not present!")
    return WebViewScreenNavArgs(
      linkUrl = linkUrl,
      showControlOptions = showControlOptions,
      email = email,
    )
  }

  @Composable
  override fun DestinationScope<WebViewScreenNavArgs>.Content() {
    // Each require call below looks up one type in this container.
    val dependenciesContainer = buildDependencies()
    val args = navArgs
    val navigator = dependenciesContainer.require<WebViewScreenNavigator>()

    // remember makes the ViewCacheFactory create its cache from this back stack entry only once
    // and keep it across recompositions; the screen always gets a WebViewDestination.Modal with a
    // null title, and its callback navigates up through WebViewScreenNavigator.
    WebViewScreen(
      dependenciesContainer.require<PlaceholderNavigator>(),
      { navigator.navigateUp() },
      remember { dependenciesContainer.require<ViewCacheFactory>().create(navBackStackEntry) },
      WebViewDestination.Modal(args.linkUrl, args.showControlOptions, args.email, title = null),
    )
  }
}
