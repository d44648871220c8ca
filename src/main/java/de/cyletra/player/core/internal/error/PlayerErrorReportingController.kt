/*
 * Sends player errors, breadcrumbs and metadata to Bugsnag clients and mirrors each one to an
 * optional BugsnagCallback. Every public entry point starts its work in the given coroutine scope
 * through tryLaunchCatchAll, so failures are logged and never thrown back to callers. When no
 * PlayerClient is passed in, it is read from the PlayerConfig provided by Koin. getBugsnagClient
 * then builds or reuses one Bugsnag Client per client identifier from that client's remote config,
 * falling back to a single shared default client. Each new Client is tagged with player, device
 * and Widevine DRM metadata before its first use.
 */
package de.cyletra.player.core.internal.error

import android.content.Context
import android.os.Build
import androidx.annotation.VisibleForTesting
import com.bugsnag.android.Client
import com.bugsnag.android.Configuration
import com.bugsnag.android.EndpointConfiguration
import com.google.android.exoplayer2.C
import de.cyletra.player.core.internal.di.PlayerCoreInternalKoinContext
import de.cyletra.player.core.internal.playerconfig.PlayerConfigProvider
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigController
import de.cyletra.player.core.internal.remoteconfig.RemoteConfig
import de.cyletra.player.core.internal.util.appendThrowableWithFields
import de.cyletra.player.core.model.error.BugsnagCallback
import de.cyletra.player.core.model.exception.PlayerConfigNotInitializedException
import de.cyletra.player.core.model.playerconfig.PlayerClient
import de.cyletra.player.core.model.playerconfig.PlayerConfig
import de.gartenia.player.api.User
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

