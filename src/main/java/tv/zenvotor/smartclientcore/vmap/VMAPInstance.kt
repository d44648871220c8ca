/*
 * Wraps a JavaScript-side VMAP instance that runs inside an SCWebView and exposes error lookup and
 * setup to Kotlin. getError blocks its caller while a main-thread coroutine reads the error string
 * from the web view and parses it into a PluginError with Gson. setup turns the core's setup call
 * into a suspend function. On the main dispatcher it installs any facade, runs the core setup, and
 * then either returns the playlist and slot APIs or fails with a SetupException.
 */
package tv.zenvotor.smartclientcore.vmap

import android.net.Uri
import com.google.gson.Gson
import com.google.gson.JsonDeserializer
import java.lang.reflect.Modifier
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import tv.zenvotor.smartclientcore.AdSlotAPI
import tv.zenvotor.smartclientcore.GlobalConfig
import tv.zenvotor.smartclientcore.PluginError
import tv.zenvotor.smartclientcore.SCWebView
import tv.zenvotor.smartclientcore.SetupException
import tv.zenvotor.smartclientcore.coreDebug
import tv.zenvotor.smartclientcore.log
import tv.zenvotor.smartclientcore.interfaces.AdSlotAPIInterface
import tv.zenvotor.smartclientcore.interfaces.FacadeBase
import tv.zenvotor.smartclientcore.vmap.interfaces.AdPlaylistAPIInterface
import tv.zenvotor.smartclientcore.vmap.interfaces.InternalVMAPInstanceInterface
import tv.zenvotor.smartclientcore.vmap.interfaces.VMAPInstanceInterface

class VMAPInstance(private val webView: SCWebView) : VMAPInstanceInterface {

    /**
     * Fetched from the bridge once, at construction; every setup call goes through this proxy.
     */
    private val coreInstance: InternalVMAPInstanceInterface =
        webView.bridge.getJsInterface<InternalVMAPInstanceInterface>()

    /**
     * Must be assigned before setup reaches its success path. It is given to webView.facadeProxy
     * and to AdSlotAPI, and the !! there throws if it is still null.
     */
    internal var facade: FacadeBase? = null

    @Throws(InterruptedException::class)
    override fun getError(): PluginError? =
            runBlocking {
                var error: String? = null
                val call = async(Dispatchers.Main) {
                    error = webView.call("getVMAPInstanceError", arrayOf()) as String?
                    error?.let { errorAsJson ->
                        if (errorAsJson.isNotEmpty()) {
                            // Error is a string; try parsing it into an object.
                            val parsed: PluginError? = try {
                                // Static, transient and volatile fields are skipped, and any Uri
                                // field is built from its JSON string with Uri.parse.
                                Gson().newBuilder()
                                        .excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT, Modifier.VOLATILE)
                                        .registerTypeAdapter(Uri::class.java, JsonDeserializer { json, _, _ -> Uri.parse(json.asString) })
                                        .create()
                                        .fromJson(errorAsJson, PluginError::class.java)
                            } catch (e: Throwable) {
                                // Report unparsable JSON as a RuntimeException.
                                throw RuntimeException("Failed to parse JSON: $errorAsJson")
                            }
                            parsed as PluginError
                        } else {
                            // The error was empty.
                            null
                        }
                    }
                }
                // The result of the let block is returned, so a null error from the web view stays
                // null.
                call.await()
            }

    override suspend fun setup(pluginSetup: GlobalConfig): Pair<AdPlaylistAPIInterface, AdSlotAPIInterface> {
        log { "setup" }
        // Sets the global debug flag before any logging or bridge work in this call.
        coreDebug = pluginSetup.debug
        // Each branch below resumes the continuation exactly once, with either the API pair or the
        // setup exception.
        return suspendCoroutine { continuation ->
            GlobalScope.launch(Dispatchers.Main) {
                facade?.let {
                    log { "facade exists, adding interface, $it" }
                    webView.facadeProxy.publisherFacade = it
                }

                val apisOrError = coreInstance.setupVMAP(pluginSetup)
                log { "setup completed, returning apis, $apisOrError" }
                // Success is detected by string form, so both a Kotlin null and the text "null"
                // count as success. Anything else is parsed as PluginError JSON.
                if (apisOrError.toString() != "null") {
                    log { "setup apisOrError was not null, throwing" }
                    val error = apisOrError.toString().let { jsonString ->
                        val parsed: PluginError? = try {
                            Gson().newBuilder()
                                    .excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT, Modifier.VOLATILE)
                                    .registerTypeAdapter(Uri::class.java, JsonDeserializer { json, _, _ -> Uri.parse(json.asString) })
                                    .create()
                                    .fromJson(jsonString, PluginError::class.java)
                        } catch (e: Throwable) {
                            throw RuntimeException("Failed to parse JSON: $jsonString")
                        }
                        parsed as PluginError
                    }
                    continuation.resumeWithException(SetupException(error))
                } else {
                    log { "setup apisOrError was null string, continue normally" }
                    val adSlot = AdSlotAPI(webView, facade!!, pluginSetup)
                    // The playlist API and the returned pair share one AdSlotAPI instance.
                    continuation.resume(Pair(AdPlaylistAPI(webView, adSlot), adSlot))
                }
            }
        }
    }
}
