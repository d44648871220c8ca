/*
 * Wraps one deferred call as a zero-argument function object: an integer opcode picks a branch,
 * and the two untyped slots `receiver` and `argument` are cast to whatever that branch's target
 * expects. The casts run only when `invoke` runs, so a wrongly typed or null slot fails at call
 * time, not at construction. Each branch's result is returned as `Any?`, and branches with no
 * useful value yield `Unit`. Opcodes 0–28 have their own branches, and every other value,
 * negatives included, reaches the final `else`.
 */
package app.braze.bridge

import android.content.Context
import android.os.ProfilingManager
import androidx.collection.MutableScatterSet
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.tooling.CompositionErrorContextImpl
import androidx.compose.ui.platform.r
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.compose.DialogNavigator
import androidx.window.area.SafeWindowAreaComponentProvider
import androidx.window.embedding.ActivityEmbeddingController
import androidx.window.embedding.OverlayController
import androidx.window.embedding.SplitController
import androidx.window.layout.WindowInfoTrackerImpl
import androidx.window.reflection.ReflectionUtils
import androidx.work.impl.constraints.controllers.BaseConstraintController
import androidx.work.impl.constraints.controllers.`BaseConstraintController$track$1$listener$1`
import com.braze.enums.DataStoreKey
import com.braze.storage.DataStoreProvider
import com.braze.storage.DustDataStoreProvider
import com.braze.storage.FeatureFlagsDataStoreProvider
import com.braze.storage.PushDeliveryDataStoreProvider
import com.braze.storage.PushMaxDataStoreProvider
import com.braze.storage.SdkAuthenticationDataStoreProvider
import com.braze.storage.SdkMetadataDataStoreProvider
import com.braze.storage.TriggerDataStoreProvider
import com.braze.storage.l
import com.braze.storage.q
import com.braze.storage.x0_2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * `receiver` and `argument` are not typed here; which types are valid depends entirely on
 * `opcode`, and the pairing must match the branch below.
 */
