/*
 * Defines the navigation destination for the Tickaroo web view, with a mandatory clientId path
 * segment and optional url and baseUrl query parameters. invoke builds the route string by
 * serializing each value with DestinationsStringNavType under its own key. argsFrom reverses this
 * from a Bundle or SavedStateHandle and fails only when clientId is absent. Content turns the nav
 * args into a TickarooDestination with an empty themeId and passes it, with a navigator taken from
 * the dependencies, to TickarooWebView.
 */
package de.obvovan.stern.ui.common.components.destinations

import android.os.Bundle
import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import de.obvovan.stern.ui.common.components.webview.tickaroo.TickarooWebView
import de.obvovan.stern.ui.common.components.webview.tickaroo.TickarooWebViewScreenNavArgs
import de.obvovan.stern.ui.common.navigation.TickarooDestination

object TickarooWebViewDestination : CommonTypedDestination<TickarooWebViewScreenNavArgs> {

    /**
     * clientId sits in the path because it is required. url and baseUrl are query parameters
     * because they may be null.
     */
    override val route = "$baseRoute/{clientId}?url={url}&baseUrl={baseUrl}"

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String
        get() = "tickaroo_web_view"

    /**
     * url and baseUrl stay null when absent, while a missing clientId throws a RuntimeException.
     */
    override fun argsFrom(bundle: Bundle?): TickarooWebViewScreenNavArgs {
        return TickarooWebViewScreenNavArgs(
            url = DestinationsStringNavType.safeGet(
                bundle,
                "url"
            ),
            baseUrl = DestinationsStringNavType.safeGet(
                bundle,
                "baseUrl"
            ),
            clientId = DestinationsStringNavType.safeGet(
                bundle,
                "clientId"
            ) ?: throw RuntimeException("'clientId' argument is mandatory, but was not present!")
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): TickarooWebViewScreenNavArgs {
        return TickarooWebViewScreenNavArgs(
            url = DestinationsStringNavType.get(savedStateHandle, "url"),
            baseUrl = DestinationsStringNavType.get(savedStateHandle, "baseUrl"),
            clientId = DestinationsStringNavType.get(savedStateHandle, "clientId")
                ?: throw RuntimeException("'clientId' argument is mandatory, but was not present!")
        )
    }

    /**
     * Forwards all three fields unchanged, so the route built here round-trips through argsFrom.
     */
    override operator fun invoke(navArgs: TickarooWebViewScreenNavArgs): Direction = this(
        url = navArgs.url,
        baseUrl = navArgs.baseUrl,
        clientId = navArgs.clientId
    )

    operator fun invoke(
        url: String?,
        baseUrl: String?,
        clientId: String,
    ): Direction {
        // With clientId "abc", this yields "tickaroo_web_view/abc?url=…&baseUrl=…", where each
        // part is the serialized form of its value under its own key.
        return Direction("$baseRoute/${
            DestinationsStringNavType.serializeValue("clientId", clientId)
        }?url=${
            DestinationsStringNavType.serializeValue("url", url)
        }&baseUrl=${
            DestinationsStringNavType.serializeValue("baseUrl", baseUrl)
        }")
    }

    /**
     * Names must match the placeholders in route, or the values cannot be extracted during
     * navigation.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(
                "url",
            ) {
                type = DestinationsStringNavType
                // Nullable matches the String? parameters of invoke, so a null url is accepted.
                nullable = true
            },
            navArgument(
                "baseUrl",
            ) {
                type = DestinationsStringNavType
                nullable = true
            },
            navArgument(
                "clientId",
            ) {
                // No nullable flag is set here, which keeps clientId required, in line with the
                // exception thrown in argsFrom.
                type = DestinationsStringNavType
            }
        )

    @Composable
    override fun DestinationScope<TickarooWebViewScreenNavArgs>.Content() {
        val dependenciesContainer = buildDependencies()
        // themeId is always passed as an empty string from this destination, and the navigator
        // type is inferred from the TickarooWebView parameter.
        TickarooWebView(
            navArgs = TickarooDestination(navArgs.url, navArgs.baseUrl, navArgs.clientId, themeId = ""),
            navigator = dependenciesContainer.require(false),
        )
    }
}
