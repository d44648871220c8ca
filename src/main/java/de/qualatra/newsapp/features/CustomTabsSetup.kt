/*
 * Binds the host activity to a Custom Tabs browser service while the activity is started, and
 * exposes the resulting session to callers. The object registers itself as a lifecycle observer
 * when built. ON_START picks a browser package and binds to it. When the service answers, the
 * connection callback creates the session, warms the browser up and asks it to validate the app's
 * link relationship with remoteConfig.baseUrl. ON_STOP unbinds and clears the connection and
 * session, and ON_DESTROY drops the activity reference, so session is null before the first
 * connect and after every stop.
 */
package de.qualatra.newsapp.features

import android.content.ComponentName
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsService
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import de.qualatra.newsapp.common.environment
import de.qualatra.newsapp.common.getCustomTabsPackages
import de.qualatra.newsapp.common.log
import de.qualatra.newsapp.common.logError

class CustomTabsSetup(
    host: AppCompatActivity,
    private val remoteConfig: Config,
): LifecycleEventObserver{

    /**
     * Kept as a nullable var so onDestroy can release the activity; every later use goes through
     * host?.
     */
    private var host: AppCompatActivity? = host
    private var connection: CustomTabsServiceConnection? = null
    /**
     * Set asynchronously in the connection callback, not by bindCustomTabsService itself, so it
     * can still be null right after onStart.
     */
    var session: CustomTabsSession? = null

    init {
        // The lifecycle registry replays events up to the current state, so building this after
        // the activity has started still delivers ON_START.
        host.lifecycle.addObserver(this@CustomTabsSetup)
        log(environment,"CustomTabsSetup INIT")
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        log(environment,"CustomTabsSetup onStateChanged $event")
        when(event) {
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_STOP -> onStop()
            Lifecycle.Event.ON_DESTROY -> onDestroy()
            else -> {}
        }
    }

    private fun onStart() {
        // An empty callback means no navigation or relationship-result events are handled.
        val callback = object : CustomTabsCallback() {}
        connection = object : CustomTabsServiceConnection() {
            override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {

                session = client.newSession(callback)
                // Warmup and validation only run after the session exists, so they need a live
                // client.
                client.warmup(0L)

                // The result of this check is not read here; it only asks the browser to verify
                // that the app may handle all urls of baseUrl's origin.
                session?.validateRelationship(
                    CustomTabsService.RELATION_HANDLE_ALL_URLS,
                    Uri.parse(remoteConfig.baseUrl),
                    null
                )
            }

            // A service disconnect leaves session set; only onStop clears it.
            override fun onServiceDisconnected(componentName: ComponentName) {}
        }
        host?.run {
            val packageNames = getCustomTabsPackages(this)
            log(environment,"CustomTabsSetup getCustomTabsPackages ${packageNames.joinToString()}")
            // With ignoreDefault true, the user's default browser gets no priority: the first
            // listed package that supports Custom Tabs wins, or null if none does.
            val packageName = CustomTabsClient.getPackageName(this, packageNames, true)
            if (packageName == null) {
                logError(environment,"CustomTabsSetup no package found!! Disconnecting from lifecycle.")
                // Once removed, no stop or destroy events arrive, so nothing is unbound and host
                // is never set to null.
                lifecycle.removeObserver(this@CustomTabsSetup)
            } else {
                log(environment,"CustomTabsSetup binding to package $packageName")
                CustomTabsClient.bindCustomTabsService(
                    this,
                    packageName,
                    connection!!
                )
            }
        }
    }

    private fun onStop() {
        log(environment,"CustomTabsSetup disconnecting...")
        // Keyed on connection, which is set on every start before binding.
        if(connection != null) {
            // If onDestroy already nulled host, the unbind is skipped but the fields are still
            // reset.
            host?.unbindService(connection!!)
            connection = null
            session = null
        }
    }

    private fun onDestroy() {
        host = null
    }
}
