/*
 * Bundles many small zero-argument actions into one function object: invoke() switches on kind and
 * casts first and second back to the types that kind expects. Kinds 0 to 28 have their own
 * branches, and any other value falls through to the last branch. Callers choose the kind through
 * the primary constructor; only kind 21 has a dedicated constructor. Branches that run side
 * effects return Unit, while the others return a computed value such as a Dp, a web view, an HTTP
 * client, a serial descriptor or a name map, so callers must know which type to expect. A slot
 * holding the wrong type throws ClassCastException only when the action is invoked.
 */
package de.obvovan.stern.ui.shared

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Bundle

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.unit.Density
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile

import com.braze.enums.Channel
import com.braze.ui.actions.UriAction
import com.braze.ui.actions.brazeactions.BrazeActionParser
import com.braze.ui.actions.brazeactions.steps.StepData

import de.obvovan.stern.functionality.consent.entities.ConsentVendor
import de.obvovan.stern.functionality.teaser.domain.PlaceholderProperties
import de.obvovan.stern.ui.common.components.webview.SternWebView
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.webview.screen.configureWebView
import de.obvovan.stern.ui.webview.state.WebScreenState
import de.obvovan.stern.ui.webview.state.WebViewState
import de.selleza.analytics.vgwort.VGWortTracker

import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import io.ktor.http.Url
import io.ktor.websocket.WebSocketExtensionFactory

import kotlin.jvm.internal.Ref

import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.EnumDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.json.JsonNamingStrategy
import kotlinx.serialization.json.internal.a
import kotlinx.serialization.json.internal.namingStrategy

import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Stream

/**
 * Deferred action of one of several kinds; [kind] selects what runs
 * and how [first] and [second] are read.
 */
