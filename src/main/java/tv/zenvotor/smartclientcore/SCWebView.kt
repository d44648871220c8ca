package tv.zenvotor.smartclientcore

import java.util.concurrent.CountDownLatch
import tv.zenvotor.smartclientcore.bridge.Bridge
import tv.zenvotor.smartclientcore.bridge.EventListener
import tv.zenvotor.smartclientcore.bridge.JsEvaluatorCallback
import tv.zenvotor.smartclientcore.bridge.toObject
import tv.zenvotor.smartclientcore.interfaces.AdEvent
import tv.zenvotor.smartclientcore.jscore.JsAdCore

/**
 * Hosts the JS ad core: calls go to it through [bridge], its calls on the player go through
 * [facadeProxy]. [ready] opens once the core is loaded.
 */
class SCWebView {
    internal val bridge = Bridge()
    internal val facadeProxy = FacadeProxy()
    internal val ready = CountDownLatch(1)

    internal fun initialize(): SCWebView = apply {
        val core = JsAdCore(bridge.javascriptInterface, facadeProxy)
        bridge.jsEvaluator = { script -> core.evaluate(script, JsEvaluatorCallback) }
        facadeProxy.jsEvaluator = bridge.jsEvaluator
        ready.countDown()
    }

    /**
     * Calls [methodName] on the core and suspends until it replies.
     */
    internal suspend fun call(methodName: String, args: Array<out Any?> = arrayOf()): Any? =
        bridge.call<Any?>(methodName, *args)

    /**
     * Calls [methodName] on the core; its reply reaches [callback] read as [T].
     */
    internal inline fun <reified T> call(methodName: String, args: Array<out Any?>, crossinline callback: (T?) -> Unit) {
        bridge.call<Any?>(methodName, *args, callback = { ret: Any? ->
            callback(
                when (ret) {
                    null -> null
                    is T -> ret
                    else -> ret.toString().takeIf { it.isNotEmpty() && it != "null" }?.toObject<T>()
                }
            )
        })
    }

    internal fun addEventListener(event: String, call: (AdEvent) -> Unit): EventListener<AdEvent> =
        bridge.addEventListener(event, call)

    internal fun <T> removeEventListeners(event: String?, listener: EventListener<T>?) =
        bridge.removeEventListeners(event, listener)
}
