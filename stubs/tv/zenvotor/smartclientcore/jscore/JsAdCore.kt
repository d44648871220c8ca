// Stand-in for the JavaScript ad core that the zenvotor SmartClientCore runs in its web view (not
// served by any registry). It answers the bridge's calls so that an ad break loads, starts, reports
// its events and ends; no ad server is asked: each break plays one ad whose media is the break's
// ad call.
package tv.zenvotor.smartclientcore.jscore

import android.os.Handler
import android.os.Looper
import org.json.JSONArray
import org.json.JSONObject
import tv.zenvotor.smartclientcore.FacadeProxy
import tv.zenvotor.smartclientcore.bridge.BridgeJSInterface

internal class JsAdCore(
    private val native: BridgeJSInterface,
    private val facade: FacadeProxy,
) {
    private val handler = Handler(Looper.getMainLooper())
    private val facadeReplies = mutableMapOf<Long, (String) -> Unit>()
    private var nextFacadeCallId = 0L

    private var facadeName: String? = null
    private var config: JSONObject? = null
    private var adBreak: JSONObject? = null
    private var adRunning = false
    private var slotRunning = false
    private var quartilesSent = 0

    /**
     * Takes a script as WebView.evaluateJavascript would and answers later on the main thread.
     */
    fun evaluate(script: String, resultCallback: (String) -> Unit) {
        handler.post {
            when {
                script.startsWith(NATIVE_CALL) -> {
                    val call = JSONObject(script.removePrefix(NATIVE_CALL).removeSuffix(")"))
                    val args = JSONArray(call.optString("args", "[]"))
                    val ret = handle(call.getString("methodName"), args)
                    native.makeCallback(JSONObject().put("callId", call.getLong("callId")).put("ret", ret ?: JSONObject.NULL).toString())
                }
                script.startsWith(FACADE_EVENT) ->
                    onPlayerEvent(JSONArray("[" + script.removePrefix(FACADE_EVENT).removeSuffix(")") + "]").getString(0))
                script.startsWith(FACADE_REPLY) -> {
                    val reply = JSONArray("[" + script.removePrefix(FACADE_REPLY).removeSuffix(")") + "]")
                    facadeReplies.remove(reply.getLong(0))?.invoke(reply.getString(1))
                }
            }
            // The callback always gets "null", whatever the script did, and a script that starts
            // with none of the three prefixes is not run at all; WebView.evaluateJavascript runs
            // any JavaScript and passes the JSON-encoded value of its result to the callback.
            resultCallback("null")
        }
    }

    private fun arg(args: JSONArray, index: Int): JSONObject? =
        args.opt(index)?.let { if (it is JSONObject) it else runCatching { JSONObject(it.toString()) }.getOrNull() }

    private fun handle(method: String, args: JSONArray): Any? = when (method) {
        "connect" -> {
            facadeName = args.optString(0)
            "null"
        }
        "setup", "setupVMAP" -> setup(arg(args, 0))
        "internal_initAdSlot" -> initAdSlot(arg(args, 0))
        "startAdSlot" -> startAdSlot()
        "stopAdSlot" -> endSlot()
        "pauseAd" -> if (adRunning) {
            facade.call("pause", "[]")
            sendEvent("AdPaused")
        } else null
        "resumeAd" -> if (adRunning) {
            facade.call("play", "[]")
            sendEvent("AdPlaying")
        } else null
        "skipAd" -> if (adRunning) {
            adRunning = false
            sendEvent("AdSkipped")
            endSlot()
        } else null
        "resize" -> null
        "dispose" -> {
            endSlot()
            adBreak = null
            null
        }
        "internal_clickThrough" -> if (adRunning) {
            sendEvent("AdClicked")
            ""
        } else ""
        "getAd" -> if (adRunning || slotRunning) publicAd().toString() else ""
        "getAdSlot" -> if (slotRunning) publicAdSlot().toString() else ""
        "getAdBreak" -> if (slotRunning) JSONObject().put("adBreakPosition", 1).toString() else ""
        else -> ""
    }

    private fun setup(pluginSetup: JSONObject?): String {
        config = pluginSetup
        if (facadeName == null) return error("setup before connect", 301)
        val version = facade.call("handshakeVersion", JSONArray().put(FACADE_VERSION).toString())
        if (JSONArray("[$version]").opt(0) != FACADE_VERSION) {
            return error("facade version $version is not supported", 302)
        }
        PLAYER_EVENTS.forEach { facade.addEventListener(it) }
        return "null"
    }

    private fun initAdSlot(ab: JSONObject?): String {
        if (config == null) return error("initAdSlot before setup", 401)
        val adCall = ab?.optString("id").orEmpty()
        if (adCall.isEmpty() || adCall == "null") return error("the ad break has no ad call", 402)
        endSlot()
        adBreak = ab
        return "OK"
    }

    private fun startAdSlot(): Any? {
        val ab = adBreak ?: return null
        slotRunning = true
        quartilesSent = 0
        sendEvent("AdSlotStart")
        if (ab.optString("linearity") == "nonlinear") {
            adRunning = true
            sendEvent("NonlinearDetected")
            sendEvent("AdStarted")
        } else {
            callFacade("lockContent", JSONArray()) {
                callFacade("load", JSONArray().put(ab.getString("id")).put(config?.optBoolean("autoPlay") ?: false).put(false)) { loaded ->
                    if (JSONArray("[$loaded]").opt(0) != true) {
                        sendEvent("AdError")
                        endSlot()
                    }
                }
            }
        }
        return null
    }

    private fun onPlayerEvent(name: String) {
        if (!slotRunning) return
        when (name) {
            "loadeddata" -> if (!adRunning) {
                adRunning = true
                sendEvent("AdStarted")
                sendEvent("AdImpression")
                sendEvent("AdCreativeView")
            }
            "timeupdate" -> if (adRunning) {
                val time = JSONArray("[" + facade.call("getCurrentTime", "[]") + "]").optDouble(0, 0.0)
                val duration = JSONArray("[" + facade.call("getDuration", "[]") + "]").optDouble(0, 0.0)
                if (duration > 0) {
                    while (quartilesSent < 3 && time / duration >= (quartilesSent + 1) * 0.25) {
                        sendEvent(QUARTILES[quartilesSent++])
                    }
                }
            }
            "ended" -> if (adRunning) {
                adRunning = false
                sendEvent("AdFinished")
                sendEvent("AdPlaybackFinished")
                endSlot()
            }
            "error" -> {
                adRunning = false
                sendEvent("AdError")
                endSlot()
            }
        }
    }

    private fun endSlot(): Any? {
        if (!slotRunning) return null
        slotRunning = false
        adRunning = false
        callFacade("releaseContent", JSONArray()) {
            sendEvent("AdSlotFinished")
            sendEvent("AdSlotComplete")
        }
        return null
    }

    private fun publicAd(): JSONObject = JSONObject()
        .put("type", "video")
        .put("isLinear", adBreak?.optString("linearity") != "nonlinear")
        .put("duration", AD_DURATION)
        .put("info", JSONObject().put("adId", adBreak?.optString("id")).put("variant", "commercial").put("duration", AD_DURATION))

    private fun publicAdSlot(): JSONObject = JSONObject()
        .put("currentCommercial", 1)
        .put("totalCommercials", 1)
        .put("totalClips", 1)
        .put("totalCommercialsDuration", AD_DURATION)

    private fun callFacade(method: String, args: JSONArray, onReply: (String) -> Unit) {
        val id = nextFacadeCallId++
        facadeReplies[id] = onReply
        facade.callAsync(method, args.toString(), id)
    }

    private fun sendEvent(event: String): Any? {
        val arg = JSONObject().put("type", event).put("timestamp", System.currentTimeMillis())
        native.sendEvent(JSONObject().put("event", event).put("arg", arg.toString()).toString())
        return null
    }

    private fun error(message: String, code: Int): String =
        JSONObject().put("message", message).put("code", code).put("timestamp", System.currentTimeMillis()).toString()

    private companion object {
        const val NATIVE_CALL = "window.dispatchNativeCall("
        const val FACADE_EVENT = "window.dispatchFacadeEvent("
        const val FACADE_REPLY = "window.dispatchFacadeReply("
        const val FACADE_VERSION = "3.2"
        const val AD_DURATION = 15
        val PLAYER_EVENTS = listOf("loadeddata", "timeupdate", "ended", "error", "play", "pause", "volumechange")
        val QUARTILES = listOf("AdFirstQuartile", "AdMidPoint", "AdThirdQuartile")
    }
}
