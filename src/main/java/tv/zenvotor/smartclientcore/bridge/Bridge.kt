/*
 * Bridge carries method calls from native code into a WebView's JavaScript and carries results and
 * events back. An outgoing call becomes a CallInfo with a fresh id, serialized to JSON and passed
 * to jsEvaluator as window.dispatchNativeCall on the main thread, while any callback waits in
 * callMap under that id. JavaScript answers through javascriptInterface: makeCallback looks up the
 * id and fires the waiting callback, and sendEvent parses an AdEvent and fans it out to the
 * listeners registered for that event name. getJsInterface, callSuspended and callWithCallback
 * turn calls on a Java interface into the same outgoing calls. jsEvaluator must be set before
 * calling, because its default does nothing.
 */
package tv.zenvotor.smartclientcore.bridge

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.google.gson.JsonDeserializer
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import tv.zenvotor.smartclientcore.LOG_LEVEL
import tv.zenvotor.smartclientcore.coreDebug
import tv.zenvotor.smartclientcore.interfaces.AdEvent

internal class Bridge {
    companion object {
        const val BRIDGE_NAME = "SCCBridge"
    }

    class CallInfo(
        val methodName: String,
        val args: String?,
        val callId: Long
    ) {
        /**
         * Produces the literal that callInner splices into the script. args is already a JSON
         * array string, so it is embedded as a string value: methodName "play", args "[1]" and
         * callId 0 give an object such as {"methodName":"play","args":"[1]","callId":0}.
         */
        override fun toString(): String {
            JSONObject().run {
                try {
                    put("methodName", methodName)
                    put("args", args)
                    put("callId", callId)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                return toString()
            }
        }
    }

    private val TAG = "SCCBridge@${hashCode()}"

    var jsEvaluator: (String) -> Unit = { }

    /**
     * Starts at 0 and grows by one per call, so ids are unique within this Bridge; makeCallback's
     * missing-id default of -1 matches none of them.
     */
    private val callId by lazy { AtomicLong() }
    /**
     * Pending callbacks keyed by call id; an entry goes away only when JavaScript answers that id.
     */
    private val callMap by lazy { ConcurrentHashMap<Long, JsCallback<Any?>>() }
    private val listenerMap: MutableMap<String, MutableList<EventListener<Any?>>> by lazy {
        ConcurrentHashMap()
    }
    private val handler: Handler = Handler(Looper.getMainLooper())

    @Suppress("UNCHECKED_CAST")
    fun <T> addEventListener(
        event: String,
        listener: EventListener<T>,
    ): EventListener<T> =
        listener.also {
            // The list is created on an event's first listener; adding the same listener twice
            // stores it twice, so it runs twice per event.
            if (listenerMap[event] == null) listenerMap[event] = ArrayList()
            listenerMap[event]!!.add(it as EventListener<Any?>)
        }


    fun <T> addEventListener(
        event: String,
        call: (T) -> Unit
    ): EventListener<T> {
        return addEventListener(event, object : EventListener<T> {
            override fun onEvent(arg: T) {

                // Exceptions from the block are caught here, so a failing listener never reaches
                // dispatchJsEvent's loop.
                runCatching {
                    call(arg)
                }.onFailure {
                    val level = LOG_LEVEL.LIBRARY
                    if (coreDebug && level == LOG_LEVEL.JS) {
                        Log.d("", "EventListener block threw " + it.message)
                    }
                }
            }
        })
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> call(methodName: String, vararg arg: Any?, callback: (T) -> Unit) =
        call(methodName, *arg, callback = object : JsCallback<T> {
            override fun onReceiveValue(ret: T?) {
                // Unchecked cast: a null result reaches the callback as null whatever T is.
                callback(ret as T)
            }
        })

    /**
     * Arguments that are JSONConvertible supply their own JSON, and the rest go through
     * JSONObject.wrap. The callback is stored before callInner runs, so an answer cannot arrive
     * before its id is registered.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> call(methodName: String, vararg args: Any?, callback: JsCallback<in T>?) = run {
        val level = LOG_LEVEL.LIBRARY
        if (coreDebug && level == LOG_LEVEL.JS) {
            Log.d("Bridge", "call $methodName, with $args (as List ${args.toList()})")
        }
        CallInfo(
            methodName,
            JSONArray().apply {
                args.toList().forEach {
                    if (it is JSONConvertible) {
                        put(it.toJSON())
                    } else {
                        put(JSONObject.wrap(it))
                    }
                }
            }.toString(),
            callId.getAndIncrement()
        )
            .also { if (callback != null) callMap[it.callId] = callback as JsCallback<Any?> }
            .let { callInner(it) }
    }

    /**
     * Resumes with whatever JavaScript returns, cast unchecked to T; if no answer comes, the
     * coroutine stays suspended until cancelled, and cancelling leaves the callMap entry in place.
     */
    suspend fun <T> call(methodName: String, vararg args: Any?): T =
        suspendCancellableCoroutine { cont ->
            call<T>(methodName, *args) { cont.resume(it) }
        }

    private fun callInner(callInfo: CallInfo) {
        // jsEvaluator is always invoked on the main thread, whichever thread called.
        uiThread {
            jsEvaluator("window.dispatchNativeCall($callInfo)")
        }
    }

    private fun dispatchJsCallback(jsCallId: Long, ret: Any?) {
        uiThread {
            // An unknown id, such as the -1 default, finds nothing and is ignored.
            callMap[jsCallId]?.onReceiveValue(ret)
            callMap.remove(jsCallId)
        }
    }

    private fun dispatchJsEvent(event: String, param: Any) {
        uiThread {
            // Iterate over a copy so that listeners may add or remove listeners meanwhile
            val listeners = mutableListOf<EventListener<Any?>>().apply {
                listenerMap[event]?.let { addAll(it) }
            }.iterator()
            while (listeners.hasNext()) {
                // Each listener's exception is discarded so the listeners after it still run.
                runCatching {
                    listeners.next().onEvent(param)
                }
            }
        }
    }

    private fun logError(msg: String) = Log.e(TAG, msg)

    private fun uiThread(function: () -> Unit) {
        // On the main thread the block runs at once; from any other thread it is queued and runs
        // later.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post { function() }
        } else {
            function()
        }
    }

    // The last argument of a suspending interface method is its continuation
    @Suppress("UNCHECKED_CAST")
    fun callSuspended(method: Method, args: Array<out Any?>): Any {
        val cont = args.last() as Continuation<Any?>
        call<Any?>(method.name, *args.take(args.size - 1).toTypedArray()) { cont.resume(it) }
        // This marker tells the caller that the result arrives later through cont.resume, when
        // JavaScript answers.
        return COROUTINE_SUSPENDED
    }

    // The last argument is taken as the callback for the result
    @Suppress("UNCHECKED_CAST")
    fun callWithCallback(method: Method, args: Array<out Any?>?) {
        // For args [a, b, cb], a and b are sent and cb becomes the callback. If the last argument
        // is not a JsCallback, it is still left out of params and no callback is registered; null
        // args send nothing.
        val params = if (args == null || args.isEmpty()) emptyList<Any?>() else args.take(args.size - 1)
        val callback = args?.lastOrNull() as? JsCallback<Any?>
        call(method.name, *params.toTypedArray(), callback = callback)
    }


    val javascriptInterface = object : BridgeJSInterface {
        @JavascriptInterface
        override fun makeCallback(jsonStr: String?) {
            jsonStr?.run {
                try {
                    JSONObject(jsonStr)
                        .run {
                            // A missing callId gives -1.
                            dispatchJsCallback(optLong("callId", -1), opt("ret"))
                        }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    logError("JSInterface makeCallback() with parameter: $jsonStr failed with: $e")
                }
            }
        }

        @JavascriptInterface
        override fun sendEvent(jsonStr: String?) {
            jsonStr?.run {
                try {
                    JSONObject(jsonStr)
                        .run {
                            // optString yields an empty string for a missing key.
                            val event = optString("event")
                            val param = optString("arg")
                            dispatchJsEvent(
                                event,
                                runCatching<AdEvent?> {
                                    // Every event is parsed as AdEvent, whatever its name. Uri
                                    // fields are built from their strings, and static, transient
                                    // and volatile fields are skipped.
                                    Gson().newBuilder()
                                        .excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT, Modifier.VOLATILE)
                                        .registerTypeAdapter(
                                            Uri::class.java,
                                            JsonDeserializer<Uri> { json, _, _ -> Uri.parse(json.asString) }
                                        )
                                        .create()
                                        .fromJson(param, AdEvent::class.java)
                                }.getOrElse {
                                    // This throw is caught by the outer catch below, so a payload
                                    // that fails to parse is only logged and no listener runs.
                                    throw RuntimeException("Failed to parse JSON: $param")
                                } as AdEvent
                            )
                        }
                } catch (e: Exception) {
                    e.printStackTrace()
                    logError("JSInterface sendEvent() with parameter: $jsonStr failed with :$e")
                }
            }
        }
    }

    // Forwards every call on the interface to the JS side
    @Suppress("UNCHECKED_CAST")
    inline fun <reified T> getJsInterface(): T {
        return Proxy.newProxyInstance(
            T::class.java.classLoader,
            arrayOf(T::class.java),
            ProxyInvocationHandler(this)
        ) as T
    }

    /**
     * A null listener drops a whole event's listeners, or all listeners when event is also null.
     * With a listener but a null event, ConcurrentHashMap's null lookup throws, and runCatching
     * only logs that.
     */
    fun <T> removeEventListeners(event: String?, listener: EventListener<T>?) {
        listener?.run {
            runCatching {
                @Suppress("UNCHECKED_CAST")
                listenerMap[event]?.remove(listener as EventListener<Any?>)
            }.onFailure {
                val level = LOG_LEVEL.LIBRARY
                if (coreDebug && level == LOG_LEVEL.JS) {
                    Log.d("Bridge", "failed removing $event with $listener because $it, the map is ${listenerMap[event]}")
                }
            }
        } ?: if (event == null) listenerMap.clear() else listenerMap.remove(event)
    }

}
