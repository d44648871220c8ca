/*
 * Bridges the JS core in a WebView to the publisher's FacadeBase through methods exposed with
 * @JavascriptInterface. Synchronous calls return a JSON string directly. Suspending calls run on
 * the main thread and answer later through jsEvaluator under their call id. Each event listener
 * the core adds becomes a callback that sends the event back into the page. publisherFacade and
 * jsEvaluator must be set before the core calls in.
 */
package tv.zenvotor.smartclientcore

import android.webkit.JavascriptInterface
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import tv.zenvotor.smartclientcore.bridge.JSONConvertible
import tv.zenvotor.smartclientcore.bridge.bridgeGson
import tv.zenvotor.smartclientcore.interfaces.FacadeBase

/**
 * What the JS core calls on the player: forwards to the publisher's facade and sends the
 * player's events back to the core.
 */
internal class FacadeProxy {
    /**
     * While this is null, call and callAsync answer {"error":"no facade"}, and listeners are kept
     * in eventCallbackMap but not handed to any facade.
     */
    var publisherFacade: FacadeBase? = null

    /**
     * The default does nothing, so replies and events evaluated before the host sets this are
     * dropped.
     */
    var jsEvaluator: (String) -> Unit = { }

    /**
     * The callbacks handed to the facade, one per player event; invoking one tells the core.
     */
    val eventCallbackMap: MutableMap<PLAYER_EVENT_MAP, () -> Unit> = mutableMapOf()

    private fun PLAYER_EVENT_MAP.jsName(): String =
        (javaClass.getField(name).getAnnotation(SerializedName::class.java) as SerializedName).value

    @JavascriptInterface
    fun addEventListener(eventName: String) {
        // Event names that match no constant are ignored.
        val event = PLAYER_EVENT_MAP.values().firstOrNull { it.jsName() == eventName } ?: return
        // quote turns the name into a JS string literal, so the callback evaluates
        // window.dispatchFacadeEvent("timeupdate").
        val callback = { jsEvaluator("window.dispatchFacadeEvent(${JSONObject.quote(eventName)})") }
        // removeEventListener needs this same callback instance to detach it from the facade.
        eventCallbackMap[event] = callback
        publisherFacade?.addEventListener(event, callback)
    }

    @JavascriptInterface
    fun removeEventListener(eventName: String) {
        val event = PLAYER_EVENT_MAP.values().firstOrNull { it.jsName() == eventName } ?: return
        // The facade is only told to remove a callback that was recorded here.
        eventCallbackMap.remove(event)?.let { publisherFacade?.removeEventListener(event, it) }
    }

    /**
     * Calls a facade method that answers at once; the answer comes back as JSON, a failure as
     * {"error": message}.
     */
    @JavascriptInterface
    fun call(methodName: String, argsJson: String): String {
        val facade = publisherFacade ?: return error("no facade")
        // Parsing happens outside runCatching, so malformed argsJson throws to the JS caller
        // instead of giving {"error": ...}.
        val args = JSONArray(argsJson)
        return runCatching {
            // The else branch returns from call itself, and setters that return Unit answer
            // "null".
            val ret: Any? = when (methodName) {
                "handshakeVersion" -> facade.handshakeVersion(args.getString(0))
                "getCurrentTime" -> facade.getCurrentTime()
                "getDuration" -> facade.getDuration()
                "getVolume" -> facade.getVolume()
                "setVolume" -> facade.setVolume(args.getDouble(0))
                "isMuted" -> facade.isMuted()
                "isPaused" -> facade.isPaused()
                "mute" -> facade.mute()
                "unmute" -> facade.unmute()
                "play" -> facade.play()
                "pause" -> facade.pause()
                "seek" -> facade.seek(args.getDouble(0))
                "getPlayerSize" -> facade.getPlayerSize()
                "getViewportSize" -> facade.getViewportSize()
                "getError" -> facade.getError()
                "getCurrentContentSource" -> facade.getCurrentContentSource()
                "getEnvironmentVars" -> facade.getEnvironmentVars(args.getString(0))
                else -> return error("unknown facade method $methodName")
            }
            toJson(ret)
        }.getOrElse { error(it.message ?: it.toString()) }
    }

    /**
     * Calls a suspending facade method (load, lockContent, releaseContent) on the main thread;
     * its answer reaches the core through window.dispatchFacadeReply(callId, json).
     */
    @JavascriptInterface
    fun callAsync(methodName: String, argsJson: String, callId: Long) {
        // Arguments are parsed on the calling thread; the facade itself is only reached inside the
        // main-thread coroutine.
        val args = JSONArray(argsJson)
        MainScope().launch {
            val reply = runCatching {
                // return@runCatching makes the error JSON the reply, so the core still gets a
                // dispatchFacadeReply for this call id.
                val facade = publisherFacade ?: return@runCatching error("no facade")
                toJson(
                    when (methodName) {
                        "load" -> facade.load(args.getString(0), args.optBoolean(1), args.optBoolean(2))
                        "lockContent" -> facade.lockContent()
                        "releaseContent" -> facade.releaseContent()
                        else -> return@runCatching error("unknown facade method $methodName")
                    }
                )
            }.getOrElse { error(it.message ?: it.toString()) }
            // The reply is passed as a quoted JS string, e.g. window.dispatchFacadeReply(7,
            // "null").
            jsEvaluator("window.dispatchFacadeReply($callId, ${JSONObject.quote(reply)})")
        }
    }

    /**
     * null and Unit give "null", JSONConvertible values use their own toJSON, and everything else
     * goes through bridgeGson.
     */
    private fun toJson(value: Any?): String = when (value) {
        null, is Unit -> "null"
        is JSONConvertible -> value.toJSON()
        else -> bridgeGson.toJson(value)
    }

    /**
     * JSONObject escapes the message, e.g. {"error":"no facade"}.
     */
    private fun error(message: String): String = JSONObject().put("error", message).toString()
}
