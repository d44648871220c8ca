/*
 * Sends player diagnostics (metadata tabs, breadcrumbs and error reports) to Bugsnag clients kept
 * per client identifier, and forwards each one to an optional callback. Every public entry point
 * hands its work to the injected coroutine scope through tryLaunchCatchAll, so callers return at
 * once and failures inside are only logged. Each launched block gets its client from
 * getBugsnagClient. That method builds a client from the identifier's remote config on first use
 * and caches it under a mutex, or falls back to one shared default client built from an empty
 * RemoteConfig. Reports are skipped when the throwable is the same instance as the last one
 * reported.
 */
package de.cyletra.vp2gen.error

import android.content.Context
import android.os.Build
import androidx.annotation.VisibleForTesting
import com.bugsnag.android.Client
import com.bugsnag.android.Configuration
import com.bugsnag.android.EndpointConfiguration
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import de.cyletra.vp2gen.config.PlayerConfigProvider
import de.cyletra.vp2gen.config.PlayerRemoteConfigController
import de.cyletra.vp2gen.config.RemoteConfig
import de.cyletra.vp2gen.di.PlayerCoreKoinContext
import de.cyletra.vp2gen.exception.PlayerConfigNotInitializedException
import de.cyletra.vp2gen.model.meta.BugsnagCallback
import de.cyletra.vp2gen.model.meta.PlayerConfig
import de.gartenia.player.api.User
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

