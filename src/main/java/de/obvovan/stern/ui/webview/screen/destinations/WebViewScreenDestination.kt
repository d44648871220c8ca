/*
 * Declares the web view screen as a navigation destination with three query arguments: a link URL,
 * a flag for control options and an email. The invoke overloads serialize argument values into the
 * route. The two argsFrom methods read them back by the same names. Content resolves navigators
 * and a view cache factory from the dependency container before rendering WebViewScreen. The names
 * in route, arguments, invoke and argsFrom must stay identical, or values set when navigating will
 * not reach the screen.
 */
package de.obvovan.stern.ui.webview.screen.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import androidx.annotation.RestrictTo
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import androidx.compose.runtime.remember
import de.obvovan.stern.ui.common.navigation.PlaceholderNavigator
import de.obvovan.stern.ui.common.navigation.WebViewDestination
import de.obvovan.stern.ui.common.viewcache.ViewCacheFactory
import de.obvovan.stern.ui.webview.screen.WebViewScreen
import de.obvovan.stern.ui.webview.screen.WebViewScreenNavArgs
import de.obvovan.stern.ui.webview.state.WebViewScreenNavigator

object WebViewScreenDestination : WebviewTypedDestination<WebViewScreenNavArgs> {

    /**
     * Route without the argument part.
     */
    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String
        get() = "web_view_screen"

    /**
     * Each brace placeholder is bound to the arguments entry of the same name; because they sit in
     * the query part and have defaults, a direction may leave any of them out.
     */
    override val route: String = "$baseRoute?linkUrl={linkUrl}&showControlOptions={showControlOptions}&email={email}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("linkUrl") {
                type = DestinationsStringNavType
                // The default is an empty string rather than null, which matches the non-null
                // String that both argsFrom methods require.
                defaultValue = ""
            },
            navArgument("showControlOptions") {
                type = DestinationsBooleanNavType
                defaultValue = false
                nullable = false
            },
            navArgument("email") {
                type = DestinationsStringNavType
                defaultValue = ""
            }
        )

    /**
     * Delegates to the operator overload, so a direction built from a WebViewScreenNavArgs and one
     * built from separate values produce the same route string.
     */
    override fun invoke(navArgs: WebViewScreenNavArgs): Direction =
        invoke(navArgs.linkUrl, navArgs.showControlOptions, navArgs.email)

    /**
     * Builds a [Direction] to this destination from the given argument values.
     */
    operator fun invoke(
        linkUrl: String = "",
        showControlOptions: Boolean = false,
        email: String = ""
    ): Direction = Direction(
        "$baseRoute?linkUrl=${DestinationsStringNavType.serializeValue("linkUrl", linkUrl)}" +
            "&showControlOptions=${DestinationsBooleanNavType.serializeValue(showControlOptions)}" +
            "&email=${DestinationsStringNavType.serializeValue("email", email)}"
    )

    @Composable
    override fun DestinationScope<WebViewScreenNavArgs>.Content() {
        val dependenciesContainer = buildDependencies()
        val args = navArgs
        val navigator = dependenciesContainer.require<WebViewScreenNavigator>()
        // Back navigation goes through WebViewScreenNavigator, while the placeholder navigator is
        // passed on directly; remember keeps the view cache created for this back stack entry
        // across recompositions instead of creating a new one each time, and the title is passed
        // as null.
        WebViewScreen(
            dependenciesContainer.require<PlaceholderNavigator>(),
            { navigator.navigateUp() },
            remember { dependenciesContainer.require<ViewCacheFactory>().create(navBackStackEntry) },
            WebViewDestination.Detail(args.linkUrl, args.showControlOptions, args.email, title = null),
        )
    }

    /**
     * Reads all three values by their query names; any missing value throws instead of falling
     * back to a default, so the returned args only hold values that were actually present.
     */
    override fun argsFrom(bundle: Bundle?): WebViewScreenNavArgs {
        val linkUrl = DestinationsStringNavType.safeGet(bundle, "linkUrl")
            ?: throw RuntimeException("'linkUrl' argument is not mandatory and not nullable but was not present!")
        val showControlOptions = DestinationsBooleanNavType.safeGet(bundle, "showControlOptions")
            ?: throw RuntimeException("'showControlOptions' argument is not mandatory and not nullable but was not present!")
        val email = DestinationsStringNavType.safeGet(bundle, "email")
            ?: throw RuntimeException("'email' argument is not mandatory and not nullable but was not present!")
        return WebViewScreenNavArgs(linkUrl, showControlOptions, email)
    }

    /**
     * Mirrors the Bundle variant key for key, so renaming an argument requires changing both
     * methods.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): WebViewScreenNavArgs {
        val linkUrl = DestinationsStringNavType.get(savedStateHandle, "linkUrl")
            ?: throw RuntimeException("'linkUrl' argument is not mandatory and not nullable but was not present!")
        val showControlOptions = DestinationsBooleanNavType.get(savedStateHandle, "showControlOptions")
            ?: throw RuntimeException("'showControlOptions' argument is not mandatory and not nullable but was not present!")
        val email = DestinationsStringNavType.get(savedStateHandle, "email")
            ?: throw RuntimeException("'email' argument is not mandatory and not nullable but was not present!")
        return WebViewScreenNavArgs(linkUrl, showControlOptions, email)
    }
}