class PlayerErrorReportingController(
    private val context: Context,
    private val bugsnagCallback: BugsnagCallback?,
    private val coroutineScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : PlayerErrorReportingProvider {

    /**
     * Guards lastReportedError, so the check-and-set in report runs as one step across concurrent
     * coroutines.
     */
    private val reportMutex = Mutex()
    /**
     * Serializes client creation, so two coroutines asking for the same identifier cannot both
     * build a Client.
     */
    private val clientMutex = Mutex()

    @VisibleForTesting
    var defaultBugsnagClient: Client? = null

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    @Volatile
    var currentBugsnagClients: MutableMap<String, Client> = ConcurrentHashMap()

    /**
     * Compared by identity (!==), so an equal but distinct exception instance still counts as new.
     * Only the most recent throwable is kept.
     */
    private var lastReportedError: Throwable? = null

    companion object {
        private const val TAG =
            "PlayerErrorReportingController"
    }

    /**
     * Resolves the client from the global PlayerConfig. If the config is not initialized or has no
     * client, the error is only logged locally.
     */
    override fun report(throwable: Throwable, info: String?) {
        coroutineScope.tryLaunchCatchAll {
            val playerConfig = try {
                PlayerCoreInternalKoinContext.koin.get<PlayerConfigProvider>()
                    .getPlayerConfig()
            } catch (e: PlayerConfigNotInitializedException) {
                Timber.e(e)
                null
            }
            playerConfig?.client?.let {
                report(throwable, it, info)
            } ?: run {
                Timber.w("$TAG::report Could not get PlayerConfig. Unable to report to Bugsnag without PlayerConfig.")
                Timber.e(throwable, info)
            }
        }
    }

    /**
     * Example: report(a) then report(a) sends a once. report(a), report(b), report(a) sends all
     * three, because only the last instance is remembered.
     */
    fun report(throwable: Throwable, client: PlayerClient, info: String? = "") {
        coroutineScope.tryLaunchCatchAll {
            val isReporting = reportMutex.withLock {
                if (lastReportedError !== throwable) {
                    lastReportedError = throwable
                    true
                } else {
                    false
                }
            }

            val reportString = buildString {
                append(info ?: "")
                appendThrowableWithFields(throwable)
            }

            // Duplicates are still written to the local log, before the early return below.
            Timber.e(reportString)

            if (!isReporting) {
                Timber.w("Error is reported twice ${throwable::class.simpleName}. Please detect the root cause and fix it.")
                return@tryLaunchCatchAll
            }

            // The breadcrumb is left before notify, so the formatted report text is attached to
            // this event's breadcrumb trail.
            getBugsnagClient(client).run {
                leaveBreadcrumb(reportString)
                notify(throwable)
            }
            // The callback runs in its own coroutine, so it does not hold up this one. With a null
            // callback nothing happens.
            coroutineScope.launch {
                bugsnagCallback?.report(
                    exception = throwable,
                    info = reportString
                )
            }
        }
    }

    /**
     * Runs on ioDispatcher because creating a Client and querying DRM properties in setup can
     * block.
     */
    private suspend fun getBugsnagClient(client: PlayerClient): Client = withContext(ioDispatcher) {
        val clientId = client.clientIdentifier

        // double checked locking pattern
        currentBugsnagClients[clientId]?.let {
            return@withContext it
        }

        // The second lookup inside the lock catches a client built by a coroutine that held the
        // mutex while this one waited.
        clientMutex.withLock {

            currentBugsnagClients[clientId]?.let {
                return@withContext it
            }

            val remoteConfig =
                PlayerCoreInternalKoinContext.koin.get<PlayerRemoteConfigController>()
                    .getRemoteConfigFor(client)

            // The default client is never stored in currentBugsnagClients. Later calls therefore
            // retry the remote config each time, reusing the default until a config becomes
            // available.
            if (remoteConfig == null) {
                Timber.e("$TAG::getBugsnagClient Can not get RemoteConfig for $clientId using default one.")

                // Only one default client is created.
                return@withContext defaultBugsnagClient ?: run {
                    RemoteConfig().newBugsnagClient()
                        .also { setup(client, it) }
                        .also { defaultBugsnagClient = it }
                }
            } else {
                remoteConfig.newBugsnagClient()
                    .also { setup(client, it) }
                    .also { currentBugsnagClients[clientId] = it }
            }
        }
    }

    /**
     * Builds a Client from this remote config's Bugsnag API key and notify/session endpoints, with
     * fixed app version and release stage. A bare RemoteConfig() supplies the values for the
     * default client.
     */
    private fun RemoteConfig.newBugsnagClient(): Client =
        Configuration(
            bugsnag.apiKey
        ).apply {
            appVersion = "90.1.3"
            releaseStage = "PRODUCTION"
            endpoints = EndpointConfiguration(bugsnag.endpointNotify, bugsnag.endpointSessions)
        }.let {
            Client(context, it)
        }

    /**
     * Tags a newly created client once, before it is cached or returned. Every call goes through
     * addToTabLocked, so the callback receives the same metadata.
     */
    private fun setup(client: PlayerClient, bugsnagClient: Client) {
        Timber.d("$TAG::setup ${client.clientIdentifier}")

        bugsnagClient.run {
            addToTabLocked(
                tab = "Player",
                key = "clientIdentifier",
                value = client.clientIdentifier,
                printInDebugLog = false,
                client = bugsnagClient
            )

            addToTabLocked(
                tab = "Player",
                key = "appName",
                value = client.appName,
                printInDebugLog = false,
                client = bugsnagClient
            )

            addToTabLocked(
                tab = "DEVICE",
                key = "Build Model",
                value = Build.MODEL,
                printInDebugLog = false,
                client = bugsnagClient
            )

            addToTabLocked(
                tab = "Player",
                key = "Version",
                value = "90.1.3",
                printInDebugLog = false,
                client = bugsnagClient
            )

            addToTabLocked(
                tab = "Player",
                key = "ExoPlayer",
                value = "2.18.3",
                printInDebugLog = false,
                client = bugsnagClient
            )

            // Declared outside the try so that the finally block can release the DRM instance even
            // when reading a property fails.
            var widevineKeyDrm: com.google.android.exoplayer2.drm.FrameworkMediaDrm? = null
            @Suppress("TooGenericExceptionCaught")
            try {
                widevineKeyDrm =
                    com.google.android.exoplayer2.drm.FrameworkMediaDrm.newInstance(C.WIDEVINE_UUID)
                val widevineSecurityLevel: String =
                    widevineKeyDrm.getPropertyString("securityLevel")
                addToTabLocked(
                    tab = "Player",
                    key = "widevineSecurityLevel",
                    value = widevineSecurityLevel,
                    printInDebugLog = false,
                    client = bugsnagClient
                )
                val hdcpLevel: String = widevineKeyDrm.getPropertyString("hdcpLevel")
                addToTabLocked(
                    tab = "Player",
                    key = "hdcpLevel",
                    value = hdcpLevel,
                    printInDebugLog = false,
                    client = bugsnagClient
                )
                val maxHdcpLevel: String = widevineKeyDrm.getPropertyString("maxHdcpLevel")
                addToTabLocked(
                    tab = "Player",
                    key = "maxHdcpLevel",
                    value = maxHdcpLevel,
                    printInDebugLog = false,
                    client = bugsnagClient
                )
            } catch (t: Throwable) {
                // A failure here skips the remaining DRM keys. Metadata already added is kept, and
                // the client is still returned.
                Timber.e(t, "$TAG::setup ")
            } finally {
                // Release is wrapped separately, so an error while releasing cannot mask or
                // replace the earlier one.
                try {
                    widevineKeyDrm?.release()
                } catch (t: Throwable) {
                    Timber.e(t, "$TAG::setup - could not release widevineKeyDrm ")
                }
            }
        }
    }

    /**
     * Writes one metadata entry to the given Client and forwards it to the callback in a separate
     * coroutine. It does not launch a coroutine for the Client write itself, so it can be called
     * from inside setup while the client mutex is held.
     */
    private fun addToTabLocked(
        tab: String,
        key: String,
        value: String,
        printInDebugLog: Boolean,
        client: Client
    ) {
        if (printInDebugLog) {
            Timber.d("Bugsnag tab $tab key: $key: $value")
        }
        client.addMetadata(tab, key, value)
        coroutineScope.launch {
            bugsnagCallback?.addToTab(
                tab = tab,
                key = key,
                value = value
            )
        }
    }

    /**
     * Public variant taking a PlayerClient. It resolves or creates the matching Bugsnag client
     * first, so the entry also lands in the metadata set up for a newly created client.
     */
    override fun addToTab(
        tab: String,
        key: String,
        value: String,
        printInDebugLog: Boolean,
        client: PlayerClient
    ) {
        coroutineScope.tryLaunchCatchAll {
            if (printInDebugLog) {
                Timber.d("Bugsnag tab $tab key: $key: $value")
            }

            addToTabLocked(
                tab = tab,
                key = key,
                value = value,
                printInDebugLog = printInDebugLog,
                client = getBugsnagClient(client)
            )
        }
    }

    /**
     * Wraps launch twice. The inner catch logs failures of the block, and the outer catch logs
     * failures of launch itself. CancellationException is rethrown in both places so scope
     * cancellation still stops the work.
     */
    private fun CoroutineScope.tryLaunchCatchAll(block: suspend CoroutineScope.() -> Unit) {
        try {
            launch {
                @Suppress("TooGenericExceptionCaught")
                try {
                    block()
                } catch (cancellationException: CancellationException) {
                    // Let cancellation propagate for structured concurrency
                    throw cancellationException
                } catch (t: Throwable) {
                    Timber.e(t)
                }
            }
        } catch (cancellationException: CancellationException) {
            // Let cancellation propagate for structured concurrency
            throw cancellationException
        } catch (t: Throwable) {
            Timber.e(t)
        }
    }

    /**
     * Only drops the per-identifier clients. The next request for any identifier builds and sets
     * up a fresh Client, while defaultBugsnagClient is left as it is.
     */
    fun clear() {
        currentBugsnagClients = ConcurrentHashMap()
    }

    /**
     * The breadcrumb is forwarded even without a PlayerConfig. With a null client it still reaches
     * the local log and the callback.
     */
    override fun leaveBreadcrumb(breadcrumb: String) {
        coroutineScope.tryLaunchCatchAll {
            val playerConfig = try {
                PlayerCoreInternalKoinContext.koin.get<PlayerConfigProvider>()
                    .getPlayerConfig()
            } catch (e: PlayerConfigNotInitializedException) {
                // The null client is still passed on, so the breadcrumb is logged.
                Timber.w(
                    e,
                    "$TAG::leaveBreadcrumb Could not leave breadcrumb because PlayerConfig is null. This should happen on the first app start, when no content was played yet only."
                )
                null
            }
            // Runs as a further launched coroutine via the internal overload, so ordering relative
            // to other reports is not guaranteed.
            leaveBreadcrumb(breadcrumb, playerConfig?.client)
        }
    }

    /**
     * Without a client the Bugsnag step is skipped, but Timber and the callback still receive the
     * breadcrumb.
     */
    internal fun leaveBreadcrumb(
        breadcrumb: String,
        client: PlayerClient?,
    ) {
        coroutineScope.tryLaunchCatchAll {
            if (client?.clientIdentifier == null) {
                Timber.w("$TAG::leaveBreadcrumb Could not get PlayerConfig. Unable to report to Bugsnag without PlayerConfig.")
            }

            Timber.d(breadcrumb)
            client?.let {
                getBugsnagClient(it).leaveBreadcrumb(breadcrumb)
            }
            coroutineScope.launch {
                bugsnagCallback?.leaveBreadcrumb(breadcrumb)
            }
        }
    }

    /**
     * Adds the offline flag and, when present, the personalisation id and user id. Null optional
     * values are skipped rather than written as empty entries. Each addToTab launches separately,
     * so these entries may arrive in any order.
     */
    fun setClientInformation(
        playerConfig: PlayerConfig,
        userConfig: User
    ) {
        playerConfig.client.let {
            addToTab(
                tab = "Player",
                key = "Offline",
                value = playerConfig.isOffline.toString(),
                client = it
            )

            playerConfig.personalisationId?.let { personalisationId ->
                addToTab("USER", "profilePersonalizationId", personalisationId, client = it)
            }

            userConfig.userId?.let { uid ->
                addToTab(
                    tab = "USER",
                    key = "uid",
                    value = uid,
                    client = it
                )
            }
        }
    }
}
