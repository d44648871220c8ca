/*
 * Declares a second destination for WebViewScreen that takes the same WebViewScreenNavArgs and
 * keys as the dialog destination. It differs only in its base route and in its style: it slides in
 * with BottomToTopTransitions and is not shown as a dialog. invoke writes the three values into a
 * query-string Direction, and argsFrom reads them back from a Bundle or SavedStateHandle. Content
 * passes them to WebViewScreen along with a navigator, an up callback and a remembered view cache.
 * Argument names have to stay aligned between arguments, route, invoke and argsFrom.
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
import de.obvovan.stern.ui.common.components.animation.BottomToTopTransitions
import androidx.compose.runtime.remember
import de.obvovan.stern.ui.common.navigation.PlaceholderNavigator
import de.obvovan.stern.ui.common.navigation.WebViewDestination
import de.obvovan.stern.ui.common.viewcache.ViewCacheFactory
import de.obvovan.stern.ui.webview.screen.WebViewScreen
import de.obvovan.stern.ui.webview.screen.WebViewScreenNavArgs
import de.obvovan.stern.ui.webview.state.WebViewScreenNavigator

public object WebViewModalScreenDestination : WebviewTypedDestination<WebViewScreenNavArgs> {
  /**
   * The getter builds a fresh list on every access, and its defaults (empty strings and false)
   * match the data class and invoke.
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
   * This getter is marked for subclass use only; other code reaches the route through route or
   * invoke.
   */
  @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
  override val baseRoute: String = "web_view_modal_screen"

  /**
   * Placeholders in braces are replaced by the argument values during navigation; all three are
   * optional query parameters because each one declares a default.
   */
  override val route: String =
      "$baseRoute?linkUrl={linkUrl}&showControlOptions={showControlOptions}&email={email}"

  /**
   * Animated entry and exit come from BottomToTopTransitions, the app's own DestinationStyle, and
   * not from a dialog style.
   */
  override val style: DestinationStyle = BottomToTopTransitions

  /**
   * Concatenates the serialized values after baseRoute; for example, email set and
   * showControlOptions false produce
   * web_view_modal_screen?linkUrl=…&showControlOptions=false&email=…, with each string encoded by
   * DestinationsStringNavType under its key.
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
   * Forwards to the parameter-based invoke, so the data class and the loose values map to one
   * route format.
   */
  override operator fun invoke(navArgs: WebViewScreenNavArgs): Direction =
      invoke(navArgs.linkUrl, navArgs.showControlOptions, navArgs.email)

  /**
   * When safeGet returns null for any key, whether because the bundle lacks it or the bundle
   * itself is null, this throws a RuntimeException and does not use a default.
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
   * Mirrors the Bundle version key for key, reading through the nav types' get on a
   * SavedStateHandle and throwing on null the same way.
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
    // The container built here supplies every object that the require calls below ask for.
    val dependenciesContainer = buildDependencies()
    val args = navArgs
    val navigator = dependenciesContainer.require<WebViewScreenNavigator>()

    // The view cache is created from navBackStackEntry inside remember, so recomposition reuses
    // it; the destination handed to the screen is always WebViewDestination.Modal without a title,
    // and the lambda calls navigateUp.
    WebViewScreen(
      dependenciesContainer.require<PlaceholderNavigator>(),
      { navigator.navigateUp() },
      remember { dependenciesContainer.require<ViewCacheFactory>().create(navBackStackEntry) },
      WebViewDestination.Modal(args.linkUrl, args.showControlOptions, args.email, title = null),
    )
  }
}
