/*
 * Holds one process-wide core whose web view is created when the companion object is first
 * initialized, and exposes the public entry points through that companion. connect waits for the
 * web view to report ready, then on the main thread builds a CoreInstance, attaches the facade and
 * asks the script side to connect. Any reply other than "null" becomes an exception. The other
 * members report versions, fetch the core's last error asynchronously and forward activity to
 * OMID.
 */
package tv.zenvotor.smartclientcore

import android.net.Uri
import com.google.gson.Gson
import com.google.gson.JsonDeserializer
import com.iab.omid.library.smartcliptv.Omid
import java.lang.reflect.Modifier
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import tv.zenvotor.smartclientcore.interfaces.CoreInstanceInterface
import tv.zenvotor.smartclientcore.interfaces.CoreInterface
import tv.zenvotor.smartclientcore.interfaces.FacadeBase
import tv.zenvotor.smartclientcore.interfaces.MediaError

public class SmartClientCore {

    internal val webView: SCWebView

    init {
        log(LOG_LEVEL.LIBRARY) { "init" }
        webView = SCWebView().initialize()
        log(LOG_LEVEL.LIBRARY) { "init done, $webView" }
    }

    public companion object {

        public const val version: String = "6.4.8"

        public const val sdkVersion: String = "3.2.6-1"

        /**
         * Built with the companion object, so first use of any companion member initializes the
         * web view.
         */
        internal val core: SmartClientCore = SmartClientCore()

        public val error: Deferred<MediaError?>
            get() {
                // Callers await the returned deferred; if the callback never fires it stays
                // incomplete.
                val err = CompletableDeferred<MediaError?>()
                // Completes with the core's reply, which arrives after this getter returns.
                core.webView.call<MediaError>("getError", arrayOf()) { err.complete(it) }
                return err
            }

        public val omsdkVersion: String
            get() {
                return Omid.getVersion()
            }

        public suspend fun connect(facade: FacadeBase): CoreInstanceInterface {
            // One 15-second budget covers both the ready wait and the script-side connect, so a
            // slow ready leaves less time for connecting; expiry throws
            // TimeoutCancellationException.
            val result = withTimeout(TimeUnit.SECONDS.toMillis(15)) {
                // runInterruptible runs the blocking wait on the IO dispatcher so the timeout can
                // interrupt it instead of blocking the caller's thread.
                val isReady = runInterruptible(Dispatchers.IO) { core.webView.ready.await(15, TimeUnit.SECONDS) }
                suspendCancellableCoroutine<CoreInstanceInterface> { continuation ->
                if (isReady) {
                    log(LOG_LEVEL.LIBRARY) { "webView ready" }
                    MainScope().launch {
                        val instance = CoreInstance(core.webView)
                        instance.facade = facade
                        val iface = core.webView.bridge.getJsInterface<CoreInterface>()
                        val instanceOrError = iface.connect("androidFacade")
                        // The JS side answers with the string "null" on success, otherwise with a serialized error
                        if (instanceOrError.toString() != "null") {
                            log(LOG_LEVEL.LIBRARY) { "connect instanceOrError was not null, throwing $instanceOrError" }
                            val jsonString = instanceOrError.toString()
                            // Skips static, transient and volatile fields, and reads Uri fields
                            // from JSON strings with Uri.parse.
                            val gson = Gson().newBuilder()
                                .excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT, Modifier.VOLATILE)
                                .registerTypeAdapter(Uri::class.java, JsonDeserializer { json, _, _ -> Uri.parse(json.asString) })
                                .create()
                            val error = runCatching {
                                gson.fromJson(jsonString, PluginError::class.java) as PluginError
                            }.getOrElse {
                                // A reply that cannot be parsed as PluginError surfaces as a
                                // RuntimeException carrying the raw text; the return stops the
                                // ConnectException resume below from also running.
                                continuation.resumeWithException(RuntimeException("Failed to parse JSON: $jsonString"))
                                return@launch
                            }
                            continuation.resumeWithException(ConnectException(error))
                        } else {
                            log(LOG_LEVEL.LIBRARY) { "connect instanceOrError was null string, continue normally" }
                            continuation.resume(instance)
                        }
                    }
                }
            }
            }
            return result
        }

        /**
         * A new array is built on every read, so callers may modify their copy.
         */
        public val supportedFacadeVersions: Array<String>
            get() = arrayOf(
                "3.1",
                "3.2"
            )

        /**
         * Computed once on first read and cached afterwards.
         */
        public val facadeVersion: String by lazy {
            "3.2"
        }

        public fun updateLastActivity() {
            // Any exception from OMID is caught and only logged, so callers never see it.
            runCatching {
                if (Omid.isActive()) {
                    Omid.updateLastActivity()
                }
            }.onFailure {
                log(LOG_LEVEL.LIBRARY) { "updateLastActivity failed: $it" }
            }
        }

    }

}
