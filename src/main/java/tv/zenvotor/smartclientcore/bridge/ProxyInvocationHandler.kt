/*
 * Routes calls made on a reflection proxy to the bridge, picking the call style from the method's
 * last parameter or argument. A JsCallback parameter goes to callWithCallback. A trailing
 * Continuation goes to callSuspended, whose result is returned. A trailing one-argument function
 * is dropped from the arguments and receives the JS result. Any other call runs with a result
 * handler that ignores the value.
 */
package tv.zenvotor.smartclientcore.bridge

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import kotlin.coroutines.Continuation

internal class ProxyInvocationHandler(
    private val bridge: Bridge
) : InvocationHandler {
    override fun invoke(
        proxy: Any,
        method: Method,
        args: Array<out Any?>?
    ): Any? {
        // This checks the declared parameter type, so the branch is taken even when the callback
        // passed is null.
        val hasCallback = method
            .parameterTypes
            .lastOrNull()
            ?.let { JsCallback::class.java.isAssignableFrom(it) }
            ?: false

        val argsList = (args ?: emptyArray()).toList()

        val lastArg = argsList.lastOrNull()

        return when {
            hasCallback -> {
                bridge.callWithCallback(method, args)
                Unit
            }

            // A trailing continuation means args is present
            lastArg is Continuation<*> -> {
                bridge.callSuspended(method, args!!)
            }

            // A trailing one-argument function receives the result of the JS call
            lastArg is Function1<*, *> -> {
                @Suppress("UNCHECKED_CAST")
                val onResult = lastArg as (Any?) -> Unit
                bridge.call<Any?>(method.name, *argsList.dropLast(1).toTypedArray()) { result ->
                    onResult(result)
                }
                Unit
            }

            else -> {
                bridge.call<Any?>(method.name, *argsList.toTypedArray()) { }
                Unit
            }
        }
    }
}
