/*
 * Supplies the connection type and user agent for NetworkOperationProvider, running both on the
 * injected dispatcher, which defaults to Main and can be replaced in tests. The connection label
 * has only two values: "WLAN" when VideoPlayerUtils reports a high-speed connection, otherwise
 * "3G".
 */
package de.cyletra.vp2gen.util

import android.content.Context
import android.webkit.WebSettings
import android.webkit.WebView
import de.cyletra.vp2gen.interfaces.NetworkOperationProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class NetworkConnectionInformationController(
    private val context: Context,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) : NetworkOperationProvider {
    override suspend fun getNetworkConnectionType(): String {
        return withContext(mainDispatcher) {
            return@withContext if (VideoPlayerUtils.isHighSpeedConnection(context)) {
                "WLAN"
            } else {
                "3G"
            }
        }
    }

    override suspend fun getUserAgent(): String {
        return withContext(mainDispatcher) {
            // Each call builds a new WebView just to read its default user agent string. Android
            // requires a WebView to be created on the main thread, which is why the main
            // dispatcher is used.
            val webSettings: WebSettings = WebView(context).settings
            webSettings.allowFileAccess = false
            webSettings.setDomStorageEnabled(false)
            return@withContext webSettings.userAgentString
        }
    }
}
