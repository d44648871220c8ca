/*
 * Packs one call into an object that runs later as a no-argument function. kind picks the call,
 * and target and argument are its two operands, cast to the types that call expects. Nothing runs
 * until invoke, and each invoke repeats the chosen call, so a wrong operand type only shows up
 * then, as a ClassCastException. Kinds 0 and 21 are written out inline: a reflective method check,
 * and a create-if-absent step on a Koin single factory. Every other kind hands both operands to a
 * static method, and any kind outside 0 to 27 falls to the last branch.
 */
package app.thunk

import android.content.Context
import android.net.Uri
import android.view.View

import androidx.window.reflection.ReflectionUtils

import com.braze.Braze
import com.braze.BrazeUser
import com.braze.communication.dust.i_2
import com.braze.enums.DataStoreKey
import com.braze.events.b
import com.braze.events.internal.t
import com.braze.images.DefaultBrazeImageLoader
import com.braze.managers.b0_2
import com.braze.managers.c1
import com.braze.managers.c_2
import com.braze.managers.f
import com.braze.managers.m
import com.braze.managers.q
import com.braze.managers.t0_2
import com.braze.managers.y0_2
import com.braze.models.Banner
import com.braze.models.IPropertiesObject
import com.braze.models.h
import com.braze.models.k
import com.braze.requests.d
import com.braze.storage.BannersDataStoreProvider
import com.braze.storage.ContentCardsDataStoreProvider
import com.braze.storage.DataStoreProvider

import java.lang.reflect.Method
import java.util.ArrayList
import java.util.HashSet
import java.util.List
import java.util.Map

import kotlin.jvm.internal.Ref

import org.json.JSONArray
import org.json.JSONObject
import org.koin.core.instance.ResolutionContext
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.instance.SingleInstanceFactory

/**
 * Runs one of several deferred calls, chosen by [kind], with [target] and [argument] as its operands.
 */
class DeferredCall(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : () -> Any? {
    /**
     * The result is whatever the chosen branch returns, typed as Any?. Kind 0 yields a Boolean and
     * kind 21 yields Unit.
     */
    override fun invoke(): Any? =
        when (kind) {
            0 -> {
                // argument describes the wanted method by name, parameter types and return type,
                // and target is the class searched for it.
                val method = argument as java.lang.reflect.Method
                // getMethod sees only public methods, inherited ones included, and throws
                // NoSuchMethodException when none matches the name and parameter types.
                val reflected =
                    (target as Class<*>)
                        .getMethod(method.name, *method.parameterTypes)
                // true only when both checks pass. && skips the return-type check once the method
                // is found not public.
                ReflectionUtils.isPublic(reflected) &&
                    ReflectionUtils.doesReturn(reflected, method.returnType)
            }
            1 -> Braze.V(target as Braze, argument as Context)
            2 -> BrazeUser.B(target as String, argument as JSONArray)
            // The casts check only the ObjectRef wrapper, not the type of the value it holds.
            3 -> i_2.a(target as Ref.ObjectRef<*>, argument as Ref.ObjectRef<*>)
            4 -> b.a(target as Class<*>, argument as HashSet<*>)
            5 -> DefaultBrazeImageLoader.b(target as String, argument as DefaultBrazeImageLoader)
            6 ->
                DefaultBrazeImageLoader.d(
                    target as Map.Entry<*, *>,
                    argument as Uri,
                )
            7 -> b0_2.a(target as String, argument as b0_2)
            8 -> c1.a(target as t, argument as y0_2)
            9 -> f.a(target as String, argument as View)
            10 -> f.a(target as c_2, argument as String)
            11 -> com.braze.managers.i_2.a(target as String, argument as Banner)
            12 -> com.braze.managers.i_2.a(target as com.braze.managers.i_2, argument as List<*>)
            13 -> m.a(target as m, argument as String)
            14 -> q.a(target as q, argument as k)
            // These are java.util types from the imports, and their element types are not checked
            // by the cast.
            15 -> t0_2.a(target as List<*>, argument as ArrayList<*>)
            16 -> IPropertiesObject.b(target as String, argument as IPropertiesObject)
            17 -> h.a(target, argument as JSONArray)
            18 ->
                com.braze.models.outgoing.event.a_2.b(
                    target as String,
                    argument as com.braze.enums.f,
                )
            19 ->
                com.braze.models.outgoing.event.a_2.b(
                    target as String,
                    argument as Array<String>,
                )
            20 -> ScopedInstanceFactory.a(target as ScopedInstanceFactory<*>, argument as ResolutionContext)
            21 -> {
                val factory = target as SingleInstanceFactory<Any>
                val context = argument as ResolutionContext
                // create runs only when isCreated reports false for this context, so a later
                // invoke with isCreated true leaves b as it is.
                if (!factory.isCreated(context)) {
                    factory.b = factory.create(context)
                }
                // Returns Unit, not the created instance.
                Unit
            }
            // Kinds 22 to 24 call the same name d.a, and the overload is picked by the argument's
            // cast type.
            22 -> d.a(target as d, argument as JSONObject)
            23 -> d.a(target as d, argument as JSONArray)
            24 ->
                d.a(
                    target as d,
                    argument as com.braze.models.response.m,
                )
            // Both operands are cast to classes from other packages than the one whose method is
            // called.
            25 ->
                com.braze.requests.framework.queue.c_2.a(
                    target as com.braze.requests.f,
                    argument as com.braze.requests.framework.h,
                )
            26 ->
                BannersDataStoreProvider.g(
                    target as Context,
                    argument as BannersDataStoreProvider,
                )
            27 ->
                ContentCardsDataStoreProvider.g(
                    target as Context,
                    argument as ContentCardsDataStoreProvider,
                )
            else -> DataStoreProvider.d(target as DataStoreKey, argument as Boolean?)
        }
}
