package tv.zenvotor.smartclientcore

import java.util.concurrent.Executors
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

import tv.zenvotor.smartclientcore.bridge.toObject
import tv.zenvotor.smartclientcore.interfaces.AdSlotAPIInterface
import tv.zenvotor.smartclientcore.interfaces.CoreInstanceInterface
import tv.zenvotor.smartclientcore.interfaces.FacadeBase
import tv.zenvotor.smartclientcore.interfaces.InternalCoreInstanceInterface

/**
 * Runs the core setup on its own single-thread dispatcher and talks to the JS side
 * through the WebView's bridge.
 */
class CoreInstance(
        private val webView: SCWebView,
        // proxy to the JS core instance, created through the WebView's bridge
        private var coreInstance: InternalCoreInstanceInterface = webView.bridge.getJsInterface()
) : CoreInstanceInterface {
    /**
     * With a single thread, setup coroutines run one at a time and off the caller's thread.
     */
    private val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    private val coreInstanceScope = CoroutineScope(dispatcher)
    internal var facade: FacadeBase? = null

    @Throws(SetupException::class)
    override suspend fun setup(pluginSetup: GlobalConfig): AdSlotAPIInterface = suspendCoroutine { continuation ->
        log {
            "setup"
        }

        coreDebug = pluginSetup.debug

        coreInstanceScope.launch {
            // if at this point the publisher already set the publisher facade, hand it
            // to the facade proxy of the WebView
            facade?.let {
                log(LOG_LEVEL.LIBRARY) {
                    "facade exists, adding interface, $it"
                }
                // Handed over before the JS setup call so the facade is already in place while
                // that call runs.
                webView.facadeProxy.publisherFacade = it
            }

            val apiOrError: Any? = coreInstance.setup(pluginSetup)

            // the JS side answers with the string "null" on success, otherwise with an error as JSON
            log(LOG_LEVEL.LIBRARY) {"setup completed, returning api, $apiOrError"}
            // Kotlin renders a null reference as "null" too, so both a null result and the string
            // "null" count as success. Any other value is parsed as a PluginError.
            if (apiOrError.toString() != "null") {
                log(LOG_LEVEL.LIBRARY) {"setup apiOrError was not null, throwing $apiOrError"}
                val apiOrErrorStr = apiOrError.toString()
                continuation.resumeWithException(SetupException(apiOrErrorStr.toObject<PluginError>()))
            } else {
                log(LOG_LEVEL.LIBRARY) {"setup apiOrError was null string, continue normally"}

                // The facade must be set before setup reaches this line, since !! throws
                // otherwise.
                continuation.resumeWith(runCatching { AdSlotAPI(webView, facade!!, pluginSetup) })
            }
        }
    }
}