class DispatchCall(
    val opcode: Int,
    val receiver: Any?,
    val argument: Any?,
) : () -> Any? {
    /**
     * Fixes opcode 2 and puts `scope` in `receiver` and `key` in `argument`, the slot order branch
     * 2 reads back, although the parameters arrive key first.
     */
    constructor(key: String, scope: CoroutineScope) : this(2, scope, key)

    /**
     * Needed for the generic casts, such as `BaseConstraintController<Any?>`, that the runtime
     * cannot check.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? =
        when (opcode) {
            0 -> DataStoreProvider.f(receiver as DataStoreProvider, argument as String)
            // `Int?` accepts a null `argument`, unlike the non-null casts in most other branches.
            1 ->
                DataStoreProvider.b(receiver as DataStoreKey, argument as Int?)

            2 ->
                DataStoreProvider.Companion.b(argument as String, receiver as CoroutineScope)
            // Opcodes 3 through 9 share one shape: a `Context` in `receiver` and the matching
            // provider instance in `argument`, each passed to that provider class's own `g`.
            3 ->
                DustDataStoreProvider.g(
                    receiver as Context,
                    argument as DustDataStoreProvider,
                )
            4 ->
                FeatureFlagsDataStoreProvider.g(
                    receiver as Context,
                    argument as FeatureFlagsDataStoreProvider,
                )
            5 ->
                PushDeliveryDataStoreProvider.g(
                    receiver as Context,
                    argument as PushDeliveryDataStoreProvider,
                )
            6 ->
                PushMaxDataStoreProvider.g(
                    receiver as Context,
                    argument as PushMaxDataStoreProvider,
                )
            7 ->
                SdkAuthenticationDataStoreProvider.g(
                    receiver as Context,
                    argument as SdkAuthenticationDataStoreProvider,
                )
            8 ->
                SdkMetadataDataStoreProvider.g(
                    receiver as Context,
                    argument as SdkMetadataDataStoreProvider,
                )
            9 ->
                TriggerDataStoreProvider.g(
                    receiver as Context,
                    argument as TriggerDataStoreProvider,
                )
            // Opcodes 10 and 11 call different `l.a` overloads, chosen at compile time by the cast
            // types.
            10 ->
                l.a(receiver as LinkedHashSet<*>, argument as Set<*>)
            11 ->
                l.a(receiver as Ref.ObjectRef<*>, argument as l)
            12 ->
                q.a(receiver as Map<*, *>, argument as Set<*>)
            // Opcodes 13 and 14 likewise pick between two `x0_2.a` overloads by the static type of
            // `argument`.
            13 ->
                x0_2.a(receiver as x0_2, argument as com.braze.models.k)
            14 ->
                x0_2.a(receiver as x0_2, argument as Set<*>)
            15 -> {
                // The reference's `content`, `locals` and `parameter` are unpacked and passed to
                // `n` with a literal `true`.
                val ref = argument as MovableContentStateReference
                (receiver as ComposerImpl).n(ref.content, ref.locals, ref.parameter, true)
                // Yields `Unit` explicitly, so the branch value does not depend on what `n`
                // returns.
                Unit
            }
            // Records a write for every element of the set on the composition.
            16 ->
                (receiver as MutableScatterSet<*>).forEach { element ->
                    (argument as ControlledComposition).recordWriteOf(element)
                }
            // `argument` goes through uncast, so any value, null included, is accepted here.
            17 ->
                (receiver as CompositionErrorContextImpl).a.stackTraceForValue(argument)
            18 -> {
                val s = receiver as MutableIntState
                // Steps the index forward and wraps to 0 at the array length. For a size of 3 and
                // a value of 2, (2 + 1) % 3 = 0. An empty array makes the modulus 0, which throws
                // `ArithmeticException`.
                s.intValue = (s.intValue + 1) % (argument as Array<*>).size
            }
            19 ->
                (receiver as ProfilingManager).unregisterForAllProfilingResults(
                    argument as androidx.core.os.a_2,
                )
            20 ->
                (receiver as Lifecycle).removeObserver(argument as r)
            21 ->
                NavController.NavControllerNavigatorState.a(
                    receiver as NavController.NavControllerNavigatorState,
                    argument as NavBackStackEntry,
                )
            22 ->
                (receiver as DialogNavigator).dismiss(argument as NavBackStackEntry)
            // Checks that the extension exposes a public getWindowAreaComponent returning WindowAreaComponent.
            23 -> {
                // `getMethod` throws `NoSuchMethodException` when the method is absent, so `false`
                // comes back only when it exists but is not public or returns another type. A null
                // `receiver` throws at the `!!`.
                val method = receiver!!.javaClass.getMethod("getWindowAreaComponent")
                ReflectionUtils.isPublic(method) &&
                    ReflectionUtils.doesReturn(
                        method,
                        (argument as SafeWindowAreaComponentProvider).a
                            .loadClass("androidx.window.extensions.area.WindowAreaComponent"),
                    )
            }
            // Opcodes 24 to 26 each remove a callback of the same `a_2` type through the
            // controller's `a` field.
            24 ->
                (receiver as ActivityEmbeddingController).a
                    .removeEmbeddedActivityWindowInfoCallbackForActivity(
                        argument as androidx.window.embedding.a_2,
                    )
            25 ->
                (receiver as OverlayController).a
                    .removeOverlayInfoCallback(argument as androidx.window.embedding.a_2)
            26 ->
                (receiver as SplitController).a
                    .removeSplitListenerForActivity(argument as androidx.window.embedding.a_2)
            // Opcodes 27 and 28 run the same unregister call.
            27 ->
                (receiver as WindowInfoTrackerImpl).b
                    .unregisterLayoutChangeCallback(
                        argument as androidx.window.layout.b,
                    )
            28 ->
                (receiver as WindowInfoTrackerImpl).b
                    .unregisterLayoutChangeCallback(
                        argument as androidx.window.layout.b,
                    )
            else ->
                (receiver as BaseConstraintController<Any?>).a
                    .removeListener(argument as `BaseConstraintController$track$1$listener$1`)
        }
}
