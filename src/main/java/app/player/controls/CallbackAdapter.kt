/*
 * Wraps a one-argument function so that callers handing over an untyped value reach it in the
 * shape it expects, with the adaptation picked by the integer kind. Depending on kind, the value
 * is cast and passed as is, converted first (Float to Long, layout coordinates to a root y offset,
 * strings and models to ContentCommand or MainScreenEvents values), or changed or drained before
 * the hand-off. The kind is fixed at construction, so one instance always takes the same branch,
 * and a value of the wrong type for that kind fails at the cast with a ClassCastException.
 */
package app.player.controls

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import de.obvovan.stern.functionality.consent.entities.ConsentVendor
import de.obvovan.stern.ui.common.components.`ComposableSingletons$PlayerAwareLazyColumnKt`
import de.obvovan.stern.ui.common.components.webview.OBWebView
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.shared.ContentCommand
import de.obvovan.stern.ui.shared.ExternalUrlClickListener
import de.obvovan.stern.ui.state.MainScreenEvents
import io.ktor.client.plugins.sse.SSEConfig
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.URLProtocol
import io.ktor.utils.io.core.canRead
import kotlinx.coroutines.toDelayMillis
import kotlinx.io.Buffer
import kotlin.time.Duration

class CallbackAdapter(
    val delegate: Function1<Any?, Any?>,
    val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * Most branches discard the delegate's result and return Unit. Kind 1 returns the delegate's
     * result, 27 returns true, 28 returns the argument itself, and any unlisted kind expects the
     * delegate to return a Duration and converts it to milliseconds.
     */
    override fun invoke(p1: Any?): Any? {
        val x = delegate
        return when (kind) {
            0 -> {
                val v = p1 as Float
                // The Float-to-Long conversion truncates toward zero, so a value of 61.7f reaches
                // the delegate as 61.
                x.invoke(v.toLong())
                Unit
            }

            1->{
                val v = p1 as Long
                x.invoke(v)
            }
            2->{
                val layoutCoordinates = p1 as LayoutCoordinates
                // Only the vertical part of the root-relative position passes on, so a node placed
                // at (0, 340) in the root sends 340f.
                x.invoke(layoutCoordinates.positionInRoot().y)
                Unit
            }
            3 -> {
                val v = p1 as LazyListScope
                x.invoke(v)
                // The delegate adds its items first, so this extra item always ends up after all
                // of them.
                v.item(
                    content = `ComposableSingletons$PlayerAwareLazyColumnKt`.INSTANCE.`getLambda$1267924338$common_sternRelease`(),
                )
                Unit
            }
            // Kinds 4 to 9 behave the same as kind 11: a plain String cast and forward.
            4,5,6,7,8,9 -> {
                val v = p1 as String
                x.invoke(v)
                Unit
            }
            10 -> {
                val v = p1 as Int
                x.invoke(v)
                Unit
            }
            11 -> {
                val v = p1 as String
                x.invoke(v)
                Unit
            }
            // Kinds 12, 13, 16, 18 and 19 all turn the string into the same ExternalUrlClicked
            // command.
            12,13->{
                val url = p1 as String
                x.invoke(ContentCommand.ExternalUrlClicked(url = url))
                Unit
            }
            14 ->{
                val v = p1 as ContentDataUiModel.Media
                x.invoke(ContentCommand.PlayMediaClicked(v))
                Unit
            }
            15->{
                val v = p1 as Duration
                x.invoke(MainScreenEvents.SeekTo(v))
                Unit
            }
            16,18,19->{
                val v = p1 as String
                x.invoke(ContentCommand.ExternalUrlClicked(url = v))
                Unit
            }
            17->{
                val v = p1 as OBWebView
                // The WebView is resumed before the click listener wrapping the delegate is
                // attached.
                v.webView.onResume()

                v.setSfWebViewClickListener(ExternalUrlClickListener(x))
                Unit
            }
            20 -> {
                val consentVendor = p1 as ConsentVendor
                x.invoke(ContentCommand.AcceptVendorClicked(consentVendor))
                Unit
            }
            21, 22 -> {
                val v = p1 as String
                x.invoke(ContentCommand.MenuClick(v))
                Unit
            }
            23->{
                // The value passes through with no cast, so this kind accepts any type, including
                // null.
                x.invoke(p1)
                Unit
            }
            24->{

                val v = p1 as SSEConfig
                x.invoke(v)
                Unit
            }
            25->{

                val v = p1 as WebSockets.Config
                x.invoke(v)
                Unit
            }
            26->{

                val v = p1 as HttpRequestBuilder
                v.url { protocol = URLProtocol.WSS }
                // This must run after the WSS block, because protocol.defaultPort is read from the
                // protocol just set, which gives 443; swapping the two blocks would keep the old
                // protocol's port.
                v.url { port = protocol.defaultPort }
                x.invoke(v)
                Unit
            }
            27 -> {
                val builder  = p1 as Buffer
                // The buffer is drained one byte at a time, in order, with one delegate call per
                // byte. An empty buffer makes no calls but still returns true.
                while (builder.canRead()) {
                    val byte = builder.readByte()
                    x.invoke(byte)
                }
                true
            }
            28->{
                val v =  p1
                x.invoke(v)
                v
            }
            else->{
                (x.invoke(p1) as Duration).toDelayMillis()
            }
        }
    }
}