class DeferredAction(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : () -> Any? {

    /**
     * Stores configure in first and factory in second, the reverse of the parameter order, which
     * matches the casts in kind 21.
     */
    constructor(factory: WebSocketExtensionFactory<*, *>, configure: Function1<*, *>) : this(21, configure, factory)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Kind 0 wraps the Tickaroo src in a click command and hands it to the handler
                // held in first.
                val src = (second as ContentDataUiModel.Tickaroo).src
                val clicked = ContentCommand.TickarooContentClicked(src)
                (first as (ContentCommand) -> Unit)(clicked)
                Unit
            }
            1 -> {
                // Kinds 1 and 4 behave identically: each passes the image key to the callback in
                // first, with a fixed second argument of 0.
                val key = (second as ContentDataUiModel.Image).key
                (first as (String, Int) -> Unit)(key, 0)
                Unit
            }
            2 -> {
                val list = first as ContentDataUiModel.MenuList
                val linkUrl = list.linkUrl
                // When linkUrl is null, the callback is never called and the branch still returns
                // Unit.
                if (linkUrl != null) {
                    val page = PlaceholderProperties.Page(linkUrl)
                    (second as (PlaceholderProperties, ContentDataUiModel.MenuList) -> Unit)(page, list)
                }
                Unit
            }
            3 -> {
                // Toggles the menu list's key in the expanded keys
                val list = second as ContentDataUiModel.MenuList
                val key = list.key
                val expandedKeys = first as SnapshotStateList<String>
                // remove returns false when the key is absent, and only then is it added, so a key
                // is never stored twice. For example, toggling b on [a] gives [a, b], and toggling
                // a afterwards gives [b].
                if (!expandedKeys.remove(key)) {
                    expandedKeys.add(list.key)
                }
                Unit
            }
            4 -> {
                val key = (second as ContentDataUiModel.Image).key
                (first as (String, Int) -> Unit)(key, 0)
                Unit
            }
            5 -> {
                val element = second as ContentDataUiModel.PlaceholderElement
                val properties = element.properties
                (first as (PlaceholderProperties, ContentDataUiModel.PlaceholderElement) -> Unit)(properties, element)
                Unit
            }
            6 -> {
                // Ignores clicks within one second of the last accepted one
                val currentTimeMillis = System.currentTimeMillis()
                val lastClick = first as Ref.LongRef
                // The LongRef is shared between invocations, and ignored clicks do not move it.
                // Example: after a click is accepted at 5000 ms, a click at 5800 is dropped (800
                // is not above 1000) and a click at 6001 runs; a click exactly 1000 ms later is
                // also dropped, because the comparison is strict.
                if (currentTimeMillis - lastClick.element > 1000L) {
                    lastClick.element = currentTimeMillis
                    (second as () -> Any?)()
                }
                Unit
            }
            7 -> {
                // Converts the pixel value to dp and takes a quarter of it: 400 px at density 2 is
                // 200dp, so the branch returns 50dp.
                val intValue = (second as MutableIntState).intValue
                with(first as Density) { intValue.toDp() * 0.25f }
            }
            8 -> {
                // Each call builds a new web view from the Context in first, configures it with
                // the consent and HTTP auth values from the state, and returns it.
                val view = SternWebView(first as Context)
                val state = second as WebScreenState
                view.configureWebView(
                    state.consent,
                    state.authDomain,
                    state.httpAuthUser,
                    state.httpAuthPassword,
                ) as SternWebView
            }
            9 -> {
                val view = second as SternWebView
                // Copies both navigation flags from the view into the state, so the state matches
                // the view at the time of the call.
                val canGoBack = view.canGoBack()
                val state = first as WebViewState
                state.canGoBack = canGoBack
                state.canGoForward = view.canGoForward()
                Unit
            }
            10 -> {
                (first as ContentResolver).unregisterContentObserver(second as ContentObserver)
                Unit
            }
            11 -> {
                val tracker = second as VGWortTracker
                val engine = first as HttpClientEngine?
                val config = tracker.httpClientConfig
                // Both clients use the tracker's configuration; when the engine is null, the
                // client is built without an explicit engine.
                engine?.let { HttpClient(it, config) } ?: HttpClient(config)
            }
            // Kinds 12 to 15, 17 and 18 cast first and second, pass them to one static call each
            // and return its result.
            12 -> com.braze.triggers.managers.a_2.a(first as com.braze.triggers.actions.a_2, second as String)
            13 -> com.braze.triggers.managers.a_2.a(first as String, second as Preferences.Key<*>)
            14 -> com.braze.triggers.managers.b.a(first as String, second as Map<*, *>)
            15 -> com.braze.triggers.managers.f.a(first as com.braze.triggers.events.b, second as Ref.ObjectRef<*>)
            // Returns the file the DataStore library uses for the preferences name held in second.
            16 -> (first as Context).preferencesDataStoreFile(second as String)
            17 -> UriAction.g(first as Uri, second as Bundle?)
            18 -> BrazeActionParser.j(first as Channel, second as Uri)
            19 -> {
                (first as (ConsentVendor) -> Unit)(second as ConsentVendor)
                Unit
            }
            20 -> {
                // Path part of the URL, between the authority and the query or fragment
                if ((first as List<*>).isNotEmpty()) {
                    val url = second as Url
                    // The search for the path's slash starts after the scheme and "://", for
                    // example at index 8 for https (5 characters plus 3).
                    val pathSearchStart = url.protocol.name.length + 3
                    val urlString = url.h
                    val pathStart = urlString.indexOf('/', pathSearchStart)
                    if (pathStart != -1) {
                        val pathEnd = urlString.indexOfAny(charArrayOf('?', '#'), pathStart)
                        return if (pathEnd == -1) {
                            urlString.substring(pathStart)
                        } else {
                            urlString.substring(pathStart, pathEnd)
                        }
                    }
                }
                ""
            }
            // Installs the factory with the configure lambda from first as its receiver block and
            // returns the result.
            21 -> (second as WebSocketExtensionFactory<Any, *>).install(first as Any.() -> Unit)
            22 -> StepData.e(first as IntRange, second as StepData)
            23 -> {
                val serializer = second as SealedClassSerializer<*>
                // Builds a SEALED polymorphic descriptor named by first, with no type parameter
                // descriptors.
                buildSerialDescriptor(
                    first as String,
                    PolymorphicKind.SEALED,
                    *emptyArray<SerialDescriptor>(),
                    builder = kotlinx.serialization.a_2(serializer, 0),
                )
            }
            24 -> {
                val serializer = first as EnumSerializer<*>
                // The fallback builds an enum descriptor named by second, with one element per
                // entry of values, added by name in order.
                serializer.b ?: run {
                    val values = serializer.a
                    val descriptor = EnumDescriptor(second as String, values.size)
                    for (value in values) {
                        descriptor.addElement(value.name)
                    }
                    descriptor
                }
            }
            25 -> {
                val serializer = second as ObjectSerializer<*>
                // Builds an OBJECT descriptor named by first, with no type parameter descriptors.
                buildSerialDescriptor(
                    first as String,
                    StructureKind.OBJECT,
                    *emptyArray<SerialDescriptor>(),
                    builder = io.ktor.client.engine.okhttp.d(serializer, 21),
                )
            }
            26 -> {
                // Alternative JSON names of each element, mapped to the element index
                val map = LinkedHashMap<String, Int>()
                val json = second as Json
                val descriptor = first as SerialDescriptor
                // Names are lowercased only when case-insensitive enum decoding is enabled and the
                // descriptor is an enum.
                val lowercase = json.configuration.decodeEnumsCaseInsensitive &&
                    descriptor.kind == SerialKind.ENUM
                val strategy = namingStrategy(descriptor, json)
                for (index in 0 until descriptor.elementsCount) {
                    val names = descriptor.getElementAnnotations(index)
                        .filterIsInstance<JsonNames>()
                        .singleOrNull()
                    if (names != null) {
                        for (name in names.names) {
                            a(map, descriptor, if (lowercase) name.lowercase() else name, index)
                        }
                    }
                    // Lowercasing takes precedence over the naming strategy; for example, an enum
                    // element Red decoded case-insensitively maps "red" to its index. When neither
                    // applies, only JsonNames entries are added.
                    val serialName = when {
                        lowercase -> descriptor.getElementName(index).lowercase()
                        strategy != null -> strategy.serialNameForJson(descriptor, index, descriptor.getElementName(index))
                        else -> null
                    }
                    if (serialName != null) {
                        a(map, descriptor, serialName, index)
                    }
                }
                // When no names were collected, the branch returns the shared empty map instead of
                // the empty LinkedHashMap.
                if (map.isEmpty()) emptyMap<String, Int>() else map
            }
            27 -> {
                val descriptor = first as SerialDescriptor
                // Produces one JSON name per element, in element index order, each derived by the
                // strategy from the element's declared name.
                Array(descriptor.elementsCount) { index ->
                    val elementName = descriptor.getElementName(index)
                    (second as JsonNamingStrategy).serialNameForJson(descriptor, index, elementName)
                }
            }
            // Kind 28 and the fallback branch hand the connection and the second slot to a static
            // call; any kind not listed above, negative values included, reaches the fallback.
            28 -> Http2Connection.ReaderRunnable.c(first as Http2Connection, second as Http2Stream)
            else -> Http2Connection.ReaderRunnable.a(first as Http2Connection, second as Ref.ObjectRef<*>)
        }
    }
}