@Suppress("TooManyFunctions")
class PlayerErrorReportingController(
    private val context: Context,
    private val bugsnagCallback: BugsnagCallback?,
    private val coroutineScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : PlayerErrorReportingProvider {
    /**
     * Guards client creation so that two coroutines asking for the same identifier at the same
     * time build only one client; the map is also read outside this lock as a fast path.
     */
    private val bugsnagClientMutex = Mutex()

    /**
     * Held only for the check-and-set of lastReportedThrowable, not while Bugsnag is called.
     */
    private val reportingMutex = Mutex() // ensure the report-duplication-detection is thread-safe

    /**
     * Compared by identity and only the latest is kept, so reporting A, then B, then A again sends
     * A twice.
     */
    private var lastReportedThrowable: Throwable? = null // also acts as synchronized flag for "error has been reported"

    /**
     * Keyed by client identifier and holding only clients built from a real remote config; the
     * fallback client lives in defaultBugsnagClient instead.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal var currentBugsnagClients: MutableMap<String, Client> = mutableMapOf()

    /**
     * Built lazily and shared by every identifier without a remote config; its setup tab carries
     * the identifier of whichever caller created it first.
     */
    @VisibleForTesting
    var defaultBugsnagClient: Client? = null

    /**
     * Null values are skipped; each write goes through addToTab, so it runs in its own launched
     * coroutine.
     */
    private fun addSessionTab(profilePersonalizationId: String?, userId: String?, clientIdentifier: String) {
        profilePersonalizationId?.let { addToTab(BUGSNAG_TAB_USER, "profilePersonalizationId", clientIdentifier = clientIdentifier, value = it) }
        userId?.let { addToTab(BUGSNAG_TAB_USER, "uid", clientIdentifier = clientIdentifier, value = it) }
    }

    /**
     * Takes an already resolved client and does no lookup; the metadata write is synchronous,
     * while the callback runs in a separate coroutine that is not awaited.
     */
    private fun addToTabLocked(tab: String, key: String, value: String, printInDebugLog: Boolean, bugsnagClient: Client) {
        if (printInDebugLog) {
            Timber.d("Bugsnag tab $tab key: $key: $value")
        }
        bugsnagClient.addMetadata(tab, key, value)
        coroutineScope.launch { bugsnagCallback?.addToTab(tab = tab, key = key, value = value) }
    }

    /**
     * Double-checked lookup on ioDispatcher: a cache hit returns without locking, and the second
     * check inside the lock catches a client that another coroutine inserted while this one
     * waited.
     */
    private suspend fun getBugsnagClient(clientIdentifier: String): Client {
        return withContext(ioDispatcher) {
            currentBugsnagClients[clientIdentifier]?.let {
                return@withContext it
            }
            bugsnagClientMutex.withLock {
                currentBugsnagClients[clientIdentifier]?.let {
                    return@withContext it
                }
                // When this is null nothing is put into the map, so every later call for that
                // identifier takes the lock again and returns the default client.
                val remoteConfig = PlayerCoreKoinContext.koin.get<PlayerRemoteConfigController>().getRemoteConfigFor(clientIdentifier)
                if (remoteConfig == null) {
                    Timber.e("PlayerErrorReportingController::getBugsnagClient Can not get RemoteConfig for $clientIdentifier using default one.")
                    if (defaultBugsnagClient == null) {
                        defaultBugsnagClient = newBugsnagClient(RemoteConfig()).also {
                            setup(clientIdentifier, it)
                        }
                    }
                    // Cannot be null here, because it was assigned just above while the lock was
                    // held.
                    return@withContext defaultBugsnagClient!!
                } else {
                    return@withContext newBugsnagClient(remoteConfig).also {
                        setup(clientIdentifier, it)
                        // Inserted only after setup, so the unlocked fast path never hands out a
                        // client whose setup metadata is still missing.
                        currentBugsnagClients[clientIdentifier] = it
                    }
                }
            }
        }
    }

    /**
     * The API key and the notify and sessions endpoints come from the remote config's bugsnag
     * section; the app version and the release stage are fixed.
     */
    private fun newBugsnagClient(remoteConfig: RemoteConfig): Client = Configuration(
        remoteConfig.bugsnag.apiKey
    ).let { config ->
        config.setAppVersion("86.1.1")
        config.setReleaseStage("PRODUCTION")
        config.setEndpoints(EndpointConfiguration(remoteConfig.bugsnag.endpointNotify, remoteConfig.bugsnag.endpointSessions))
        return@let Client(context, config)
    }

    private fun setup(clientIdentifier: String, bugsnagClient: Client) {
        Timber.d("PlayerErrorReportingController::setup $clientIdentifier")

        addToTabLocked("Player", "clientIdentifier", clientIdentifier, false, bugsnagClient)
        addToTabLocked(BUGSNAG_TAB_DEVICE, "Build Model", Build.MODEL, false, bugsnagClient)
        addToTabLocked("Player", "Version", "86.1.1", false, bugsnagClient)
        addToTabLocked("Player", "ExoPlayer", "2.18.3", false, bugsnagClient)

        // Declared outside the try so that the finally block can release it.
        var widevineKeyDrm: FrameworkMediaDrm? = null
        @Suppress("TooGenericExceptionCaught")
        try {
            widevineKeyDrm = FrameworkMediaDrm.newInstance(C.WIDEVINE_UUID)

            val widevineSecurityLevel = widevineKeyDrm.getPropertyString("securityLevel")
            addToTabLocked("Player", "widevineSecurityLevel", widevineSecurityLevel, false, bugsnagClient)

            val hdcpLevel = widevineKeyDrm.getPropertyString("hdcpLevel")
            addToTabLocked("Player", "hdcpLevel", hdcpLevel, false, bugsnagClient)

            val maxHdcpLevel = widevineKeyDrm.getPropertyString("maxHdcpLevel")
            addToTabLocked("Player", "maxHdcpLevel", maxHdcpLevel, false, bugsnagClient)
        } catch (throwable: Throwable) {
            Timber.e(throwable, "PlayerErrorReportingController::setup ")
        } finally {
            @Suppress("TooGenericExceptionCaught")
            try {
                // Runs whether or not the reads succeeded; a failing release is only logged, so
                // setup never throws.
                widevineKeyDrm?.release()
            } catch (throwable: Throwable) {
                Timber.e(throwable, "PlayerErrorReportingController::setup - could not release widevineKeyDrm ")
            }
        }
    }
    /**
     * Neither the launch nor the block can throw to the caller; CancellationException is rethrown
     * so coroutine cancellation still propagates, and anything else is logged.
     */
    @Suppress("TooGenericExceptionCaught", "TooGenericExceptionThrown")
    private fun tryLaunchCatchAll(block: suspend CoroutineScope.() -> Unit) {
        try {
            coroutineScope.launch {
                try {
                    block.invoke(this)
                } catch (ce: CancellationException) {
                    throw ce
                } catch (t: Throwable) {
                    Timber.e(t)
                }
            }
        } catch (ce: CancellationException) {
            throw ce
        } catch (t: Throwable) {
            Timber.e(t)
        }
    }

    /**
     * Returns at once; the client lookup and the write happen later in the launched coroutine.
     */
    override fun addToTab(tab: String, key: String, value: String, printInDebugLog: Boolean, clientIdentifier: String) {
        tryLaunchCatchAll {
            if (printInDebugLog) {
                Timber.d("Bugsnag tab $tab key: $key: $value")
            }
            getBugsnagClient(clientIdentifier).let { bugsnagClient ->
                addToTabLocked(tab, key, value, printInDebugLog, bugsnagClient)
            }
        }
    }

    /**
     * Later lookups build fresh clients; the default client is kept.
     */
    internal fun clear() {
        currentBugsnagClients = mutableMapOf()
    }

    /**
     * If the PlayerConfig is missing or not initialised, the identifier stays null, so the
     * breadcrumb is only logged and passed to the callback.
     */
    override fun leaveBreadcrumb(breadcrumb: String) {
        tryLaunchCatchAll {
            var clientIdentifier: String? = null
            try {
                val playerConfigProvider = PlayerCoreKoinContext.koin.get<PlayerConfigProvider>()
                clientIdentifier = playerConfigProvider.playerConfig?.client?.clientIdentifier
            } catch (playerConfigNotInitializedException: PlayerConfigNotInitializedException) {
                Timber.w(playerConfigNotInitializedException, "PlayerErrorReportingController::leaveBreadcrumb Could not leave breadcrumb because PlayerConfig is null. " +
                         "This should happen on the first app start, when no content was played yet only.")
            }
            // The overload launches a further coroutine, so this block does not wait for the
            // breadcrumb to be sent.
            leaveBreadcrumb(breadcrumb, clientIdentifier)
        }
    }

    internal fun leaveBreadcrumb(breadcrumb: String, clientIdentifier: String?) {
        tryLaunchCatchAll {
            if (clientIdentifier == null) {
                Timber.w("PlayerErrorReportingController::leaveBreadcrumb Could not get PlayerConfig. Unable to report to Bugsnag without PlayerConfig.")
            }

            Timber.d(breadcrumb)
            // Without an identifier no Bugsnag client is used, but the callback below still gets
            // the breadcrumb.
            if (clientIdentifier != null) {
                getBugsnagClient(clientIdentifier).let {
                    it.leaveBreadcrumb(breadcrumb)
                }
            }
            bugsnagCallback?.leaveBreadcrumb(breadcrumb = breadcrumb)
        }
    }

    override fun report(throwable: Throwable, info: String?) {
        tryLaunchCatchAll {
            var clientIdentifier: String? = null
            try {
                val playerConfigProvider = PlayerCoreKoinContext.koin.get<PlayerConfigProvider>()
                clientIdentifier = playerConfigProvider.playerConfig?.client?.clientIdentifier
            } catch (playerConfigNotInitializedException: PlayerConfigNotInitializedException) {
                Timber.e(playerConfigNotInitializedException)
            }
            // Without an identifier the error is only logged locally, and the callback is not
            // called either.
            if (clientIdentifier == null) {
                Timber.w("PlayerErrorReportingController::report Could not get PlayerConfig. Unable to report to Bugsnag without PlayerConfig.")
                Timber.e(throwable, info)
            } else {
                report(throwable, clientIdentifier, info)
            }
        }
    }

    /**
     * Deduplication example: calling this twice with the same throwable object sends it once; the
     * second call logs the error plus a warning and then stops.
     */
    internal fun report(throwable: Throwable, clientIdentifier: String, info: String? = "") {
        tryLaunchCatchAll {
            // First let's ensure the throwable was not reported already
            val reportedNow = reportingMutex.withLock {
                if (lastReportedThrowable === throwable) {
                    return@withLock false // duplicate so we shall not report now!
                }
                lastReportedThrowable = throwable
                return@withLock true // we shall report now, that's new
            }

            // Logged locally for duplicates too, before the duplicate check branches.
            Timber.e(throwable, info)
            if (reportedNow.not()) {
                Timber.w("Error is reported twice ${throwable::class.simpleName}. Please detect the root cause and fix it.")
                // Returning here skips the callback as well, so a duplicate reaches neither
                // Bugsnag nor the callback.
                return@tryLaunchCatchAll
            } else {
                getBugsnagClient(clientIdentifier).let { bugsnagClient ->
                    info?.let { bugsnagClient.leaveBreadcrumb(it) }
                    bugsnagClient.notify(throwable)
                }
            }
            bugsnagCallback?.report(throwable, info)
        }
    }

    /**
     * Each tab write is launched on its own, so the order in which they reach Bugsnag is not
     * guaranteed.
     */
    fun setClientInformation(playerConfig: PlayerConfig, userConfig: User) {
        val clientIdentifier = playerConfig.client.clientIdentifier
        addToTab("Player", "appName", playerConfig.client.appName, clientIdentifier = clientIdentifier)
        addToTab("Player", "Offline", playerConfig.isOffline.toString(), clientIdentifier = clientIdentifier)
        addSessionTab(playerConfig.personalisationId, userConfig.getUserId(), clientIdentifier)
    }

    companion object {
        /**
         * Tab names shared by the device and user metadata; the player tab is written as a
         * literal.
         */
        private const val BUGSNAG_TAB_DEVICE = "DEVICE"
        private const val BUGSNAG_TAB_USER = "USER"
    }
}
