/*
 * Turns a captured context and a fixed integer id into a deferred computation that runs anew on
 * each invoke. Each branch casts the context to the type its id expects and returns a value
 * derived from it as Any?. These values include iterators, a serial descriptor, a hash code, a
 * shader, durations, resource roots and the results of delegated calls. Ids 0 to 18 each have
 * their own branch, and any other id, negative ones included, falls through to the animation delay
 * branch. Nothing is cached, so repeated calls repeat the work.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.components

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.RepeatableSpec
import androidx.compose.animation.core.SnapSpec
import androidx.compose.animation.core.StartOffsetType
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.text.platform.style.ShaderBrushSpan
import androidx.compose.ui.tooling.animation.PreviewAnimationClock
import com.airbnb.lottie.compose.LottieAnimationState
import io.ktor.http.content.OutgoingContent
import java.io.File
import java.net.URI
import kotlin.math.max
import kotlin.time.AbstractLongTimeSource
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.withContext
import kotlinx.serialization.internal.hashCodeImpl
import okhttp3.Handshake
import okhttp3.internal.connection.ConnectPlan
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.ws.RealWebSocket
import okhttp3.internal.ws.WebSocketWriter
import okio.Path.Companion.toOkioPath
import okio.internal.ResourceFileSystem
import okio.internal.openZip
import org.mobilenativefoundation.store.multicast5.Multicaster

/**
 * Supplier whose result is selected by [id] and computed from [context].
 */
class SwitchingSupplier(val context: Any?, val id: Int) : () -> Any? {
    override fun invoke(): Any? {
        // If the context is null or of another type than the branch expects, the cast throws
        // instead of returning null.
        when (id) {
            0 ->
                return (context as LottieAnimationState).value
                    .toFloat()

            1 ->
                return (context as OutgoingContent.ReadChannelContent)
                    .readFrom()

            // Ids 2 to 7 build a new iterator on each call, so every call starts again from the
            // first element.
            2 ->
                return (context as DoubleArray).iterator()

            3 ->
                return (context as CharArray).iterator()

            4 ->
                return (context as FloatArray).iterator()

            5 ->
                return (context as BooleanArray).iterator()

            6 ->
                return (context as Array<Any>).iterator()

            7 ->
                return (context as Iterable<Any>).iterator()

            8 ->
                return (context as AbstractLongTimeSource).read()

            // Builds a descriptor named "kotlinx.serialization.Polymorphic" of kind OPEN, with its
            // elements added by the d call using the builder as receiver. withContext then
            // attaches the serializer's base class to the descriptor.
            9 ->
                return run {
                    val serializer = context as PolymorphicSerializer<*>
                    buildSerialDescriptor("kotlinx.serialization.Polymorphic", PolymorphicKind.OPEN) {
                        io.ktor.client.engine.okhttp.d(serializer, 20).invoke(this)
                    }.withContext(serializer.baseClass)
                }

            10 ->
                return run {
                    val impl = context as SerialDescriptorImpl
                    hashCodeImpl(impl, impl.k)
                }

            // The shader is made only for a known, non-empty size; Size.Unspecified or a zero
            // width or height gives null.
            11 ->
                return run {
                    val brush = (context as ShaderBrushSpan)
                    if (brush.size != Size.Unspecified && !brush.size.isEmpty())
                        brush.a
                            .createShader(brush.size)
                    else
                        null
                }

            // Takes the larger of two maxima, the greatest maxDuration from d() and the greatest
            // maxDurationPerIteration among e's values, and counts an empty source as 0. For
            // example, durations 300 and 500 against per-iteration values of 400 give 500.
            12 ->
                return run {
                    val clock = context as PreviewAnimationClock
                    max(
                        clock.d().maxOfOrNull { it.maxDuration } ?: 0L,
                        clock.e.values.maxOfOrNull { it.maxDurationPerIteration } ?: 0L
                    )
                }

            13 ->
                return ConnectPlan.b(context as Handshake)

            14 ->
                return Http2Connection.g(context as Http2Connection)

            15 ->
                return RealWebSocket.b(context as RealWebSocket)

            16 ->
                return RealWebSocket.a(context as WebSocketWriter)

            // For a manifest URL such as jar:file:/a/app.jar!/META-INF/MANIFEST.MF, the part
            // between index 4 and the "!" is file:/a/app.jar. That archive is opened as a zip and
            // paired with ResourceFileSystem.d_2. Directory URLs that do not use the file protocol
            // are dropped.
            17 ->
                return run {
                    val system = context as ResourceFileSystem
                    val classLoader = system.a
                    val fileSystem = system.b
                    // Class path directories, followed by the jar files that carry a manifest.
                    classLoader.getResources("").toList().mapNotNull { url ->
                        if (url.protocol == "file")
                            fileSystem to File(url.toURI()).toOkioPath()
                        else
                            null
                    } + classLoader.getResources("META-INF/MANIFEST.MF")
                        .toList()
                        .mapNotNull { url ->
                            val location = url.toString()
                            val separatorIndex = location.indexOf("!")
                            // Manifest URLs that are not jar:file: URLs, or that have no "!", are
                            // skipped rather than treated as errors.
                            if (location.startsWith("jar:file:") && separatorIndex != -1) {
                                val uri = URI.create(location.substring(4, separatorIndex))
                                openZip(
                                    File(uri).toOkioPath(),
                                    fileSystem,
                                    okio.internal.a_2(0)
                                ) to ResourceFileSystem.d_2
                            } else {
                                null
                            }
                        }
                }

            18 ->
                return (context as Multicaster<*>).f
                    .invoke()

            else ->
                return run {
                    val spec = context as AnimationSpec<*>
                    // The type is Number because the branches mix Int and Long values, and toLong
                    // at the end makes them the same. For example, a TweenSpec with delay 150
                    // gives 150L.
                    val delay: Number = when (spec) {
                        is TweenSpec<*> -> spec.delay
                        is SnapSpec<*> -> spec.delay
                        is KeyframesSpec<*> -> spec.config.delayMillis
                        is RepeatableSpec<*> ->
                            if (spec.initialStartOffset.offsetType == StartOffsetType.Delay)
                                // A repeatable spec counts its start offset as a delay only for
                                // StartOffsetType.Delay; any other offset type counts as 0.
                                spec.initialStartOffset.offsetMillis
                            else
                                0L
                        is InfiniteRepeatableSpec<*> ->
                            if (spec.initialStartOffset.offsetType == StartOffsetType.Delay)
                                spec.initialStartOffset.offsetMillis
                            else
                                0L
                        is VectorizedDurationBasedAnimationSpec<*> -> spec.delayMillis
                        else -> 0L
                    }
                    delay.toLong()
                }

        }
    }
}
